package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ContinuationResultEntity {

    /**
     * One renewal of an order.
     */
    public static class ContinuationResultContentEntity {
        private String continuationOrderNo;
        private String createTime;
        private float payAmount;

        public String getContinuationOrderNo() {
            return continuationOrderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getPayAmount() {
            return payAmount;
        }
    }
}
