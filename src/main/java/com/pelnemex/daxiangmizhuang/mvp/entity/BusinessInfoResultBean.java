package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * Merchant info; telephone is a comma-separated list of service contacts.
 */
public class BusinessInfoResultBean extends BaseResultBean {

    private String telephone;
    private boolean offlinePaymentEnabled;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean isOfflinePaymentEnabled() {
        return offlinePaymentEnabled;
    }

    public void setOfflinePaymentEnabled(boolean offlinePaymentEnabled) {
        this.offlinePaymentEnabled = offlinePaymentEnabled;
    }
}
