/*
 * Static checks for a mobile number, an 18-character ID number and a bank card number. Each
 * returns false for null and for text that fails its regex. The last two then also run a checksum.
 */
package com.pelnemex.daxiangmizhuang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CheckUtils {

    /**
     * One weight for each of the first 17 characters; the weighted sum modulo 11 picks the
     * expected last character from ID_CHECK.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /**
     * Uses the same pattern as VerifyUtil.isMobileNO: a 1, then a digit from 3 to 9, then nine
     * more digits.
     */
    public static boolean isMobileNO3(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * 18-character resident ID: a real birth date (yyyyMMdd from index 6, not in the future) and
     * the ISO 7064 mod 11-2 check character.
     */
    public static boolean isRealIDCard(String s) {
        if (s == null || !s.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates that don't exist, such as 19900230, instead of rolling them
        // over into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(s.substring(6, 14));
            // Also rejects birth years that start with 0.
            if (birth.after(new Date()) || s.charAt(6) < '1') {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, a sum of 189 gives 189 % 11 = 2, which selects 'X'; a lower-case x is
        // accepted because of toUpperCase.
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    /**
     * Bank card number: 15 to 19 digits passing the Luhn check.
     */
    public static boolean checkBankCard(String s) {
        if (s == null || !s.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        // n counts positions from the right end; every digit at an odd n is doubled, and 9 is
        // taken off anything above 9, so 8 becomes 16 and then 7.
        for (int i = s.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = s.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
