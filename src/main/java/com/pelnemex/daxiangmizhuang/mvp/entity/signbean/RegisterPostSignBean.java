/*
 * Adds cellphone, vercode, password, refcode and deviceType to the three base entries, and signs
 * with the business key only. An empty refcode simply drops out of the sign string.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class RegisterPostSignBean extends BaseSignBean{
    public RegisterPostSignBean(String service, String timestamp, String merchantNo, String cellphone, String vercode, String password, String refcode, String deviceType) {
        super(service, timestamp, merchantNo);
        maps.put("cellphone",cellphone);
        maps.put("vercode",vercode);
        maps.put("password",password);
        maps.put("refcode",refcode);
        maps.put("deviceType",deviceType);
    }
}
