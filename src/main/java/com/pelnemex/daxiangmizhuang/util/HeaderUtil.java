package com.pelnemex.daxiangmizhuang.util;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {

    /**
     * Request headers without a signature: the signature travels in the JSON body.
     */
    public static Map<String, String> makeNoSignHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }
}
