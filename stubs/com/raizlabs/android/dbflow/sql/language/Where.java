// Stand-in for DBFlow 4's Where: runs the SELECT on the model's database, conditions joined with
// AND and their values bound as parameters, and loads rows through the model's adapter.
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private FlowCursor query(DatabaseWrapper wrapper, String columns, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder query = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(adapter.getTableName());
        List<Object> args = new ArrayList<>();
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            // DBFlow 4 writes each condition's value into the SQL text as an escaped literal and
            // runs the query with no arguments; here the values go to args and the SQL gets ?
            // placeholders.
            conditions.appendConditionToQuery(query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(TextUtils.join(",", orderBy));
        }
        query.append(limit);
        return (wrapper != null ? wrapper : adapter.getWritableDatabase()).rawQuery(query.toString(), args);
    }

    private List<T> load(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(null, "*", limit);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<T> queryList() {
        return load("");
    }

    /**
     * The first matching row, or null when none matches.
     */
    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper, "COUNT(*)", "");
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
