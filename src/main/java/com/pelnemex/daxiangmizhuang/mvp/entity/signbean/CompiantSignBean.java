/*
 * Adds a single complaintTypeId entry to the base set that includes userId. It is signed with the
 * user and business keys, like every BaseAuthSignBean subclass.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class CompiantSignBean extends BaseAuthSignBean {
    public CompiantSignBean(String service, String timestamp, String merchantNo,
                            String userId, String complaintTypeId) {
        super(service, timestamp, merchantNo,userId);
        maps.put("complaintTypeId", complaintTypeId);
    }
}
