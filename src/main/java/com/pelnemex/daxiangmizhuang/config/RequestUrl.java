/*
 * Builds the request paths for the loan service: each ACTION constant is BASE_REQUEST with an
 * operation name appended as the value of the name query parameter. The concatenations run once,
 * when the class initialises, so although the fields are not final, assigning a new BASE_REQUEST
 * or operation name afterwards leaves every ACTION value unchanged. Several operation names are
 * shared, so some distinct ACTION constants hold identical paths.
 */
package com.pelnemex.daxiangmizhuang.config;

public class RequestUrl {

    /**
     * Declared first because the ACTION initialisers below read it by simple name, and Java
     * rejects such a forward reference.
     */
    public static String BASE_REQUEST = "v1/service/do?name=";

    //登录
    public static String LOGIN_ENUM = "signin";
    /**
     * Resolves to "v1/service/do?name=signin".
     */
    public static String ACTION_LOGIN = BASE_REQUEST + LOGIN_ENUM;

    //登录(验证码)
    public static String VERCOER_LOGIN_ENUM = "signin.vercode";
    /**
     * The dotted name is appended as is, with no encoding, giving
     * "v1/service/do?name=signin.vercode".
     */
    public static String ACTION_VERCOER_LOGIN = BASE_REQUEST + VERCOER_LOGIN_ENUM;

    //注册
    public static String REGISTER_ENUM = "signup",
            ACTION_REGISTER =BASE_REQUEST+REGISTER_ENUM;

    //获取短信验证码
    public static String CODE_ENUM = "smsauth",
            ACTION_CODE =BASE_REQUEST+CODE_ENUM;

    //忘记密码
    public static String RESET_ENUM = "restpassword",
            ACTION_RESET =BASE_REQUEST+RESET_ENUM;

    //修改密码
    public static String CHANGE_ENUM = "changepassword",
            ACTION_CHANGE =BASE_REQUEST+CHANGE_ENUM;

    //获取用户基本信息
    public static String USERINFO_ENUM = "userinfo.config.get";
    /**
     * Same name as SETTING_INFO_ENUM, so ACTION_USERINFO and ACTION_SETTING_INFO_ENUM hold the
     * same path.
     */
    public static String ACTION_USERINFO = BASE_REQUEST + USERINFO_ENUM;

    //获取用户所有认证信息
    public static String ALLUSERINFO_ENUM = "userinfo.allinfo.get";
    public static String ACTION_ALLUSERINFO = BASE_REQUEST + ALLUSERINFO_ENUM;

    //获取可用额度
    public static String CREDIT_LIMIT_ENUM = "credit.balance";
    public static String ACTION_CREDIT_LIMIT = BASE_REQUEST + CREDIT_LIMIT_ENUM;

    //查询支持的收款 方式
    public static String PAYMENTTYPE_LIST_ENUM = "paymenttype.list";
    public static String ACTION_PAYMENTTYPE_LIST = BASE_REQUEST + PAYMENTTYPE_LIST_ENUM;

    //查询 支持的借款服务
    public static String PRODUCT_LIST_ENUM = "product.list";
    public static String ACTION_PRODUCT_LIST = BASE_REQUEST + PRODUCT_LIST_ENUM;

    //新建借款订单
    public static String ADD_ORDER_ENUM = "order.add";
    public static String ACTION_ADD_ORDER = BASE_REQUEST + ADD_ORDER_ENUM;

    //确认借款订单
    public static String ORDER_COMFIRM_ENUM = "order.add.confirm";
    public static String ACTION_ORDER_COMFIRM = BASE_REQUEST + ORDER_COMFIRM_ENUM;

    //在线绑卡验证
    public static String BANK_AUTH_ENUM = "userinfo.bank.auth";
    public static String ACTION_BANK_AUTH = BASE_REQUEST + BANK_AUTH_ENUM;

    //确认在线绑卡信息
    public static String BANK_COMFIRM_ENUM = "userinfo.bank.auth.confirm";
    public static String ACTION_BANK_COMFIRM = BASE_REQUEST + BANK_COMFIRM_ENUM;

    //查询用户的借款记录
    public static String LOAN_RECORD_ENUM = "order.list";
    public static String ACTION_LOAN_RECORD = BASE_REQUEST + LOAN_RECORD_ENUM;

    //查询订单的还款计划
    public static String REPAY_LIST_ENUM = "order.repayment.list";
    public static String ACTION_REPAY_LIST = BASE_REQUEST + REPAY_LIST_ENUM;

    //查询还款的线下打款 信息
    public static String OFFLINE_INFO_ENUM = "offlinepayment.info.get";
    public static String ACTION_OFFLINE_INFO = BASE_REQUEST + OFFLINE_INFO_ENUM;

    //还款
    public static String REPAY_ENUM = "order.repay";
    /**
     * Despite the ENUM suffix this holds the full path "v1/service/do?name=order.repay", as do the
     * other ACTION_..._ENUM fields that follow.
     */
    public static String ACTION_REPAY_ENUM = BASE_REQUEST + REPAY_ENUM;

    //续借款
    public static String RENEW_ENUM = "order.continue";
    public static String ACTION_RENEW_ENUM = BASE_REQUEST + RENEW_ENUM;

