/*
 * Holds seven string settings as a plain mutable bean with one getter and one setter per field and
 * no other logic. Nothing here checks or fills the values, so each getter returns null until its
 * setter has run.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class SettingEntity {
    /**
     * Field names are upper-case with underscores, and each accessor repeats the name exactly (for
     * example getUSER_AGREEMENT_URL). Under JavaBeans naming the property name therefore equals
     * the field name, and renaming only one side breaks that match.
     */
    private String USER_AGREEMENT_URL;
    private String USER_HELPCENTER_URL;
    private String USER_LOAN_AGREEMENT_URL;
    private String TELECOMMUNICATION_AGREEMENT_URL;
    private String ANDROID_APP;
    private String LOAN_FEE_DETAIL_URL;
    private String OFFLINE_PAYMENT_URL;

    public String getUSER_AGREEMENT_URL() {
        return USER_AGREEMENT_URL;
    }

    public void setUSER_AGREEMENT_URL(String USER_AGREEMENT_URL) {
        this.USER_AGREEMENT_URL = USER_AGREEMENT_URL;
    }

    public String getUSER_HELPCENTER_URL() {
        return USER_HELPCENTER_URL;
    }

    public void setUSER_HELPCENTER_URL(String USER_HELPCENTER_URL) {
        this.USER_HELPCENTER_URL = USER_HELPCENTER_URL;
    }

    public String getUSER_LOAN_AGREEMENT_URL() {
        return USER_LOAN_AGREEMENT_URL;
    }

    public void setUSER_LOAN_AGREEMENT_URL(String USER_LOAN_AGREEMENT_URL) {
        this.USER_LOAN_AGREEMENT_URL = USER_LOAN_AGREEMENT_URL;
    }

    public String getTELECOMMUNICATION_AGREEMENT_URL() {
        return TELECOMMUNICATION_AGREEMENT_URL;
    }

    public void setTELECOMMUNICATION_AGREEMENT_URL(String TELECOMMUNICATION_AGREEMENT_URL) {
        this.TELECOMMUNICATION_AGREEMENT_URL = TELECOMMUNICATION_AGREEMENT_URL;
    }

    public String getANDROID_APP() {
        return ANDROID_APP;
    }

    public void setANDROID_APP(String ANDROID_APP) {
        this.ANDROID_APP = ANDROID_APP;
    }

    public String getLOAN_FEE_DETAIL_URL() {
        return LOAN_FEE_DETAIL_URL;
    }

    public void setLOAN_FEE_DETAIL_URL(String LOAN_FEE_DETAIL_URL) {
        this.LOAN_FEE_DETAIL_URL = LOAN_FEE_DETAIL_URL;
    }

    public String getOFFLINE_PAYMENT_URL() {
        return OFFLINE_PAYMENT_URL;
    }

    public void setOFFLINE_PAYMENT_URL(String OFFLINE_PAYMENT_URL) {
        this.OFFLINE_PAYMENT_URL = OFFLINE_PAYMENT_URL;
    }
}
