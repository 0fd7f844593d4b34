/*
 * Sends debug and error messages to Logcat under one shared tag, turning a null message into
 * "null".
 */
package com.near.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "near";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
