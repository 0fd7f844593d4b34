// Stand-in for DBFlow's Property: a table column that builds comparisons.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty<Property<T>> {
    private final String columnName;

    /**
     * This stub drops the table; DBFlow's Property keeps it for getTable().
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public Operator<T> is(T value) {
        return new Operator<>(this, "=", value);
    }

    public Operator<T> eq(T value) {
        return is(value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(this, "<", value);
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }
}