    //个人信息认证
    public static String PERSON_INFO_ENUM = "userinfo.base.auth";
    public static String ACTION_PERSON_INFO_ENUM = BASE_REQUEST + PERSON_INFO_ENUM;

    // 取得设置信息
    public static String SETTING_INFO_ENUM = "userinfo.config.get";
    /**
     * Repeats the name in USERINFO_ENUM, so this also resolves to
     * "v1/service/do?name=userinfo.config.get".
     */
    public static String ACTION_SETTING_INFO_ENUM = BASE_REQUEST + SETTING_INFO_ENUM;

    // 取得联系人信息
    public static String CONTACTS_INFO_ENUM = "userinfo.contact.auth";
    public static String ACTION_CONTACTS_INFO_ENUM = BASE_REQUEST + CONTACTS_INFO_ENUM;

    //查询订单详情
    public static String ORDER_DETAIL_ENUM = "order.details";
    public static String ACTION_ORDER_DETAIL_ENUM = BASE_REQUEST + ORDER_DETAIL_ENUM;

    // 证件信息
    public static String ID_INFO_ENUM = "userinfo.idcard.auth";
    public static String ACTION_ID_INFO_ENUM = BASE_REQUEST + ID_INFO_ENUM;

    // 其他信息
    public static String EXTRA_ENUM = "userinfo.extra.auth";
    /**
     * EXTRA_AUTH_ENUM further down carries the same name, so ACTION_EXTRA and ACTION_EXTRA_AUTH
     * are equal strings.
     */
    public static String ACTION_EXTRA = BASE_REQUEST + EXTRA_ENUM;

    //消息列表
    public static String MESSAGE_LIST_ENUM = "message.list";
    public static String ACTION_MESSAGE_LIST = BASE_REQUEST + MESSAGE_LIST_ENUM;

    //投诉问题类型列表
    public static String COMPLAINTTYPE_LIST_ENUM = "complainttype.list";
    public static String ACTION_COMPLAINTTYPE_LIST = BASE_REQUEST + COMPLAINTTYPE_LIST_ENUM;

    //投诉
    public static String COMPLAINT_ENUM = "complaint.add";
    public static String ACTION_COMPLAINT = BASE_REQUEST + COMPLAINT_ENUM;

    //意见反馈
    public static String FEEDBACK_ENUM = "feedbak.add";
    public static String ACTION_FEEDBACK = BASE_REQUEST + FEEDBACK_ENUM;

    //appsettings
    public static String SETTING_ENUM = "appsettings";
    public static String ACTION_SETTING = BASE_REQUEST + SETTING_ENUM;

    //上传通讯录
    public static String UPLOAD_CONTACT_ENUM = "userinfo.addressbook.upload";
    public static String ACTION_UPLOAD_CONTACT = BASE_REQUEST + UPLOAD_CONTACT_ENUM;

    // 额外认证信息
    public static String EXTRA_AUTH_ENUM = "userinfo.extra.auth";
    public static String ACTION_EXTRA_AUTH = BASE_REQUEST + EXTRA_AUTH_ENUM;

    // 商家信息
    public static String BUSINESS_INFO_ENUM = "merchant.info.get";
    public static String ACTION_BUSINESS_INFO = BASE_REQUEST + BUSINESS_INFO_ENUM;

    //第三方托管渠道设置
    public static String MOXIE_SETTING_ENUM = "moxieconfig.get";
    public static String ACTION_MOXIE_SETTING = BASE_REQUEST + MOXIE_SETTING_ENUM;

    //高级认证信息
    public static String ADVANCE_AUTH_ENUM = "userinfo.advance.auth";
    /**
     * SUPER_AUTH holds this same name, so ACTION_ADVANCE_AUTH and ACTION_SUPER_AUTH are equal
     * strings.
     */
    public static String ACTION_ADVANCE_AUTH = BASE_REQUEST + ADVANCE_AUTH_ENUM;

    // 上传证件
    public static String UPLOAD_ID_INFO = "userinfo.idcard.upload.auth";
    /**
     * UPLOAD_ID_INFO, UPLOAD_FIX_ID, ZFB_AUTH and SUPER_AUTH drop the _ENUM suffix but are
     * combined with BASE_REQUEST in the same way as the constants above.
     */
    public static String ACTION_UPLOAD_ID_INFO = BASE_REQUEST + UPLOAD_ID_INFO;

    // 确认修改证件
    public static String UPLOAD_FIX_ID = "userinfo.idcard.uploadfix.auth";
    public static String ACTION_FIX_ID = BASE_REQUEST + UPLOAD_FIX_ID;

    // 支付宝认证 userinfo.alipay.auth
    public static String ZFB_AUTH = "userinfo.alipay.auth";
    public static String ACTION_ZFB_AUTH = BASE_REQUEST + ZFB_AUTH;

    // 大神认证
    public static String SUPER_AUTH = "userinfo.advance.auth";
    public static String ACTION_SUPER_AUTH = BASE_REQUEST + SUPER_AUTH;

    //OCR使用记录
    public static String ORC_ENUM = "orcuselog";
    /**
     * Resolves to "v1/service/do?name=orcuselog".
     */
    public static String ACTION_ORC = BASE_REQUEST + ORC_ENUM;



}
