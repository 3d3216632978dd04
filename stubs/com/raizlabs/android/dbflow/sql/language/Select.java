// Stand-in for DBFlow 4's Select: SELECT of whole rows (new Select()) or of a count.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    final String columns;

    public Select() {
        this("*");
    }

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
