/*
 * Adds six bank-card fields plus deviceType to the service, timestamp, merchantNo and userId
 * entries set by BaseAuthSignBean. The order of the put calls has no effect, because the map sorts
 * keys ignoring case. The sign string therefore runs bankAccountNo, bankCellPhone, bankCode and so
 * on, before deviceType.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

public class BankAuthSignBean extends BaseAuthSignBean{
    public BankAuthSignBean(String service, String timestamp, String merchantNo,
                            String userId, String bankCode, String bankName,
                            String bankAccountNo, String bankRealName, String bankIdCard,
                            String bankCellPhone, String deviceType) {
        super(service, timestamp, merchantNo,userId);
        maps.put("bankCode",bankCode);
        maps.put("bankName",bankName);
        maps.put("bankAccountNo",bankAccountNo);
        maps.put("bankRealName",bankRealName);
        maps.put("bankIdCard",bankIdCard);
        maps.put("bankCellPhone",bankCellPhone);
        maps.put("deviceType",deviceType);
    }
}
