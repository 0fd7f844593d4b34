/*
 * Builds a signable parameter set by adding password, queryPassword, feedbackCode and verifyCode
 * to the base entries from BaseAuthSignBean. The inherited getSign then signs them with the user
 * key included. A null or empty argument is still stored in the map but is left out of the sign
 * string.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class AdvanAuthSignBean extends BaseAuthSignBean{
    public AdvanAuthSignBean(String service, String timestamp, String merchantNo,
                             String userId, String password, String queryPassword,
                             String feedbackCode, String verifyCode) {
        super(service, timestamp, merchantNo,userId);
        maps.put("password",password);
        maps.put("queryPassword",queryPassword);
        maps.put("feedbackCode",feedbackCode);
        maps.put("verifyCode",verifyCode);
    }
}
