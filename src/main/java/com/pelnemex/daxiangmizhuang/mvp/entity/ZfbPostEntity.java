package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ZfbPostEntity extends BaseAuthPostBean {

    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
