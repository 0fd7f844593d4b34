package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetCreditResultBean extends BaseResultBean {

    private float total;
    private float used;

    public float getTotal() {
        return total;
    }

    public float getUsed() {
        return used;
    }
}
