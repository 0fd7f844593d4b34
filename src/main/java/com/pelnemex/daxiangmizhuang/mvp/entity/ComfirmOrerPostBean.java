package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * signImage (the hand signature picture) is sent but not signed.
 */
public class ComfirmOrerPostBean extends BaseAuthPostBean {

    private String orderId;
    private String deviceType;
    private String deviceNo;
    private String signImage;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setSignImage(String signImage) {
        this.signImage = signImage;
    }
}
