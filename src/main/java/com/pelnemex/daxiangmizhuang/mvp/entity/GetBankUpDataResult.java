/*
 * Result of a bank details query, with its fields declared directly on the result rather than
 * under a data payload as the other results here are. It carries the bank identity, the account
 * holder's details, a channel code and a confirmation pair, all as Strings that are stored and
 * returned unchanged.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetBankUpDataResult extends BaseResultBean {
    /**
     * bankCode and bankName are stored separately, and nothing here keeps them consistent with
     * each other.
     */
    private String bankCode;
    private String bankName;
    private String bankAccountNo;
    private String bankRealName;
    private String bankIdCard;
    private String bankCellPhone;
    /**
     * confirmContext matches the BankPostBean field of the same name; needConfirm is a String
     * rather than a boolean, so callers must compare its text to decide whether confirmation is
     * needed.
     */
    private String confirmContext;
    private String needConfirm;
    private String channelCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankRealName() {
        return bankRealName;
    }

    public void setBankRealName(String bankRealName) {
        this.bankRealName = bankRealName;
    }

    public String getBankIdCard() {
        return bankIdCard;
    }

    public void setBankIdCard(String bankIdCard) {
        this.bankIdCard = bankIdCard;
    }

    public String getBankCellPhone() {
        return bankCellPhone;
    }

    public void setBankCellPhone(String bankCellPhone) {
        this.bankCellPhone = bankCellPhone;
    }

    public String getConfirmContext() {
        return confirmContext;
    }

    public void setConfirmContext(String confirmContext) {
        this.confirmContext = confirmContext;
    }

    public String getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(String needConfirm) {
        this.needConfirm = needConfirm;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
