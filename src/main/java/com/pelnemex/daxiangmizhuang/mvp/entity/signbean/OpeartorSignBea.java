/*
 * Adds a single password entry to the set that includes userId, and relies on BaseAuthSignBean for
 * signing.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class OpeartorSignBea extends BaseAuthSignBean{
    public OpeartorSignBea(String service, String timestamp, String merchantNo, String userId, String password) {
        super(service, timestamp, merchantNo,userId);
        maps.put("password",password);
    }
}
