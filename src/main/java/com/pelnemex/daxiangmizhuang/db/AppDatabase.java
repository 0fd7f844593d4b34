/*
 * Gives DBFlow the database's name and schema version, and registers the generated adapter of the
 * LoanProductEntity table as its only table.
 */
package com.pelnemex.daxiangmizhuang.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity_Table;

/**
 * 本地数据库（文件 AppDatabase.db），保存借款产品列表
 */
public class AppDatabase extends DatabaseDefinition {
    public static final String NAME = "AppDatabase";
    /**
     * Compared with the version stored on the device to decide whether a schema upgrade runs.
     */
    public static final int VERSION = 1;

    public AppDatabase() {
        addModelAdapter(new LoanProductEntity_Table(this));
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }
}
