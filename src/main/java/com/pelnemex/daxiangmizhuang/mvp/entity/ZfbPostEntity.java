package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ZfbPostEntity extends BaseAuthPostBean {

    private String account;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
