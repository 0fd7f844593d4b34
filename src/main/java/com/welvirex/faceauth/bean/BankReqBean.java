/*
 * Request bean that adds a serial number to the SDK version, access type and relation id held by
 * RequestBaseBean.
 */
package com.welvirex.faceauth.bean;

public class BankReqBean extends RequestBaseBean{

    /**
     * Stays null until setSerialNo is called.
     */
    private String serialNo;

    public BankReqBean(String sdkVersion, String accessType, String relationId) {
        super(sdkVersion, accessType, relationId);
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
