// Stand-in for DBFlow 4's DatabaseWrapper: the open SQLite database that adapters, savers and
// queries run on. Query values are bound as typed parameters, never written into the SQL.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.List;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /**
     * DBFlow 4's rawQuery takes a String[] of selection arguments; this one takes a list and binds
     * each value by its Java type.
     */
    public FlowCursor rawQuery(String query, final List<Object> args) {
        Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery sqLiteQuery) {
                for (int i = 0; i < args.size(); i++) {
                    Object value = args.get(i);
                    if (value == null) {
                        sqLiteQuery.bindNull(i + 1);
                    } else if (value instanceof Boolean) {
                        sqLiteQuery.bindLong(i + 1, (Boolean) value ? 1 : 0);
                    } else if (value instanceof Float || value instanceof Double) {
                        sqLiteQuery.bindDouble(i + 1, ((Number) value).doubleValue());
                    } else if (value instanceof Number) {
                        sqLiteQuery.bindLong(i + 1, ((Number) value).longValue());
                    } else {
                        sqLiteQuery.bindString(i + 1, value.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, sqLiteQuery);
            }
        }, query, null, null);
        return new FlowCursor(cursor);
    }
}
