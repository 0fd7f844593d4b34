/*
 * Server reply carrying only the encrypted payload string, which Gson fills.
 */
package com.welvirex.faceauth.bean;

/**
 * 服务器返回的加密报文
 */
public class ResponseBean {

    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }
}
