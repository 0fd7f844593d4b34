/*
 * Common request fields, fixed once by the constructor; subclasses pass them up, and Gson
 * serializes them together with the subclass's own fields.
 */
package com.welvirex.faceauth.bean;

/**
 * 请求报文的公共字段
 */
public class RequestBaseBean {

    private String sdkVersion;
    private String accessType;
    private String relationId;

    public RequestBaseBean(String sdkVersion, String accessType, String relationId) {
        this.sdkVersion = sdkVersion;
        this.accessType = accessType;
        this.relationId = relationId;
    }
}
