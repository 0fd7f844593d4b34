package com.pelnemex.daxiangmizhuang.mvp.entity;

public class OverDueResultEntity {

    private float overdueFee;
    private float extraOverdueFee;

    public float getOverdueFee() {
        return overdueFee;
    }

    public float getExtraOverdueFee() {
        return extraOverdueFee;
    }
}
