package com.pelnemex.daxiangmizhuang.mvp.entity;

public class OrcResult extends BaseResultBean {

    private int useCount;
    private int limitCount;

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
