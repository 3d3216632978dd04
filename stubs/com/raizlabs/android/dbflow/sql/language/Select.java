// Stand-in for DBFlow 4's Select: the start of a query. What it reads (whole rows or a count) is
// chosen by the Where call that ends it.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
