/*
 * Read-only decrypted reply with code, message and score, all kept as strings that Gson fills from
 * JSON.
 */
package com.welvirex.faceauth.bean;

/**
 * 防hack检测解密后的报文
 */
public class DecrypDataBean {

    private String rspCod;
    private String rspMsg;
    private String score;

    public String getRspCod() {
        return rspCod;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public String getScore() {
        return score;
    }
}
