package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * Every reply: resultCode "0" is success, otherwise resultMessage says why.
 */
public class BaseResultBean {

    private String resultCode;
    private String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
