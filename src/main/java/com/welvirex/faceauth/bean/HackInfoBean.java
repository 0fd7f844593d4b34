/*
 * Request body for the anti-hack check: the common fields go to RequestBaseBean's constructor, and
 * the version and serial number are set afterwards, staying null until then.
 */
package com.welvirex.faceauth.bean;

/**
 * 防hack请求报文
 */
public class HackInfoBean extends RequestBaseBean {

    private String version;
    private String serialNo;

    public HackInfoBean(String sdkVersion, String accessType, String relationId) {
        super(sdkVersion, accessType, relationId);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
