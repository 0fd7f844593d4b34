// Stand-in for DBFlow's OperatorGroup: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final boolean parenthesis;

    private OperatorGroup(boolean parenthesis) {
        this.parenthesis = parenthesis;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    static OperatorGroup nonGroupingClause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup(false);
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        boolean wrap = parenthesis && conditions.size() > 1;
        if (wrap) {
            query.append('(');
        }
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (wrap) {
            query.append(')');
        }
    }

    /**
     * Appends " WHERE ..." when there is a condition.
     */
    void appendWhere(StringBuilder query, List<String> args) {
        if (!isEmpty()) {
            query.append(" WHERE ");
            appendConditionToQuery(query, args);
        }
    }
}
