/*
 * Adds one clientCheckResp entry to the four base entries of BaseAuthSignBean. Its signature
 * covers service, timestamp, merchantNo, userId, and that value when it is non-empty.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class BankSignBean extends BaseAuthSignBean {
    public BankSignBean(String service, String timestamp, String merchantNo,
                        String userId, String clientCheckResp) {
        super(service, timestamp, merchantNo, userId);
        maps.put("clientCheckResp", clientCheckResp);
    }
}
