// Stand-in for DBFlow's FlowManager: keeps the databases and the model adapters each one holds.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    /**
     * Binds the databases to this context (a new init closes databases opened before). With no
     * annotation processor the app's database class is found by name:
     * {@code <package name>.db.AppDatabase}, so its tables are known before the first query.
     */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
        modelAdapters.clear();
        try {
            getDatabase(Class.forName(context.getPackageName() + ".db.AppDatabase"));
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            try {
                database = (DatabaseDefinition) databaseClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create database " + databaseClass.getName(), e);
            }
            databases.put(databaseClass, database);
            for (ModelAdapter<?> adapter : database.getModelAdapters()) {
                modelAdapters.put(adapter.getModelClass(), adapter);
            }
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No database holds a table for " + table.getName());
        }
        return adapter;
    }

    /**
     * Opened outside this class's lock: opening asks getContext().
     */
    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getWritableDatabase();
    }
}
