/*
 * Read-only card details found under bankOcrContent; Gson fills all five string fields by field
 * name, and any field missing from the JSON stays null.
 */
package com.welvirex.faceauth.bean;

/**
 * 银行卡识别结果
 */
public class BankInfoBean {

    private String bankName;
    private String cardName;
    private String cardType;
    private String bankIdentificationNumber;
    private String cardNumber;

    public String getBankName() {
        return bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBankIdentificationNumber() {
        return bankIdentificationNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
