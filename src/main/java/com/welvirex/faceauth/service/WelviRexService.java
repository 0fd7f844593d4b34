/*
 * Stores institution and operator codes for two channels, fin and XL, through one lazily created
 * instance. The fin pair goes into static fields and into shared preferences through PreUtil,
 * while the XL pair goes only into preferences. finInit and init differ only in whether the
 * application context or the given one is kept. commonInit writes both pairs without any emptiness
 * check. The two setters flip global flags on Constant, and IS_IDCARD_AND_BUSINESS decides which
 * keys PropertyUtil returns.
 */
package com.welvirex.faceauth.service;

import android.content.Context;
import android.text.TextUtils;

import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.utils.Logger;
import com.welvirex.faceauth.utils.PreUtil;

public class WelviRexService {

    private static WelviRexService welviRexService;

    /**
     * Static and empty until an init call succeeds, so the last saved fin codes are readable from
     * anywhere without the instance.
     */
    public static String _orgCod = "";
    public static String _operatorCode = "";

    private Context context;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static WelviRexService getInstance() {
        if (welviRexService == null) {
            welviRexService = new WelviRexService();
        }
        return welviRexService;
    }

    /**
     * fin 初始化：
     * 保存交易机构代码和操作员代码
     *
     * @param orgCod
     * @param operatorCode
     * @param context
     */
    public void finInit(String orgCod, String operatorCode, Context context) {
        // A null or empty code returns before anything is written, so previously saved values stay
        // in place.
        if (TextUtils.isEmpty(orgCod) || TextUtils.isEmpty(operatorCode)) {
            return;
        }

        this._orgCod = orgCod;
        this._operatorCode = operatorCode;
        // Keeps the application context rather than the caller's, although the preference writes
        // below still use the given context.
        this.context = context.getApplicationContext();

        PreUtil.putFinInsid(context, orgCod);
        PreUtil.putFinOperid(context, operatorCode);
        // Reads the values back; since PreUtil commits synchronously, the success log appears only
        // if both non-empty codes were actually stored.
        if (!TextUtils.isEmpty(PreUtil.getFinInsid(context)) && !TextUtils.isEmpty(PreUtil.getFinOperid(context))) {
            Logger.i("XLLog", "fin 初始化成功！");
        }

    }

    /**
     * fin 初始化：
     * 保存交易机构代码和操作员代码
     *
     * @param orgCod
     * @param operatorCode
     * @param context
     */
    public void init(String orgCod, String operatorCode, Context context) {
        if (TextUtils.isEmpty(orgCod) || TextUtils.isEmpty(operatorCode)) {
            return;
        }

        this._orgCod = orgCod;
        this._operatorCode = operatorCode;
        // Unlike finInit, keeps the given context itself.
        this.context = context;

        PreUtil.putFinInsid(context, orgCod);
        PreUtil.putFinOperid(context, operatorCode);
        if (!TextUtils.isEmpty(PreUtil.getFinInsid(context)) && !TextUtils.isEmpty(PreUtil.getFinOperid(context))) {
            Logger.i("XLLog", "fin 初始化成功！");
        }

    }

    /**
     * XL 初始化：
     * 保存交易机构代码和操作员代码
     *
     * @param orgCod
     * @param operatorCode
     * @param context
     */
    public void XLInit(String orgCod, String operatorCode, Context context) {
        if (TextUtils.isEmpty(orgCod) || TextUtils.isEmpty(operatorCode)) {
            return;
        }
        // Only preferences change here; the static fields and the stored context stay as they
        // were.
        PreUtil.putXLInsid(context, orgCod);
        PreUtil.putXLOperid(context, operatorCode);
        if (!TextUtils.isEmpty(PreUtil.getXLInsid(context)) && !TextUtils.isEmpty(PreUtil.getXLOperid(context))) {
            Logger.i("XLLog", "acme 初始化成功！");
        }
    }

    /**
     * 同时保存 XL 与 fin 的交易机构代码和操作员代码
     *
     * @param XLorgCod
     * @param XLoperatorCode
     * @param finorgCod
     * @param finoperatorCode
     * @param context
     */
    public void commonInit(String XLorgCod, String XLoperatorCode, String finorgCod, String finoperatorCode, Context context) {

        // No checks, so null or empty arguments are written over any stored codes.
        PreUtil.putXLInsid(context, XLorgCod);
        PreUtil.putXLOperid(context, XLoperatorCode);
        PreUtil.putFinInsid(context, finorgCod);
        PreUtil.putFinOperid(context, finoperatorCode);
    }

    /**
     * 设置调试模式
     */
    public void setDebugMode(boolean isDebug) {
        // Global static flag, so it affects every user of Constant.DEBUG.
        Constant.DEBUG = isDebug;
    }

    public void setIsUsedAll(boolean isUsedAll) {
        // When false, PropertyUtil's XL key getters return the fin keys instead.
        Constant.IS_IDCARD_AND_BUSINESS = isUsedAll;
    }

}
