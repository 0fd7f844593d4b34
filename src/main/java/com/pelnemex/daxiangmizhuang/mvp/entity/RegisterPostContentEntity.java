package com.pelnemex.daxiangmizhuang.mvp.entity;

public class RegisterPostContentEntity extends BasePostBean {

    private String cellphone;
    private String vercode;
    private String password;
    private String refcode;
    private String deviceType;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefcode(String refcode) {
        this.refcode = refcode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
