package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoanRecordPostEntity extends BaseAuthPostBean {

    private String page;
    private String pageSize;
    private String states;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
