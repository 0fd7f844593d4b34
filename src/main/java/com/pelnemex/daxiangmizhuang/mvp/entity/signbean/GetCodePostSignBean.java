/*
 * Adds type and cellphone to the three base entries. It extends BaseSignBean directly, so it has
 * no userId and signs with the business key only.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class GetCodePostSignBean extends BaseSignBean{

    public GetCodePostSignBean(String service, String timestamp, String merchantNo, String type, String cellphone) {
        super(service, timestamp, merchantNo);
        maps.put("type",type);
        maps.put("cellphone",cellphone);
    }
}
