package com.pelnemex.daxiangmizhuang.mvp.entity;

public class FeedBackPostBean extends BaseAuthPostBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
