package com.pelnemex.daxiangmizhuang.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static void ToastS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the lower-case MD5 hex into the upper-case form the server expects as signature.
     */
    public static String exChange(String s) {
        return s.toUpperCase(Locale.US);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The number without trailing zeros: 1000.0 gives "1000", 0.50 gives "0.5".
     */
    public static String getStringFromFloat(float f) {
        return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
    }

    public static String getFloatTwo(float f) {
        return String.format(Locale.US, "%.2f", f);
    }

    public static String getDoubleTwo(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void focusEdit(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void unfocusEdit(EditText editText) {
        editText.clearFocus();
    }

    /**
     * Time stamp for file names: "yyyyMMddHHmmss".
     */
    public static String getTimeCurrentTimeMins() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * An ID-card date ("1990-03-17", "1990.03.17", "19900317") as "yyyyMMdd", the form the OCR gives.
     */
    public static String formatDate1(String date) {
        String digits = date.replaceAll("\\D", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : date;
    }

    /**
     * A server date as "yyyy-MM-dd HH:mm:ss": epoch millis are formatted, an ISO "T" becomes a
     * space and fractions/zones are cut; a bare "yyyy-MM-dd" stays as it is. Null gives "".
     */
    public static String getCommonDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        if (date.matches("\\d{11,}")) {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(Long.parseLong(date)));
        }
        String s = date.replace('T', ' ');
        return s.length() > 19 ? s.substring(0, 19) : s;
    }

    /**
     * date ("yyyy-MM-dd HH:mm:ss") plus days, in the same form; the input itself if it can't be read.
     */
    public static String addDay(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Calendar days from date1 to date2 (both starting "yyyy-MM-dd"): positive when date2 is later,
     * 0 on the same day or when a date can't be read.
     */
    public static int calDaysApart(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(format.parse(date1.substring(0, 10)));
            Calendar c2 = Calendar.getInstance();
            c2.setTime(format.parse(date2.substring(0, 10)));
            long utc1 = c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET);
            long utc2 = c2.getTimeInMillis() + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET);
            return (int) ((utc2 - utc1) / (24L * 60 * 60 * 1000));
        } catch (ParseException | IndexOutOfBoundsException e) {
            return 0;
        }
    }
}
