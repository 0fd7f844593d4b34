/*
 * Adds cellphone, password and vercode to the three base entries. As a BaseSignBean subclass it
 * carries no userId and is signed with the business key alone.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class ResetPswSignBean extends BaseSignBean {
    public ResetPswSignBean(String service, String timestamp, String merchantNo, String cellphone, String password, String vercode) {
        super(service, timestamp, merchantNo);
        maps.put("cellphone",cellphone);
        maps.put("password",password);
        maps.put("vercode",vercode);
    }
}
