/*
 * Adds orderId, deviceType and deviceNo to the BaseAuthSignBean entries. In the sorted sign string
 * the order is deviceNo, deviceType, merchantNo, orderId, service, timestamp, userId.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class ComfirmOrderSignBean extends BaseAuthSignBean {
    public ComfirmOrderSignBean(String service, String timestamp, String merchantNo,
                                String userId, String orderId, String deviceType, String deviceNo) {
        super(service, timestamp, merchantNo,userId);
        maps.put("orderId", orderId);
        maps.put("deviceType", deviceType);
        maps.put("deviceNo", deviceNo);
    }
}
