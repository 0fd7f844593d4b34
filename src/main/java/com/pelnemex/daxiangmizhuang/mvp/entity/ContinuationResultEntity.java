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

        public void setContinuationOrderNo(String continuationOrderNo) {
            this.continuationOrderNo = continuationOrderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public float getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(float payAmount) {
            this.payAmount = payAmount;
        }
    }
}
