/*
 * Adds up to four optional entries (jdAccount, jdPassword, weChat and qq) to the BaseAuthSignBean
 * set, each only when its argument is non-empty.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

import android.text.TextUtils;

public class SuperAuthSignBea extends BaseAuthSignBean {
    public SuperAuthSignBea(String service, String timestamp, String merchantNo,
                            String userId, String jdAccount, String jdPassword, String weChat, String qq) {
        super(service, timestamp, merchantNo,userId);
        // Skipping empty values here keeps them out of the map entirely, not just out of the sign
        // string, so anything that later reads maps finds no entry for them. For example, passing
        // only qq leaves five entries: service, timestamp, merchantNo, userId and qq.
        if (!TextUtils.isEmpty(jdAccount)) maps.put("jdAccount", jdAccount);
        if (!TextUtils.isEmpty(jdPassword)) maps.put("jdPassword", jdPassword);
        if (!TextUtils.isEmpty(weChat)) maps.put("weChat", weChat);
        if (!TextUtils.isEmpty(qq)) maps.put("qq", qq);
    }
}
