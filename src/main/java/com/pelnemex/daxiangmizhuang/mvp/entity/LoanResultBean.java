package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoanResultBean extends BaseResultBean {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
