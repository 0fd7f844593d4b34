/*
 * Read-only decrypted face-match reply; each score arrives as a string that callers must parse
 * themselves, and a field missing from the JSON reads as null.
 */
package com.welvirex.faceauth.bean;

/**
 * 人脸比对解密后的报文：hackScore 为伪造分，verifyScore 为人证比对分，validity 为姓名与身份证号是否一致（"1" 一致）
 */
public class FaceAuthResultBean {

    private String rspCod;
    private String hackScore;
    private String verifyScore;
    private String validity;

    public String getRspCod() {
        return rspCod;
    }

    public String getHackScore() {
        return hackScore;
    }

    public String getVerifyScore() {
        return verifyScore;
    }

    public String getValidity() {
        return validity;
    }
}
