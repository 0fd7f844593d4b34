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

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
