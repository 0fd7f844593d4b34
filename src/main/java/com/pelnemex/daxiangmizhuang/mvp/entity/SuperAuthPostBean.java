package com.pelnemex.daxiangmizhuang.mvp.entity;

public class SuperAuthPostBean extends BaseAuthPostBean {

    private String jdAccount;
    private String jdPassword;
    private String weChat;
    private String qq;

    public void setJdAccount(String jdAccount) {
        this.jdAccount = jdAccount;
    }

    public void setJdPassword(String jdPassword) {
        this.jdPassword = jdPassword;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
