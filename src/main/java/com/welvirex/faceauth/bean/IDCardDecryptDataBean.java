/*
 * Read-only decrypted ID-card recognition reply; the recognised fields come nested as an
 * IDCardInfo under idCardOcrContent, which is null if the JSON lacks it.
 */
package com.welvirex.faceauth.bean;

/**
 * 身份证识别解密后的报文
 */
public class IDCardDecryptDataBean {

    private String rspCod;
    private String rspMsg;
    private IDCardInfo idCardOcrContent;

    public String getRspCod() {
        return rspCod;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public IDCardInfo getIdCardOcrContent() {
        return idCardOcrContent;
    }
}
