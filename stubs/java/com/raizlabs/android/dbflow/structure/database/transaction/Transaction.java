// Stand-in for DBFlow's Transaction: runs an ITransaction on one background queue.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
    }

    /**
     * Queues the transaction; transactions run one after another, each inside one SQLite
     * transaction. A failure rolls it back and is logged.
     */
    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                // A RuntimeException is only logged here, whereas DBFlow with no error callback
                // rethrows a failure wrapped in a RuntimeException on its queue thread.
                try {
                    databaseDefinition.executeTransaction(transaction);
                } catch (RuntimeException e) {
                    Log.e("DBFlow", "Transaction failed", e);
                }
            }
        });
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
