package com.pelnemex.daxiangmizhuang.mvp.entity;

public class LoanPostBean extends BaseAuthPostBean {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
