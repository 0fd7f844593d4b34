/*
 * Loads shared reference data from the server: the payment-method list, the full user profile,
 * complaint types and two configuration sets. Each request is a signed Volley POST, and its
 * outcome is reported to an IBaseInfo view. In every method, setJsonParams takes a single
 * timestamp, signs the service name, merchant number and that timestamp (plus the user id for the
 * profile), and serializes a matching body. On a "0" result code, onSuccess stores the data in a
 * static Config field and then notifies the view. Any other outcome reports false and leaves the
 * previous Config value untouched.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetComplaintTypeResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetMoxieEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetPayListResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetSettingResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 获取用户的基本信息
 */

public class GetBaseInfoPresenter extends BaseLoanPresenter {
    /**
     * Receives every result. It is nulled by onDestroy, so each callback checks it together with
     * isDestory before calling it.
     */
    private IBaseInfo iBaseInfo;

    /**
     * The context is given separately from the view, so the view may be null. Requests still run
     * in that case and still write Config on success.
     */
    public GetBaseInfoPresenter(Context context, IBaseInfo iBaseInfo){
        super(context);
        this.iBaseInfo=iBaseInfo;
    }

    /**
     * 获取支付方式列表
     */
    public void getPaymentList(String tag) {
        // Fetches the payment-method list into Config.payList. The tag is handed to VolleyUtil
        // unchanged. The view only learns true or false, never a message.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_PAYMENTTYPE_LIST
                , new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            GetPayListResult entity = new Gson().fromJson(content, GetPayListResult.class);
                            String resultCode = entity.getResultCode();
                            // "0".equals is null-safe, so a reply with no code takes the false
                            // branch instead of throwing. An empty body, which Gson parses to
                            // null, throws at getResultCode and reaches the catch.
                            if ("0".equals(resultCode)) {
                                // The list is stored before the view is told, so a view that reads
                                // Config.payList inside showGetPayListResult(true) already sees
                                // the new list.
                                Config.payList = entity.getData();
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showGetPayListResult(true);
                                }
                            } else {
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showGetPayListResult(false);
                                }
                            }
                        } catch (Exception e) {
                            // A parse error reports false exactly like a non-zero code. The
                            // exception is only printed.
                            if (iBaseInfo != null&&!isDestory) {
                                iBaseInfo.showGetPayListResult(false);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        // Transport failure and timeout are logged and reported as plain false, so
                        // the view cannot tell them apart from a server-side refusal.
                        Log.e("ll_rr","获取支付方式列表失败:"+content);
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showGetPayListResult(false);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr","获取支付方式列表超时");
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showGetPayListResult(false);
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> params) {

                    }

                    @Override
                    public String setJsonParams() {
                        Gson gson = new Gson();
                        // The timestamp is read once and used both for the signature and for the
                        // body, so the two always carry the same value.
                        String timestramp = TimeUtils.getSignTime(System.currentTimeMillis());
                        // The sign bean receives the same service name, timestamp and merchant
                        // number that are set on the body below. Changing one without the other
                        // sends a body whose fields differ from the signed ones.
                        BaseSignBean baseSignBean = new BaseSignBean(RequestUrl.PAYMENTTYPE_LIST_ENUM,
                                timestramp, Config.BUSINESS_NUMBER);
                        BasePostBean entity = new BasePostBean();
                        entity.setSignature(baseSignBean.getSign());
                        entity.setService(RequestUrl.PAYMENTTYPE_LIST_ENUM);
                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                        entity.setTimestamp(timestramp);
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String tag) {
        // Without a user in Config.userInfo, no request is sent, and showUserInfo is not called at
        // all in that case.
        if (Config.userInfo != null) {
            VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ALLUSERINFO
                    , new VolleyUtil.VolleyResponse() {

                        @Override
                        public void onSuccess(String content) {
                            Log.e("ll_rr", "获取个人信息结果：" + content);
                            try {
                                // The whole parsed entity, not only its data, is kept in
                                // Config.allUserAuthInfoEntity when the code is "0".
                                AllUserInfoEntity entity = new Gson().fromJson(content, AllUserInfoEntity.class);
                                String resultCode = entity.getResultCode();
                                if ("0".equals(resultCode)) {//获取数据成功
                                    Config.allUserAuthInfoEntity = entity;
                                    if (iBaseInfo != null&&!isDestory) {
                                        iBaseInfo.showUserInfo(true, "");
                                    }
                                } else {
                                    if (iBaseInfo != null&&!isDestory) {
                                        // Unlike the other methods here, this one passes text to
                                        // the view. A non-zero code forwards the server's message,
                                        // a parse error gives a fixed text, and a failure passes
                                        // VolleyUtil's content through.
                                        iBaseInfo.showUserInfo(false, entity.getResultMessage());
                                    }
                                }

                            } catch (Exception e) {
                                if (iBaseInfo != null&&!isDestory) {

                                    iBaseInfo.showUserInfo(false, "获取个人信息失败");
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String content) {
                            Log.e("ll_rr","获取个人信息失败:"+content);
                            if (iBaseInfo != null&&!isDestory) {
                                iBaseInfo.showUserInfo(false, content);
                            }
                        }

                        @Override
                        public void onTimeOut(String content) {
                            Log.e("ll_rr","获取个人信息超时");
                            if (iBaseInfo != null&&!isDestory) {
                                iBaseInfo.showUserInfo(false, "请求超时");
                            }
                        }

                        @Override
                        public void setStringParams(Map<String, String> params) {

                        }

                        @Override
                        public String setJsonParams() {
                            Gson gson = new Gson();
                            String timestramp = TimeUtils.getSignTime(System.currentTimeMillis());
                            // This request also signs the user id along with the service,
                            // timestamp and merchant number. The id is read from Config.userInfo
                            // when the body is built, after the null check above.
                            BaseAuthSignBean baseSignBean = new BaseAuthSignBean(RequestUrl.ALLUSERINFO_ENUM,
                                    timestramp, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                            BaseAuthPostBean entity = new BaseAuthPostBean();
                            entity.setSignature(baseSignBean.getSign());
                            entity.setService(RequestUrl.ALLUSERINFO_ENUM);
                            entity.setMerchantNo(Config.BUSINESS_NUMBER);
                            entity.setTimestamp(timestramp);
                            // The same user id that was signed is set on the body, so the
                            // signature and the body name one user.
                            entity.setUserId(Config.userInfo.getUserId());
                            return gson.toJson(entity);
                        }

                        @Override
                        public Map<String, String> setHead() {
                            return HeaderUtil.makeNoSignHeader();
                        }
                    }, BaseApplication.getInstance().getQueue());
        }
    }

    /**
     * 获取投诉类型
     */
    public void getComplaintType(final String tag) {
        // Fetches complaint types into Config.complaintTypeEntities, with the same signing,
        // store-before-notify order and boolean reporting as the payment list.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_COMPLAINTTYPE_LIST
                , new VolleyUtil.VolleyResponse() {

                    @Override
                    public void onSuccess(String content) {
                        Log.e("ll_rr", "获取投诉类型结果：" + content);
                        try {

                            GetComplaintTypeResult getComplaintTypeResult = new Gson()
                                    .fromJson(content, GetComplaintTypeResult.class);
                            String resultCode = getComplaintTypeResult.getResultCode();
                            if ("0".equals(resultCode)) {
                                // Only the data list is stored, and only on a "0" code, so a
                                // failed refresh keeps whatever list was loaded before.
                                Config.complaintTypeEntities =
                                        getComplaintTypeResult.getData();
                                if (iBaseInfo != null&&!isDestory) {

                                    iBaseInfo.showComlaintType(true);
                                }

                            } else {
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showComlaintType(false);
                                }
                            }

                        } catch (Exception e) {
                            if (iBaseInfo != null&&!isDestory) {

                                iBaseInfo.showComlaintType(false);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        Log.e("ll_rr","获取投诉类型失败:"+content);
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showComlaintType(false);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr","获取支付方式列表超时");
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showComlaintType(false);
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> params) {

                    }

                    @Override
                    public String setJsonParams() {
                        // The body carries no user id, so this call does not depend on
                        // Config.userInfo.
                        Gson gson = new Gson();
                        String timestramp = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean baseSignBean = new BaseSignBean(RequestUrl.COMPLAINTTYPE_LIST_ENUM,
                                timestramp, Config.BUSINESS_NUMBER);
                        BasePostBean entity = new BasePostBean();
                        entity.setSignature(baseSignBean.getSign());
                        entity.setService(RequestUrl.COMPLAINTTYPE_LIST_ENUM);
                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                        entity.setTimestamp(timestramp);
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取小贷配置信息
     */
    public void getSetting() {
        // Fetches the loan configuration into Config.setting. The tag is fixed to "ignore" rather
        // than supplied by the caller.
        VolleyUtil.getCommonPost(mContext, "ignore", Config.getUrl() + RequestUrl.ACTION_SETTING
                , new VolleyUtil.VolleyResponse() {

                    @Override
                    public void onSuccess(String content) {
                        Log.e("ll_rr", "获取配置信息结果：" + content);
                        try {
                            GetSettingResult resultEntity = new Gson().fromJson(content, GetSettingResult.class);
                            String resultCode = resultEntity.getResultCode();
                            if ("0".equals(resultCode)) {//获取数据成功
                                // The data is stored before showSetting(true), so the view can
                                // read it in that callback. A non-zero code, a parse error, a
                                // failure or a timeout all report false and leave Config.setting
                                // unchanged.
                                Config.setting = resultEntity.getData();
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showSetting(true);
                                }
                            } else {
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showSetting(false);
                                }
                            }

                        } catch (Exception e) {
                            if (iBaseInfo != null&&!isDestory) {
                                iBaseInfo.showSetting(false);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        Log.e("ll_rr","获取配置信息失败:"+content);
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showSetting(false);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr","获取配置信息超时");
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showSetting(false);
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> params) {

                    }

                    @Override
                    public String setJsonParams() {
                        Gson gson = new Gson();
                        String timestramp = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean baseSignBean = new BaseSignBean(RequestUrl.SETTING_ENUM,
                                timestramp, Config.BUSINESS_NUMBER);
                        BasePostBean entity = new BasePostBean();
                        entity.setSignature(baseSignBean.getSign());
                        entity.setService(RequestUrl.SETTING_ENUM);
                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                        entity.setTimestamp(timestramp);
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取魔蝎配置信息
     */
    public void getMoxieSetting() {
        // Fetches the configuration behind ACTION_MOXIE_SETTING. It uses the same fixed "ignore"
        // tag and boolean reporting as getSetting.
        VolleyUtil.getCommonPost(mContext, "ignore", Config.getUrl() + RequestUrl.ACTION_MOXIE_SETTING
                , new VolleyUtil.VolleyResponse() {

                    @Override
                    public void onSuccess(String content) {
                        Log.e("ll_rr", "获取魔蝎配置信息结果：" + content);
                        try {
                            GetMoxieEntity moxieResultEntity = new Gson().fromJson(content, GetMoxieEntity.class);
                            String resultCode = moxieResultEntity.getResultCode();
                            if ("0".equals(resultCode)) {
                                // Unlike getSetting, the whole response entity is kept, result
                                // code included, rather than only its data field.
                                Config.moxieEntity = moxieResultEntity;
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showMoxieSetting(true);
                                }
                            } else {
                                if (iBaseInfo != null&&!isDestory) {
                                    iBaseInfo.showMoxieSetting(false);
                                }
                            }
                        } catch (Exception e) {
                            if (iBaseInfo != null&&!isDestory) {
                                iBaseInfo.showMoxieSetting(false);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        Log.e("ll_rr","获取配置信息失败:"+content);
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showMoxieSetting(false);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr","获取配置信息超时");
                        if (iBaseInfo != null&&!isDestory) {
                            iBaseInfo.showMoxieSetting(false);
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> params) {

                    }

                    @Override
                    public String setJsonParams() {
                        // Like every request here except getUserInfo, this one is signed with only
                        // the service name, timestamp and merchant number.
                        Gson gson = new Gson();
                        String timestramp = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean baseSignBean = new BaseSignBean(RequestUrl.MOXIE_SETTING_ENUM,
                                timestramp, Config.BUSINESS_NUMBER);
                        BasePostBean entity = new BasePostBean();
                        entity.setSignature(baseSignBean.getSign());
                        entity.setService(RequestUrl.MOXIE_SETTING_ENUM);
                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                        entity.setTimestamp(timestramp);
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    @Override
    public void onDestroy() {
        // After this, a reply that still arrives sees a null view and skips the callback. The
        // Config assignments in onSuccess are not guarded by the view check.
        iBaseInfo=null;
        super.onDestroy();
    }
}
