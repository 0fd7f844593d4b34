/*
 * Adds useType and useOnce to the set that includes userId. The order of the put calls does not
 * matter, because the sorted map places useOnce before useType, and both before userId.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class OrcSignBean extends BaseAuthSignBean {

    public OrcSignBean(String service, String timestamp, String merchantNo, String userId, String useType,String useOnce) {
        super(service, timestamp, merchantNo,userId);
        maps.put("useOnce",useOnce);
        maps.put("useType",useType);
    }
}
