package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class RepayListEntity extends BaseResultBean {

    private List<RepayResultContentEntity> data;

    public List<RepayResultContentEntity> getData() {
        return data;
    }

    public void setData(List<RepayResultContentEntity> data) {
        this.data = data;
    }

    public static class RepayResultContentEntity {
        private long id;
        private String createTime;
        private float repayAmount;
        private String repaymentType;
        private String state;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public float getRepayAmount() {
            return repayAmount;
        }

        public void setRepayAmount(float repayAmount) {
            this.repayAmount = repayAmount;
        }

        public String getRepaymentType() {
            return repaymentType;
        }

        public void setRepaymentType(String repaymentType) {
            this.repaymentType = repaymentType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
