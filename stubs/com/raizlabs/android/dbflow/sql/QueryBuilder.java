// Stand-in for DBFlow 4's QueryBuilder: only the column-name quoting the adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * Wraps a bare name in backticks; a name already in backticks is returned as it is.
     */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }
}
