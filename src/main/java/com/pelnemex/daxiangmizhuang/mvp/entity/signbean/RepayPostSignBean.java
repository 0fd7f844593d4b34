/*
 * Adds orderId, payTypeId and callback to the BaseAuthSignBean entries. The callback is stored as
 * given, and an empty one is left out of the sign string.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class RepayPostSignBean extends BaseAuthSignBean {

    public RepayPostSignBean(String service, String timestamp, String merchantNo,
                             String userId, String orderId, String payTypeId, String callback) {
        super(service, timestamp, merchantNo, userId);
        maps.put("orderId", orderId);
        maps.put("payTypeId", payTypeId);
        maps.put("callback", callback);
    }

}
