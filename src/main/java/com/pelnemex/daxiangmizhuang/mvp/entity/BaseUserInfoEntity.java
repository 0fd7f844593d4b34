package com.pelnemex.daxiangmizhuang.mvp.entity;

public class BaseUserInfoEntity {

    private String cellphone;

    public String getCellphone() {
        return cellphone;
    }
}
