/*
 * Recognised ID-card fields, all held as strings that Gson fills by field name; a field the reply
 * lacks stays null.
 */
package com.welvirex.faceauth.bean;

/**
 * 身份证识别结果：正面为姓名、性别、民族、出生、住址、号码，反面为签发机关和有效期限
 */
public class IDCardInfo {

    private String name;
    private String idCardNo;
    private String address;
    private String gender;
    private String nation;
    /**
     * The birth date arrives split into three strings; nothing here joins or checks them.
     */
    private String year;
    private String month;
    private String day;
    private String timeLimit;
    private String issuingAuthority;

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public String getNation() {
        return nation;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    /**
     * Only the back-side validity and issuing authority are writable, so they can be replaced
     * after parsing while the front-side fields stay as recognised.
     */
    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }
}
