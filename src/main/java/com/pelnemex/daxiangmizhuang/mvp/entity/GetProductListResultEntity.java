/*
 * Result wrapper whose data is a list of LoanProductEntity, null until set and returned as stored.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class GetProductListResultEntity extends BaseResultBean {
    private List<LoanProductEntity> data;

    public List<LoanProductEntity> getData() {
        return data;
    }

    public void setData(List<LoanProductEntity> data) {
        this.data = data;
    }
}
