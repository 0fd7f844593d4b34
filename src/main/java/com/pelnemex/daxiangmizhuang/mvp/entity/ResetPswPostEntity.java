package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ResetPswPostEntity extends BasePostBean {

    private String cellphone;
    private String vercode;
    private String password;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
