package com.pelnemex.daxiangmizhuang.mvp.entity;

public class MessageEntity {

    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
