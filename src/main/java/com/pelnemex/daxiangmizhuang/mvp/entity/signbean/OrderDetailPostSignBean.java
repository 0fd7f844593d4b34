/*
 * Adds one orderId entry to the BaseAuthSignBean entries. The signature then covers merchantNo,
 * orderId, service, timestamp and userId.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class OrderDetailPostSignBean extends BaseAuthSignBean {

    public OrderDetailPostSignBean(String service, String timestamp, String merchantNo,
                                   String userId, String orderId) {
        super(service, timestamp, merchantNo,userId);
        maps.put("orderId",orderId);
    }
}
