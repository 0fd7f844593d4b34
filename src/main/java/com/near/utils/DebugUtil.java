/*
 * Writes debug messages to Logcat under a fixed tag; a null message is logged as "null".
 */
package com.near.utils;

import android.util.Log;

public class DebugUtil {

    public static void debugD(String msg) {
        Log.d("near_debug", String.valueOf(msg));
    }
}
