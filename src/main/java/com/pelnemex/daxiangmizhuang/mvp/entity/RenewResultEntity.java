package com.pelnemex.daxiangmizhuang.mvp.entity;

public class RenewResultEntity extends BaseResultBean {

    private RenewContent data;

    public RenewContent getData() {
        return data;
    }

    public static class RenewContent {
        private RepayResultEntity.PaymentInfo paymentInfo;

        public RepayResultEntity.PaymentInfo getPaymentInfo() {
            return paymentInfo;
        }
    }
}
