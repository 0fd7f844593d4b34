package com.pelnemex.daxiangmizhuang.mvp.entity;

public class PaymentEntity {

    private long id;
    private String displayName;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }
}
