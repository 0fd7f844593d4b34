package com.pelnemex.daxiangmizhuang.mvp.entity;

public class BasePagePostBean extends BasePostBean {

    private String page;
    private String pageSize;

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
}
