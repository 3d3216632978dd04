// Stand-in for DBFlow 4's SQLite query entry point: only the count query the adapters' exists
// checks run.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select selectCountOf() {
        return new Select();
    }
}
