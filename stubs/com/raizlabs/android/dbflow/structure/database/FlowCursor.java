// Stand-in for DBFlow 4's FlowCursor: a Cursor with by-name getters that give 0 or null for a
// missing or NULL column.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int indexOrMinus1(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public String getStringOrDefault(String columnName) {
        int index = indexOrMinus1(columnName);
        return index == -1 ? null : getString(index);
    }

    public int getIntOrDefault(String columnName) {
        int index = indexOrMinus1(columnName);
        return index == -1 ? 0 : getInt(index);
    }

    public long getLongOrDefault(String columnName) {
        int index = indexOrMinus1(columnName);
        return index == -1 ? 0 : getLong(index);
    }

    public float getFloatOrDefault(String columnName) {
        int index = indexOrMinus1(columnName);
        return index == -1 ? 0 : getFloat(index);
    }

    /**
     * DBFlow 4 tests getInt(index) == 1, so a stored 2 reads false there but true here.
     */
    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }
}
