/*
 * Bank authorisation request that adds one confirmContext String to BaseAuthPostBean;
 * GetBankUpDataResult has a field of the same name.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;


public class BankPostBean extends BaseAuthPostBean {


    private String confirmContext;

    public String getConfirmContext() {
        return confirmContext;
    }

    public void setConfirmContext(String confirmContext) {
        this.confirmContext = confirmContext;
    }
}
