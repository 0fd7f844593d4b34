/*
 * Result wrapper whose data is a list of PaymentEntity, null until set and returned as stored.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class GetPayListResult extends BaseResultBean {
    private List<PaymentEntity> data;

    public List<PaymentEntity> getData() {
        return data;
    }

    public void setData(List<PaymentEntity> data) {
        this.data = data;
    }
}
