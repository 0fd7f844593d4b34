package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoanRecordPostEntity extends BaseAuthPostBean {

    private String page;
    private String pageSize;
    private String states;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }
}
