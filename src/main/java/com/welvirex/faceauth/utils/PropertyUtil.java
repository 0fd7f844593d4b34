/*
 * Reads key strings from an asset named initKey in Java properties format, loading the file again
 * on every call. If the open or the parse fails, the stack trace is printed and an empty or partly
 * filled Properties object comes back, so the getters then return null. The XL getters choose
 * between xl_ and fin_ keys according to Constant.IS_IDCARD_AND_BUSINESS.
 */
package com.welvirex.faceauth.utils;

import android.content.Context;

import com.welvirex.faceauth.Constant;

import java.io.InputStream;
import java.util.Properties;

public class PropertyUtil {

    public static Properties getProperties(Context context) {
        Properties props = new Properties();
        // Try-with-resources closes the asset stream even when load throws.
        try (InputStream in = context.getAssets().open("initKey")) {
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return props;
    }

    public static String getPublicKey(Context context) {
        // Returns null when the key is absent from the file.
        return getProperties(context).getProperty("fin_pubKey");
    }

    public static String getPrivateKey(Context context) {
        return getProperties(context).getProperty("fin_privKey");
    }

    public static String getXLPublicKey(Context context) {
        // For example, after setIsUsedAll(false), getXLPublicKey returns the same fin_pubKey value
        // as getPublicKey.
        if (Constant.IS_IDCARD_AND_BUSINESS) {
            return getProperties(context).getProperty("xl_pubKey");
        } else {
            return getProperties(context).getProperty("fin_pubKey");
        }
    }

    public static String getXLPrivateKey(Context context) {
        if (Constant.IS_IDCARD_AND_BUSINESS) {
            return getProperties(context).getProperty("xl_privKey");
        } else {
            return getProperties(context).getProperty("fin_privKey");
        }
    }
}
