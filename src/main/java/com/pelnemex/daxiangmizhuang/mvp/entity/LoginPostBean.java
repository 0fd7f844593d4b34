package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoginPostBean extends BasePostBean {

    private String cellphone;
    private String password;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
