package com.pelnemex.daxiangmizhuang.mvp.entity;

public class BaseUserInfoEntity {

    private String cellphone;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
}
