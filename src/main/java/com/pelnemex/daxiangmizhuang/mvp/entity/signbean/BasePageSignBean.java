/*
 * Adds page and pageSize, converted with String.valueOf. A value such as 0 or -1 becomes "0" or
 * "-1" and still counts as non-empty when signing. Signing uses the business key only, through
 * BaseSignBean.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class BasePageSignBean extends BaseSignBean {

    public BasePageSignBean(String service, String timestamp, String merchantNo, int page, int pageSize) {
        super(service, timestamp, merchantNo);
        maps.put("page", String.valueOf(page));
        maps.put("pageSize", String.valueOf(pageSize));
    }
}
