package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * signImage (the hand signature picture) is sent but not signed.
 */
public class ComfirmOrerPostBean extends BaseAuthPostBean {

    private String orderId;
    private String deviceType;
    private String deviceNo;
    private String signImage;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getSignImage() {
        return signImage;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }
}
