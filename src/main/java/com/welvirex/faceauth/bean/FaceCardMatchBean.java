/*
 * Request body for a face match: the common fields go through the RequestBaseBean constructor, and
 * the serial number, name and ID number go through setters, staying null until set.
 */
package com.welvirex.faceauth.bean;

/**
 * 人脸比对请求报文
 */
public class FaceCardMatchBean extends RequestBaseBean {

    private String reqSerialNo;
    private String name;
    private String cidNo;

    public FaceCardMatchBean(String sdkVersion, String accessType, String relationId) {
        super(sdkVersion, accessType, relationId);
    }

    public void setReqSerialNo(String reqSerialNo) {
        this.reqSerialNo = reqSerialNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCidNo(String cidNo) {
        this.cidNo = cidNo;
    }
}
