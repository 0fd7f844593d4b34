/*
 * Adds one orderId to the set that includes userId. This gives the same entries as
 * OrderDetailPostSignBean, differing only in the service value the caller passes.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class ShowOrderComfirmSignBean extends BaseAuthSignBean {
    public ShowOrderComfirmSignBean(String service, String timestamp, String merchantNo,
                                    String userId, String orderId) {
        super(service, timestamp, merchantNo,userId);
        maps.put("orderId", orderId);
    }
}
