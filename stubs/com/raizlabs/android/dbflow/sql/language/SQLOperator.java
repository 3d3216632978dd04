// Stand-in for DBFlow 4's SQLOperator: a condition of a WHERE clause. It writes its SQL with
// ? placeholders and adds the values to bind, in order.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
