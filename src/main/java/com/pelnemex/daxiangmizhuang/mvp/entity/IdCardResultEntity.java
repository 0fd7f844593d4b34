package com.pelnemex.daxiangmizhuang.mvp.entity;

public class IdCardResultEntity extends BaseResultBean {

    private String realName;
    private String idCard;
    private String gender;
    private String address;
    private String nationality;
    private String issue;
    private String birthday;
    private String startDate;
    private String endDate;
    private String frontImage;
    private String reverseImage;
    private String handImage;
    private String state;

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getNationality() {
        return nationality;
    }

    public String getIssue() {
        return issue;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public String getReverseImage() {
        return reverseImage;
    }

    public String getHandImage() {
        return handImage;
    }

    public String getState() {
        return state;
    }
}
