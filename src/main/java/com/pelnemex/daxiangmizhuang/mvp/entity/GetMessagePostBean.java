package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetMessagePostBean extends BaseAuthPostBean {

    private String page;
    private String pageSize;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
