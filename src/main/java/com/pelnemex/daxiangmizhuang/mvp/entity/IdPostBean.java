package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * The three images are sent but not signed.
 */
public class IdPostBean extends BaseAuthPostBean {

    private String realName;
    private String idCard;
    private String gender;
    private String address;
    private String birthday;
    private String startEndDate;
    private String nationality;
    private String issue;
    private String frontImage;
    private String reverseImage;
    private String handImage;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setStartEndDate(String startEndDate) {
        this.startEndDate = startEndDate;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public void setReverseImage(String reverseImage) {
        this.reverseImage = reverseImage;
    }

    public void setHandImage(String handImage) {
        this.handImage = handImage;
    }
}
