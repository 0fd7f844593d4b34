/*
 * Builds request serial numbers from the current time plus a random suffix.
 */
package com.welvirex.faceauth.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 工具类
 */
public class AppToolUtil {

    private static final Random random = new Random();

    /**
     * 请求流水号：yyyyMMddHHmmssSSS + 6 位随机数
     */
    public static String getSerialNo() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // Seventeen time digits plus six zero-padded random digits give 23 characters; for
        // example, a random value of 7 becomes 000007.
        return time + String.format(Locale.CHINA, "%06d", random.nextInt(1000000));
    }
}
