package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ChangePswPostBean extends BaseAuthPostBean {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
