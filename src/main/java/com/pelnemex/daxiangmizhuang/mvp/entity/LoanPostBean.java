package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoanPostBean extends BaseAuthPostBean {

    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
