/*
 * Result wrapper whose data is a list of ComplaintTypeEntity; the list is null until set and is
 * returned as stored.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;


public class GetComplaintTypeResult extends BaseResultBean {
    private List<ComplaintTypeEntity> data;

    public List<ComplaintTypeEntity> getData() {
        return data;
    }

    public void setData(List<ComplaintTypeEntity> data) {
        this.data = data;
    }
}
