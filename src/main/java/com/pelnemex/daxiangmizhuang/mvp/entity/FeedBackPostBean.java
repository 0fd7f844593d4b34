package com.pelnemex.daxiangmizhuang.mvp.entity;

public class FeedBackPostBean extends BaseAuthPostBean {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
