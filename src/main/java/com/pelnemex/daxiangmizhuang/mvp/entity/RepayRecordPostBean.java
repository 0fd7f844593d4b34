package com.pelnemex.daxiangmizhuang.mvp.entity;

public class RepayRecordPostBean extends BaseAuthPostBean {

    private String page;
    private String pageSize;
    private String states;
    private String types;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
