package com.pelnemex.daxiangmizhuang.mvp.entity;

public class UploadIDResultEntity extends BaseResultBean {

    private String realName;
    private String idCard;
    private String gender;
    private String address;
    private String birthday;
    private String startDate;
    private String endDate;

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

    public String getBirthday() {
        return birthday;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
