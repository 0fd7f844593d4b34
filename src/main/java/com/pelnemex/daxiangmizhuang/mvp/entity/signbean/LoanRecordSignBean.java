/*
 * Adds page, pageSize and states to the set that includes userId, storing them as the given
 * strings with no numeric conversion. The pagesize argument is stored under the key pageSize.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class LoanRecordSignBean extends BaseAuthSignBean{
    public LoanRecordSignBean(String service, String timestamp, String merchantNo, String userid, String page, String pagesize, String states) {
        super(service, timestamp, merchantNo,userid);
        maps.put("page",page);
        maps.put("pageSize",pagesize);
        maps.put("states",states);
    }
}
