/*
 * Holds two contacts as flat numbered fields, with a name, relationship and phone for each of slot
 * 1 and slot 2, rather than as a list. It is nested in AllUserInfo as contact.
 * ContactsAuthPostBean has the same six field names, while ContactAuthPostBean uses a list
 * instead.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ContactEntity {


    /**
     * The suffixes 1 and 2 pick the contact slot, so supporting a third contact means adding new
     * fields and accessors here.
     */
    private String realName1;
    private String relationship1;
    private String cellPhone1;
    private String realName2;
    private String relationship2;
    private String cellPhone2;

    public String getRealName1() {
        return realName1;
    }

    public void setRealName1(String realName1) {
        this.realName1 = realName1;
    }

    public String getRelationship1() {
        return relationship1;
    }

    public void setRelationship1(String relationship1) {
        this.relationship1 = relationship1;
    }

    public String getCellPhone1() {
        return cellPhone1;
    }

    public void setCellPhone1(String cellPhone1) {
        this.cellPhone1 = cellPhone1;
    }

    public String getRealName2() {
        return realName2;
    }

    public void setRealName2(String realName2) {
        this.realName2 = realName2;
    }

    public String getRelationship2() {
        return relationship2;
    }

    public void setRelationship2(String relationship2) {
        this.relationship2 = relationship2;
    }

    public String getCellPhone2() {
        return cellPhone2;
    }

    public void setCellPhone2(String cellPhone2) {
        this.cellPhone2 = cellPhone2;
    }
}
