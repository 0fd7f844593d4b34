/*
 * Adds seven identity fields (realName, idCard, gender, address, birthday, startDate and endDate)
 * to the BaseAuthSignBean entries. Each is signed when non-empty. Unlike IdPostSignBean, validity
 * is sent as separate start and end dates.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class IdFixSignBean extends BaseAuthSignBean {

    public IdFixSignBean(String service, String timestamp, String merchantNo, String userId, String realName, String idCard, String gender, String address, String birthday, String startDate, String endDate) {
        super(service, timestamp, merchantNo, userId);
        maps.put("realName", realName);
        maps.put("idCard", idCard);
        maps.put("gender", gender);
        maps.put("address", address);
        maps.put("birthday", birthday);
        maps.put("startDate", startDate);
        maps.put("endDate", endDate);
    }
}
