// Stand-in for DBFlow 4's From: the table a Select reads, before its WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {
    final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }
}
