// Stand-in for DBFlow's OperatorGroup: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    static OperatorGroup nonGroupingClause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    /**
     * Only AND joins conditions, so a nested group needs no parentheses.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
    }

    /**
     * Appends " WHERE ..." when there is a condition.
     */
    void appendWhere(StringBuilder query, List<String> args) {
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            appendConditionToQuery(query, args);
        }
    }
}
