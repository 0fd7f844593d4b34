/*
 * Adds one productId entry to the BaseAuthSignBean entries. It is signed together with userId
 * under both configured keys.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class LoanSignBean extends BaseAuthSignBean {

    public LoanSignBean(String service, String timestamp, String merchantNo,
                        String userId, String productId) {
        super(service, timestamp, merchantNo,userId);
        maps.put("productId",productId);
    }

}
