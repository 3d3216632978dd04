// Stand-in for DBFlow 4's FlowManager. With no annotation processor, a model's adapter is its
// committed <model>_Table class, built with the DatabaseDefinition named by the model's
// @Table(database = ...); the adapter's creation query runs when the adapter is first used.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    /**
     * Starts over with the given Context: databases opened before are closed.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
        adapters.clear();
        context = flowConfig.getContext();
    }

    private static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException(table + " has no @Table annotation");
        }
        DatabaseDefinition database = databases.get(annotation.database());
        if (database == null) {
            database = new DatabaseDefinition(context, annotation.database());
            databases.put(annotation.database(), database);
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            DatabaseDefinition database = getDatabaseForTable(table);
            try {
                adapter = (ModelAdapter<T>) Class.forName(table.getName() + "_Table", true, table.getClassLoader())
                        .getConstructor(DatabaseDefinition.class).newInstance(database);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No adapter " + table.getName() + "_Table", e);
            }
            database.getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(table, adapter);
        }
        return adapter;
    }
}
