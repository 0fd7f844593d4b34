// Stand-in for DBFlow's ProcessModelTransaction: processes a list of models, reporting each on the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProcessModelTransaction<TModel> implements ITransaction {

    public interface ProcessModel<TModel> {
        void processModel(TModel model, DatabaseWrapper wrapper);
    }

    public interface OnModelProcessListener<TModel> {
        void onModelProcessed(long current, long total, TModel modifiedModel);
    }

    private final ProcessModel<TModel> processModel;
    private final OnModelProcessListener<TModel> processListener;
    private final List<TModel> models;

    private ProcessModelTransaction(Builder<TModel> builder) {
        processModel = builder.processModel;
        processListener = builder.processListener;
        models = builder.models;
    }

    /**
     * Models are numbered from 0; the listener gets (i, size, model) posted to the main looper.
     */
    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final int size = models.size();
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < size; i++) {
            final TModel model = models.get(i);
            processModel.processModel(model, databaseWrapper);
            if (processListener != null) {
                final int current = i;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        processListener.onModelProcessed(current, size, model);
                    }
                });
            }
        }
    }

    public static final class Builder<TModel> {
        private final ProcessModel<TModel> processModel;
        private OnModelProcessListener<TModel> processListener;
        private final List<TModel> models = new ArrayList<>();

        public Builder(ProcessModel<TModel> processModel) {
            this.processModel = processModel;
        }

        public Builder<TModel> processListener(OnModelProcessListener<TModel> processListener) {
            this.processListener = processListener;
            return this;
        }

        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            this.models.addAll(models);
            return this;
        }

        public ProcessModelTransaction<TModel> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}
