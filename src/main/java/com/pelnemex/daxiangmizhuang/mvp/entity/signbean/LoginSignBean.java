/*
 * Adds cellphone and password to the three base entries. Because it extends BaseSignBean, there is
 * no userId and only the business key is used.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class LoginSignBean extends BaseSignBean{
    public LoginSignBean(String service, String timestamp, String merchantNo, String cellphone, String password) {
        super(service, timestamp, merchantNo);
        maps.put("cellphone",cellphone);
        maps.put("password",password);
    }
}
