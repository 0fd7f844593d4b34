package com.pelnemex.daxiangmizhuang.mvp.entity;

public class BankAuthPostBean extends BaseAuthPostBean {

    private String deviceType;
    private String bankCode;
    private String bankName;
    private String bankAccountNo;
    private String bankRealName;
    private String bankIdCard;
    private String bankCellPhone;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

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
}
