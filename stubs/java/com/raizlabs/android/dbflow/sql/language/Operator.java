// Stand-in for DBFlow's Operator: one column comparison, its value passed as a bind arg.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final IProperty<?> property;
    private final String operation;
    private final T value;

    public Operator(IProperty<?> property, String operation, T value) {
        this.property = property;
        this.operation = operation;
        this.value = value;
    }

    /**
     * The value is bound as its String.valueOf text (500f gives "500.0"); SQLite turns it into a
     * number when the column is numeric, so lookups match as DBFlow's inline literals do.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(property.getQuery()).append(operation).append('?');
        args.add(String.valueOf(value));
    }
}
