/*
 * Static getter and setter pairs for the fin and XL institution and operator codes and for a
 * relation id. Every call opens the preferences file by name, and every setter commits
 * synchronously. Every getter returns an empty string for a key that was never written.
 * WelviRexService writes the fin and XL pairs and reads them back to confirm the save.
 */
package com.welvirex.faceauth.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the private "welvirex.pref" file, under the keys fin_insid, fin_operid,
 * xl_insid, xl_operid and relationId.
 */
public class PreUtil {

    public static void putFinInsid(Context context, String fin_insid) {
        // Android returns the same SharedPreferences object for the same name within a process, so
        // reopening it on each call does not reload the file.
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("fin_insid", fin_insid);
        // commit() writes synchronously, so a getter called right after sees the new value, as
        // WelviRexService relies on.
        editor.commit();
    }

    public static String getFinInsid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);
        // The empty default makes a missing key look the same as a stored empty string, which
        // TextUtils.isEmpty in WelviRexService treats alike.
        return settings.getString("fin_insid", "");
    }

    public static void putFinOperid(Context context, String fin_operid) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("fin_operid", fin_operid);
        // The boolean result of commit is not checked, so a failed write shows only when the value
        // is read back.
        editor.commit();
    }

    public static String getFinOperid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);
        return settings.getString("fin_operid", "");
    }


    /**
     * Mirrors the fin setters under the xl_ keys.
     */
    public static void putXLInsid(Context context, String xl_insid) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("xl_insid", xl_insid);
        editor.commit();
    }

    public static String getXLInsid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);
        return settings.getString("xl_insid", "");
    }

    public static void putXLOperid(Context context, String xl_operid) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("xl_operid", xl_operid);
        editor.commit();
    }

    public static String getXLOperid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);
        return settings.getString("xl_operid", "");
    }

    /**
     * Returns an empty string when putRelationId has never run.
     */
    public static String getRelationId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);
        return settings.getString("relationId", "");
    }

    public static void putRelationId(Context context, String relationId) {
        SharedPreferences settings = context.getSharedPreferences("welvirex.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Written through commit like the other keys, so a read right after the write sees the new
        // value.
        editor.putString("relationId", relationId);
        editor.commit();
    }

}
