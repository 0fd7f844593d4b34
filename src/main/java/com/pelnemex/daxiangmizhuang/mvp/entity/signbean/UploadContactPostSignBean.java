/*
 * Adds one contacts string to the three base entries and signs it with the business key only,
 * through BaseSignBean.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class UploadContactPostSignBean extends BaseSignBean {
    public UploadContactPostSignBean(String service, String timestamp, String merchantNo, String contacts) {
        super(service, timestamp, merchantNo);
        maps.put("contacts",contacts);
    }
}
