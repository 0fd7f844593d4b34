// Stand-in for DBFlow's IProperty: a column as it is written in a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty<P extends IProperty> {
    String getQuery();
}
