/*
 * Holds the settings the auth API classes share. The server base URL comes from the vendor.api.url
 * system property, with a built-in fallback. Each API appends its endpoint path to it, so it must
 * end with a slash. The class also holds the service number, OS type and version placed in request
 * bodies, and the log tag.
 */
package com.welvirex.faceauth;

/**
 * @Description: 接口调用常量类
 */

public class Constant {


    /****************
     * USER PARAMS *
     ****************/

    /*接口地址: 测试环境*/
    public static final String SERVER_URL = System.getProperty("vendor.api.url", "http://203.0.113.10:8088/op/api/");

    // 是否打印日志
    public static boolean DEBUG = false;
    /**
     * 调用的service_no
     */
    public static final String SERVICE_NO = "2.1";
    /**
     * 操作系统类型
     */
    public static final String OS_TYPE = "04";

    /**
     *服务器版本号
     */
    public static final String SERVER_VERISON = "1.0";


    /*商户的关系id，即合作标识符*/
    public static final String RELATIONID = "relationId";

    //客户编号
    public static final String XL_OPERID = "xl_operid";
    //机构编号
    public static final String XL_INSID = "xl_insid";
    //获取的用户id
    public static final String FIN_OPERID = "fin_operid";
    //获取的机构id
    public static final String FIN_INSID = "fin_insid";


    //文件未找到错误码
    public static final String FILE_NOT_FOUND = "file_not_found";

    public static final String NAME = "welvirex.pref";

    public static final String LOG_TAG = "XLLog";

    public static boolean IS_IDCARD_AND_BUSINESS = false;

    /**
     * Success value for Message.arg1; the failure paths use 1 or 2.
     */
    public static final int PARSE_SUCCESS = 0;

}
