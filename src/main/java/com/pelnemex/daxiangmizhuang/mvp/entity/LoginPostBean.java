package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoginPostBean extends BasePostBean {

    private String cellphone;
    private String password;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
