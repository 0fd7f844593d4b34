/*
 * Request body for an advanced authorisation step that adds two password fields and two code
 * fields to those inherited from BaseAuthPostBean; every field is a plain String with no checks,
 * so any field left unset stays null.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;


public class AdvanceAuthPostBean extends  BaseAuthPostBean {


    /**
     * The four values are stored exactly as given, with no trimming or masking applied in this
     * class.
     */
    private String password;
    private String queryPassword;
    private String feedbackCode;
    private String verifyCode;


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQueryPassword() {
        return queryPassword;
    }

    public void setQueryPassword(String queryPassword) {
        this.queryPassword = queryPassword;
    }

    public String getFeedbackCode() {
        return feedbackCode;
    }

    public void setFeedbackCode(String feedbackCode) {
        this.feedbackCode = feedbackCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
