package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class VercodeLoginSignBean extends BaseSignBean {
    public VercodeLoginSignBean(String service, String timestamp, String merchantNo, String cellphone, String vercode, String refcode, String deviceType) {
        super(service, timestamp, merchantNo);
        maps.put("cellphone", cellphone);
        maps.put("vercode", vercode);
        maps.put("refcode", refcode);
        maps.put("deviceType", deviceType);
    }
}
