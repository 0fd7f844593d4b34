/*
 * Request body for a repayment that adds an order id, a payment channel id and a callback address
 * to BaseAuthPostBean. All three are strings, null until set, and returned unchanged by the
 * getters.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class RepayPostBean extends BaseAuthPostBean{
    /**
     * orderId        订单id
     * payTypeId      支付渠道id(用于调起支付)
     * callback		跳转的地址(用于调起支付)
     */
    private String orderId ;
    private String payTypeId ;
    private String callback ;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
