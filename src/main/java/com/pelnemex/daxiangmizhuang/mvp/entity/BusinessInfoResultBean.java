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

    public boolean isOfflinePaymentEnabled() {
        return offlinePaymentEnabled;
    }
}
