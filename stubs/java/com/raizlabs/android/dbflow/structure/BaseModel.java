// Stand-in for DBFlow's BaseModel: a row that writes itself through its table's model adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /**
     * Returns the new row id (a duplicate key throws).
     */
    @SuppressWarnings("unchecked")
    public long insert() {
        return ((ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass())).insert(this);
    }

    /**
     * True when a row with this primary key was changed.
     */
    @SuppressWarnings("unchecked")
    public boolean update() {
        return ((ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass())).update(this);
    }
}
