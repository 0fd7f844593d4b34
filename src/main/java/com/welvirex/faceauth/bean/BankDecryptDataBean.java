/*
 * Read-only holder of a decrypted bank-card recognition reply; Gson fills the private fields from
 * JSON, and the nested card details become a BankInfoBean.
 */
package com.welvirex.faceauth.bean;

/**
 * 银行卡识别解密后的报文
 */
public class BankDecryptDataBean {

    private String rspCod;
    private String rspMsg;
    private BankInfoBean bankOcrContent;
    private int layout;

    public String getRspCod() {
        return rspCod;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public BankInfoBean getBankOcrContent() {
        return bankOcrContent;
    }

    public int getLayout() {
        return layout;
    }
}
