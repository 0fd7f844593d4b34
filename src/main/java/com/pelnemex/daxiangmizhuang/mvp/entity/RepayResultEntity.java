package com.pelnemex.daxiangmizhuang.mvp.entity;

public class RepayResultEntity extends BaseResultBean {

    private RepayResultContentEntity data;

    public RepayResultContentEntity getData() {
        return data;
    }

    public static class RepayResultContentEntity {
        private PaymentInfo paymentInfo;

        public PaymentInfo getPaymentInfo() {
            return paymentInfo;
        }
    }

    /**
     * content is the pay page: a URL or HTML.
     */
    public static class PaymentInfo {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
