package com.pelnemex.daxiangmizhuang.mvp.entity;

public class OperatorPostBean extends BaseAuthPostBean {

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
