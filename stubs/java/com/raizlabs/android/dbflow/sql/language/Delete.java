// Stand-in for DBFlow's Delete: deletes the rows of a table matching the conditions (all without).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

public class Delete {

    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        List<String> args = new ArrayList<>();
        StringBuilder query = new StringBuilder("DELETE FROM ").append(FlowManager.getModelAdapter(table).getTableName());
        OperatorGroup.nonGroupingClause(conditions).appendWhere(query, args);
        DatabaseStatement statement = FlowManager.getWritableDatabaseForTable(table).compileStatement(query.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindStringOrNull(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
