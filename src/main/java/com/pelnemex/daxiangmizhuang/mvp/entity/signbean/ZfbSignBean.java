package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class ZfbSignBean extends BaseAuthSignBean {
    public ZfbSignBean(String service, String timestamp, String merchantNo, String userId, String account, String password) {
        super(service, timestamp, merchantNo, userId);
        maps.put("account", account);
        maps.put("password", password);
    }
}
