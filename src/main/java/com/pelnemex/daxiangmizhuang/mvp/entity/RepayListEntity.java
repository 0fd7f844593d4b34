package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class RepayListEntity extends BaseResultBean {

    private List<RepayResultContentEntity> data;

    public List<RepayResultContentEntity> getData() {
        return data;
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

        public String getCreateTime() {
            return createTime;
        }

        public float getRepayAmount() {
            return repayAmount;
        }

        public String getRepaymentType() {
            return repaymentType;
        }

        public String getState() {
            return state;
        }
    }
}
