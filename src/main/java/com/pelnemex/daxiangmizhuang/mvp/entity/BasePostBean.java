package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * Envelope of every signed request body; the field names are the JSON keys the server reads.
 */
public class BasePostBean {

    private String service;
    private String merchantNo;
    private String timestamp;
    private String signature;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
