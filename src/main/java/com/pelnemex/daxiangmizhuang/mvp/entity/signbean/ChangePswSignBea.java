/*
 * Adds oldPassword and newPassword to the base set that includes userId. Both are signed by
 * BaseAuthSignBean.getSign, which drops either one if it is null or empty.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class ChangePswSignBea extends BaseAuthSignBean {
    public ChangePswSignBea(String service, String timestamp, String merchantNo, String userId, String oldPassword, String newPassword) {
        super(service, timestamp, merchantNo,userId);
        maps.put("oldPassword",oldPassword);
        maps.put("newPassword", newPassword);
    }
}
