package com.pelnemex.daxiangmizhuang.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The request timestamp that is both sent and signed: "yyyyMMddHHmmss".
     */
    public static String getSignTime(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * True when now lies within [start, end] ("yyyy-MM-dd HH:mm:ss"); an empty start or end is open.
     */
    public static boolean checkTime(long now, String start, String end) {
        return now >= StringToLong1(start) && (TextUtils.isEmpty(end) || now <= StringToLong1(end));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to millis, 0 when the string is empty or not in that form.
     */
    public static long StringToLong1(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getTimeStr(long seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String LongToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
