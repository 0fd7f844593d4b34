package com.pelnemex.daxiangmizhuang.util;

public class VerifyUtil {

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * Landline with optional area code (010-12345678, 0755 1234567, 87654321) or a 400/800 hotline.
     */
    public static boolean isFixedPhone(String s) {
        return s != null && s.matches("(0\\d{2,3}[- ]?)?[1-9]\\d{6,7}|[48]00-?\\d{3}-?\\d{4}");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
