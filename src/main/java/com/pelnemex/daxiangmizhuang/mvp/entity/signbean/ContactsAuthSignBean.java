/*
 * Adds two contacts, each stored as a realName, a relationship and a cellPhone entry with the
 * suffix 1 or 2, to the BaseAuthSignBean entries. Sorting ignores case, so the sign string lists
 * cellPhone1, cellPhone2, merchantNo, realName1, realName2, relationship1 and relationship2, then
 * service.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class ContactsAuthSignBean extends BaseAuthSignBean {
    public ContactsAuthSignBean(String service, String timestamp, String merchantNo,
                                String userId, String realName1, String relationship1, String cellPhone1,
                                String realName2, String relationship2, String cellPhone2) {
        super(service, timestamp, merchantNo, userId);
        maps.put("realName1", realName1);
        maps.put("relationship1", relationship1);
        maps.put("cellPhone1", cellPhone1);
        maps.put("realName2", realName2);
        maps.put("relationship2", relationship2);
        maps.put("cellPhone2", cellPhone2);
    }
}
