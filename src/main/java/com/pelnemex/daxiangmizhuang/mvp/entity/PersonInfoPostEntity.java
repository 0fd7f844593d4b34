package com.pelnemex.daxiangmizhuang.mvp.entity;

public class PersonInfoPostEntity extends BaseAuthPostBean {

    private String realName;
    private String idCard;
    private String graduationSchool;
    private String graduationYear;
    private String education;
    private String marriage;
    private String residenceCity;
    private String residenceAddress;
    private String occupation;
    private String companyName;
    private String companyCity;
    private String companyPhone;
    private String companyAddress;
    private String companyPosition;
    private String salary;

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

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public String getGraduationYear() {
        return graduationYear;
    }

    public String getEducation() {
        return education;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getResidenceCity() {
        return residenceCity;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPosition() {
        return companyPosition;
    }

    public void setCompanyPosition(String companyPosition) {
        this.companyPosition = companyPosition;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
