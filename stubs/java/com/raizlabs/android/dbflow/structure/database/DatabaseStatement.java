// Stand-in for DBFlow's DatabaseStatement: a compiled statement with positional binds (1-based).
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindStringOrNull(int index, String value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
