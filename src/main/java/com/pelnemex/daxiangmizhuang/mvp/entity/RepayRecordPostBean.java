package com.pelnemex.daxiangmizhuang.mvp.entity;

public class RepayRecordPostBean extends BaseAuthPostBean {

    private String page;
    private String pageSize;
    private String states;
    private String types;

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

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
