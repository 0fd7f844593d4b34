package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ComplaintTypeEntity {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
