/*
 * Extends BaseResultBean with the answer to a phone authorization request: two flags for whether a
 * query password and a verification code must be entered next, a feedbackCode string and a
 * verifyCodeContent message. Both flags are primitives that stay false until set, so an object
 * left unfilled asks for neither input.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * 简介：此类用于记录手机授权是否需要验证码、查询密码等步骤
 */
public class PhoneAuthResultEntity extends BaseResultBean{
    /*
     "feedbackCode":"1",//错误码
    "requireQueryPassword":true,//是否要求输入密码
    "verifyCodeContent":"...",//提示信息
    "requireVerifyCode":true,//是否要求输入验证码
     */
    private String feedbackCode ;
    /**
     * feedbackCode is kept as text, so compare it as a string, not as a number.
     */
    private boolean requireQueryPassword ;
    private String verifyCodeContent ;
    private boolean requireVerifyCode ;

    public String getFeedbackCode() {
        return feedbackCode;
    }

    public void setFeedbackCode(String feedbackCode) {
        this.feedbackCode = feedbackCode;
    }

    public boolean isRequireQueryPassword() {
        return requireQueryPassword;
    }

    public void setRequireQueryPassword(boolean requireQueryPassword) {
        this.requireQueryPassword = requireQueryPassword;
    }

    public String getVerifyCodeContent() {
        return verifyCodeContent;
    }

    public void setVerifyCodeContent(String verifyCodeContent) {
        this.verifyCodeContent = verifyCodeContent;
    }

    public boolean isRequireVerifyCode() {
        return requireVerifyCode;
    }

    public void setRequireVerifyCode(boolean requireVerifyCode) {
        this.requireVerifyCode = requireVerifyCode;
    }
}
