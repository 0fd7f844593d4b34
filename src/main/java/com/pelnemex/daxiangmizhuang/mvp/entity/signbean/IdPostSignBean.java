/*
 * Adds eight identity entries to the BaseAuthSignBean set: realName, idCard, gender, address,
 * birthday, a combined startEndDate, nationality and issue. None of them is checked here. A null
 * or empty one stays in the map but is skipped when getSign builds its string.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class IdPostSignBean extends BaseAuthSignBean {
    public IdPostSignBean(String service, String timestamp, String merchantNo,
                          String userId, String realName, String idCard, String gender,
                          String address, String birthday, String startEndDate,
                          String nationality, String issue) {
        super(service, timestamp, merchantNo, userId);
        maps.put("realName", realName);
        maps.put("idCard", idCard);
        maps.put("gender", gender);
        maps.put("address", address);
        maps.put("birthday", birthday);
        maps.put("startEndDate",startEndDate);
        maps.put("nationality",nationality);
        maps.put("issue",issue);
    }
}
