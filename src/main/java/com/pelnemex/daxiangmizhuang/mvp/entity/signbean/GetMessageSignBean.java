/*
 * Adds page and pageSize as decimal strings to the set that includes userId. This mirrors
 * BasePageSignBean, but signing goes through BaseAuthSignBean and so also uses the user key.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class GetMessageSignBean extends BaseAuthSignBean {
    public GetMessageSignBean(String service, String timestamp, String merchantNo,
                              String userId, int page, int pageSize) {
        super(service, timestamp, merchantNo, userId);
        maps.put("page", String.valueOf(page));
        maps.put("pageSize", String.valueOf(pageSize));
    }
}
