/*
 * Write-only request envelope: callers set the fields, and HttpUtil serializes the bean with Gson,
 * which leaves out any field still null.
 */
package com.welvirex.faceauth.bean;

/**
 * 加密请求体：机构号、操作员号、加密报文和签名
 */
public class BaseBean {

    private String operId;
    private String insId;
    private String encrypt;
    private String sign;

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
