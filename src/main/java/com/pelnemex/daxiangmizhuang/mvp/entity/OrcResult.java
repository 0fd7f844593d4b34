package com.pelnemex.daxiangmizhuang.mvp.entity;

public class OrcResult extends BaseResultBean {

    private int useCount;
    private int limitCount;

    public int getUseCount() {
        return useCount;
    }

    public int getLimitCount() {
        return limitCount;
    }
}
