package com.pelnemex.daxiangmizhuang.mvp.entity;

public class OverDueResultEntity {

    private float overdueFee;
    private float extraOverdueFee;

    public float getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(float overdueFee) {
        this.overdueFee = overdueFee;
    }

    public float getExtraOverdueFee() {
        return extraOverdueFee;
    }

    public void setExtraOverdueFee(float extraOverdueFee) {
        this.extraOverdueFee = extraOverdueFee;
    }
}
