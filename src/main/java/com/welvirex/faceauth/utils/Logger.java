/*
 * Writes info logs only while Constant.DEBUG is true; otherwise each call does nothing.
 */
package com.welvirex.faceauth.utils;

import android.util.Log;

import com.welvirex.faceauth.Constant;

/**
 * 日志：仅在调试模式下打印
 */
public class Logger {

    public static void i(String tag, String msg) {
        if (Constant.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
