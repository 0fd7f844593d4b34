/*
 * Status strings for each authentication section, one field per section with plain getters and
 * setters. Only allInfo and idCard have companion failure-reason fields; the other sections carry
 * a status alone. Values are kept as Strings, so any comparison against status codes happens in
 * callers.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class AuthStateEntity {
    private String allInfo;
    private String idCard;
    /**
     * Each failure reason pairs with allInfo or idCard respectively; they are independent fields,
     * and nothing here clears a reason when its status changes.
     */
    private String allInfoFailedReason;
    private String idCardFailedReason;
    private String baseInfo;
    private String contact;
    private String bank;
    private String alipay;

    public String getAllInfo() {
        return allInfo;
    }

    public void setAllInfo(String allInfo) {
        this.allInfo = allInfo;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getContact() {
        return contact;
    }


    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getIdCardFailedReason() {
        return idCardFailedReason;
    }

    public void setIdCardFailedReason(String idCardFailedReason) {
        this.idCardFailedReason = idCardFailedReason;
    }

    public String getAllInfoFailedReason() {
        return allInfoFailedReason;
    }

    public void setAllInfoFailedReason(String allInfoFailedReason) {
        this.allInfoFailedReason = allInfoFailedReason;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
