/*
 * Like LoanRecordSignBean, it adds page, pageSize and states as raw strings, plus a types entry,
 * to the set that includes userId. Each is signed only when non-empty.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class RepayRecordSignBean extends BaseAuthSignBean{
    public RepayRecordSignBean(String service, String timestamp, String merchantNo, String userid, String page, String pagesize, String states,String types) {
        super(service, timestamp, merchantNo,userid);
        maps.put("page",page);
        maps.put("pageSize",pagesize);
        maps.put("states",states);
        maps.put("types",types);
    }
}
