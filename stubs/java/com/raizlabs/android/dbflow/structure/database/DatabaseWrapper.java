// Stand-in for DBFlow's DatabaseWrapper: the open database that statements and queries run on.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
