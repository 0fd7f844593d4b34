/*
 * Extends BaseSignBean with a userId entry and a getSign that differs only in its secret suffix.
 * After "key=" it appends Config.USER_KEY, a dot and Config.BUSINESS_KEY. Subclasses add their own
 * entries in constructors and inherit this signing, so every bean built on it is signed with both
 * keys.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

import android.text.TextUtils;

import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.MD5Util;

import java.util.Iterator;
import java.util.Set;

public class BaseAuthSignBean extends BaseSignBean {

    public BaseAuthSignBean(String service, String timestamp, String merchantNo, String userId) {
        super(service, timestamp, merchantNo);
        maps.put("userId", userId);
    }

    @Override
    public String getSign() {
        String ss = "";
        Set<String> keySet = maps.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (!TextUtils.isEmpty(maps.get(key))) {
                ss += key + "=" + maps.get(key) + "&";
            }
        }
        // Example: entries merchantNo=m, service=s, timestamp=t and userId=u give
        // "merchantNo=m&service=s&timestamp=t&userId=u&key=" followed by the two keys. The MD5 of
        // that string is then passed through CommonUtils.exChange.
        ss = CommonUtils.exChange(MD5Util.string2MD5(ss + "key=" + Config.USER_KEY + "." + Config.BUSINESS_KEY));
        return ss;
    }
}
