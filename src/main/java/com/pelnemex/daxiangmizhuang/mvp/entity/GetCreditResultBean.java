package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetCreditResultBean extends BaseResultBean {

    private float total;
    private float used;

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getUsed() {
        return used;
    }

    public void setUsed(float used) {
        this.used = used;
    }
}
