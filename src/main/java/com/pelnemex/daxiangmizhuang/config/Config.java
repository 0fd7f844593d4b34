/*
 * Holds process-wide settings and shared state as public static fields: server base addresses,
 * cache size limits, and data that other code fills in at run time, such as user, merchant,
 * payment and setting entities. Any field that is not final can be reassigned from anywhere, so
 * each reader sees the last write. Entity fields stay null until assigned, while phoneContacts
 * starts as an empty list.
 */
package com.pelnemex.daxiangmizhuang.config;

import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BusinessInfoResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ComplaintTypeEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactAuthPostItemBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetMoxieEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.PaymentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Config {

    public static boolean IS_DEBUG = true;

    public static final String NORMOL_IP="https://loan-api.example/api/";

    /**
     * 40 * 1024 * 1024 gives 41,943,040 bytes, that is 40 MiB.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

    public static final String DEBUG_IP="http://203.0.113.10:3330/api/";

    public static final String NORMOL_WEB_IP="https://loan-api.example";

    public static final String DEBUG_WEB_IP="http://203.0.113.10:3330";

    public static final String DEBUG_HUB_NAME = "RoomHub";

    public static final String DEBUG_GAME_IP="http://203.0.113.10:8310";

    public static String TIMEMICRO_DEVICETOKEN= "";

    public static boolean isNetWorkAvailable=true;

    public static boolean isForgount = true;

    public static boolean isUpLoadContacted = false;

    public static float AvailableCredit = 2000;

    public static float AllCredit= 2000;

    public static String USER_KEY = "";

    public static LoginResultEntity userInfo;

    public static GetMoxieEntity moxieEntity;

    public static AllUserInfoEntity allUserAuthInfoEntity;

    public static List<ComplaintTypeEntity> complaintTypeEntities; //问题类型

    public static BusinessInfoResultBean BusinessInfo; //商家信息

    /**
     * Three nested levels: a list of maps whose values are lists of maps whose values are lists of
     * strings.
     */
    public static ArrayList<Map<String, ArrayList<Map<String, ArrayList<String>>>>>AreaInfo; //区域

    public static String BUSINESS_NUMBER = "YOUR_BUSINESS_NUMBER"; //商家号

    public static String BUSINESS_KEY = "YOUR_BUSINESS_KEY"; //秘钥

    public static String PayCallBackUrl = "http://thisAppPayFinished.com"; //支付回调地址

    public static String PayCallBackUrl2= "http://thisapppayfinished.com"; //支付回调地址

    public static String REF_CODE= "111111";

    public static String IMEI = "";

    public static SettingResultEntity SettingInfo; //设置

    public static List<PaymentEntity> payList; //支付方式

    public static double OCR_THRESHOLD = 0.7;

    public static ArrayList<ContactAuthPostItemBean> phoneContacts = new ArrayList<>();

    public static SettingEntity setting;

    /**
     * Returns the loan.api.url system property when it is set, otherwise NORMOL_IP.
     */
    public static String getUrl() {
        return System.getProperty("loan.api.url", IS_DEBUG ? NORMOL_IP: NORMOL_IP);
    }

    /**
     * Same lookup as getUrl, using the loan.web.url property and falling back to NORMOL_WEB_IP.
     */
    public static String getWebUrl() {
        return System.getProperty("loan.web.url", IS_DEBUG ? NORMOL_WEB_IP: NORMOL_WEB_IP);
    }

    /**
     * Must stay above MAX_MEMORY_CACHE_SIZE, whose initialiser reads it by simple name; Java
     * rejects that as a forward reference if the order is swapped.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    /**
     * A quarter of the JVM's maximum heap, e.g. a 256 MiB heap gives 64 MiB, or 67,108,864 bytes.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

}
