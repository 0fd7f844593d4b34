/*
 * Collects request parameters as name/value strings in a map kept sorted by name, and turns them
 * into a signature. Subclasses call this constructor, which seeds service, timestamp and
 * merchantNo, and then put their own entries. getSign reads the map at call time, so it must run
 * after all entries are in place.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity.signbean;

import android.text.TextUtils;

import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.MD5Util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BaseSignBean {
    public String key;

    /**
     * The map is public and mutable, so anything put into it after construction changes the next
     * getSign result. Because the comparator ignores case, putting "PageSize" after "pageSize"
     * replaces the value instead of adding a second entry.
     */
    public Map<String, String> maps;

    public BaseSignBean(String service, String timestamp, String merchantNo) {
        // parameters are kept sorted by name, ignoring case, for the signature string
        maps = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1 != null && o2 != null) {
                    // Names are ordered by their lower-cased forms, for example merchantNo before
                    // service before timestamp. Two names that differ only in case compare as
                    // equal.
                    return String.valueOf(o1).toLowerCase().compareTo(String.valueOf(o2).toLowerCase());
                } else {
                    return 0;
                }
            }
        });
        maps.put("service", service);
        maps.put("timestamp", timestamp);
        maps.put("merchantNo", merchantNo);
    }


    /**
     * Walks the sorted keys, skips any whose value is null or empty according to
     * TextUtils.isEmpty, and joins the rest as key=value&. For example, service=s, timestamp=t and
     * merchantNo=m give "merchantNo=m&service=s&timestamp=t&". "key=" plus Config.BUSINESS_KEY is
     * then appended, the result is hashed by MD5Util.string2MD5, and the hash is passed through
     * CommonUtils.exChange.
     */
    public String getSign() {
        String signSource = "";
        Set<String> keySet = maps.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (!TextUtils.isEmpty(maps.get(key))) {
                signSource += key + "=" + maps.get(key) + "&";
            }
        }
        signSource = CommonUtils.exChange(MD5Util.string2MD5(signSource + "key=" + Config.BUSINESS_KEY));
        return signSource;
    }
}
