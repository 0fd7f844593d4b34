// Stand-in for the scanner SDK's process-wide result store (vendor library, not on Maven).
package com.welvarex.utils;

import java.util.HashMap;
import java.util.Map;

public class LFIntentTransportData {

    private static final LFIntentTransportData instance = new LFIntentTransportData();

    private final Map<String, Object> data = new HashMap<>();

    public static LFIntentTransportData getInstance() {
        return instance;
    }

    public synchronized void putData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized Object removeData(String key) {
        return data.remove(key);
    }
}
