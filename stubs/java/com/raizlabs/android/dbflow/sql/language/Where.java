// Stand-in for DBFlow's Where: builds the select with bind args and runs it on the table's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions;
    private final StringBuilder orderBy = new StringBuilder();

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = OperatorGroup.nonGroupingClause(conditions);
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",").append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    /**
     * Never null: no row gives an empty list.
     */
    public List<T> queryList() {
        return query(FlowManager.getWritableDatabaseForTable(from.table), "");
    }

    /**
     * The first row (LIMIT 1), or null when none matches.
     */
    public T querySingle() {
        List<T> list = query(FlowManager.getWritableDatabaseForTable(from.table), " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A count query has data when its count is above zero; any other query when it returns a row.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(buildQuery(args), args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() && (!from.select.count || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }

    private String buildQuery(List<String> args) {
        StringBuilder query = new StringBuilder("SELECT ").append(from.select.count ? "COUNT(*)" : "*")
                .append(" FROM ").append(FlowManager.getModelAdapter(from.table).getTableName());
        conditions.appendWhere(query, args);
        return query.append(orderBy).toString();
    }

    private List<T> query(DatabaseWrapper wrapper, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<String> args = new ArrayList<>();
        String sql = buildQuery(args) + limit;
        List<T> list = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
