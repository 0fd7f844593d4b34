/*
 * Presenter for a login screen that logs in by verification code or by password, requests a
 * verification code, and loads the full user profile. A successful login stores the returned
 * LoginResultEntity in Config.userInfo and its token in Config.USER_KEY. Later signed requests
 * read the user id from these shared static fields, including getUserInfo here and the loan detail
 * requests, so a login must succeed before those requests run. Password login also registers push
 * aliases for the merchant and the user. Results go to the IFragmentLoanLogin view only while it
 * is attached and the presenter is not destroyed, and getUserInfo never reports to the view.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.near.utils.LogUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.VercodeLoginPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanLogin;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;
import com.umeng.message.UTrack;

import java.util.Map;

public class LoanLoginPresenter extends BaseLoanPresenter {
    /**
     * Receives the login, code and password-login outcomes; nulled in onDestroy, so every callback
     * checks it first.
     */
    private IFragmentLoanLogin view;

    public LoanLoginPresenter(IFragmentLoanLogin view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * Verification-code login. It posts the caller's VercodeLoginPostBean as is, with no timestamp
     * or signature added here, and reports through ShowResult; tag is passed straight to
     * VolleyUtil.
     */
    public void doLogin(final VercodeLoginPostBean entity,String tag) {
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_VERCOER_LOGIN,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        // the response carries the session token, so it is not logged
                        Log.e("ll_rr", "登录结果：");
                        try {
                            // This local entity shadows the outer parameter, so from here on
                            // entity means the parsed reply.
                            LoginResultEntity entity = new Gson().fromJson(content, LoginResultEntity.class);
                            // Comparing with "0".equals keeps a missing code on the else branch. A
                            // null entity, which Gson returns for an empty body, still throws and
                            // goes to the catch.
                            if ("0".equals(entity.getResultCode())) {
                                //保存用户信息、key
                                Config.userInfo = entity;
                                // The user and token are both written before the view is told, so
                                // code reacting to the success already finds them in Config.
                                Config.USER_KEY = entity.getToken();
                                if (view != null && (!isDestory)) {
                                    view.ShowResult(true, "登录成功");
                                }
                            } else {
                                if (view != null && (!isDestory)) {
                                    view.ShowResult(false, entity.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Reached on a parse error or a null entity; the fixed login-failure
                            // message is shown.
                            if (view != null && (!isDestory)) {
                                view.ShowResult(false, "登录失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    ;

                    @Override
                    public void onFailure(String content) {
                        Log.e("ll_rr", "登录失败:" + content);
                        if (view != null && (!isDestory)) {
                            view.ShowResult(false, content);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr", "登录失败:登录超时");
                        if (view != null && (!isDestory)) {
                            view.ShowResult(false, "登录超时");
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {

                        // HTML escaping is turned off, so characters such as <, >, &, = and ' are
                        // written as themselves instead of as unicode escapes.
                        return new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Loads the full user profile into Config.allUserAuthInfoEntity and does nothing when no user
     * is logged in. It never calls the view, so failures and timeouts are only logged.
     */
    public void getUserInfo(String tag) {
        if(Config.userInfo!=null){
            VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ALLUSERINFO,
                    new VolleyUtil.VolleyResponse() {
                        @Override
                        public void onSuccess(String content) {
                            Log.e("ll_rr", "获取个人信息结果：" + content);
                            try {
                                AllUserInfoEntity entity = new Gson().fromJson(content, AllUserInfoEntity.class);
                                // Any code other than "0" leaves the previously stored profile, if
                                // there is one, unchanged.
                                if ("0".equals(entity.getResultCode())) {
                                    //保存用户信息
                                    Config.allUserAuthInfoEntity = entity;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String content) {
                            Log.e("ll_rr", "获取个人信息失败:" + content);
                        }

                        @Override
                        public void onTimeOut(String content) {
                            Log.e("ll_rr", "获取个人信息超时");
                        }

                        @Override
                        public void setStringParams(Map<String, String> map) {

                        }

                        @Override
                        public String setJsonParams() {
                            // The same timestamp t goes into both the sign bean and the body, so
                            // the signature matches the values sent.
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            // Signature inputs: service name, timestamp, merchant number and user
                            // id, in that order.
                            BaseAuthSignBean bean = new BaseAuthSignBean(RequestUrl.ALLUSERINFO_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());

                            BaseAuthPostBean entity = new BaseAuthPostBean();
                            entity.setSignature(bean.getSign());
                            entity.setService(RequestUrl.ALLUSERINFO_ENUM);
                            entity.setMerchantNo(Config.BUSINESS_NUMBER);
                            entity.setTimestamp(t);
                            // The user id must match the one signed above; both are read from
                            // Config.userInfo.
                            entity.setUserId(Config.userInfo.getUserId());
                            return new Gson().toJson(entity);
                        }

                        @Override
                        public Map<String, String> setHead() {
                            return HeaderUtil.makeNoSignHeader();
                        }
                    }, BaseApplication.getInstance().getQueue());
        }
    }

    /**
     * 获取验证码
     *
     * @param entity
     * @param tag
     */
    public void getCode(final GetCodePostEntity entity, String tag) {
        // Returns before sending anything once the presenter is destroyed. The other methods here
        // send regardless and rely on the guards in their callbacks.
        if(isDestory){
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_CODE,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        Log.e("ll_rr", "获取验证码结果：" + content);
                        try {
                            BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                            if ("0".equals(resultEntity.getResultCode())) {
                                if (view != null && (!isDestory)) {
                                    view.showCodeReslt(true, "验证码发送成功");
                                }
                            } else {
                                if (view != null && (!isDestory)) {
                                    view.showCodeReslt(false, resultEntity.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors or a null entity report a fixed failure message through
                            // showCodeReslt.
                            Log.e("ll_rr", "验证码发送成功异常：");
                            if (view != null && (!isDestory)) {
                                view.showCodeReslt(false, "验证码发送成功失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        Log.e("ll_rr", "获取验证码失败：" + content);
                        if (view != null && (!isDestory)) {
                            view.showCodeReslt(false, content);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr", "获取验证码失败：请求超时");
                        if (view != null && (!isDestory)) {
                            view.showCodeReslt(false, "请求超时");
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {
                    }

                    @Override
                    public String setJsonParams() {
                        // Serialised with a default Gson, so unlike the two login bodies,
                        // HTML-sensitive characters are escaped.
                        return new Gson().toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * ACTION_LOGIN
     * 密码登录
     */
    public void doPwdLogin(final LoginPostBean entity,String tag) {
        // Password login. It follows the same flow as doLogin but reports through showPwdResult
        // and, on success, registers two push aliases with the application's push agent.
        VolleyUtil.getCommonPost(mContext,tag , Config.getUrl() + RequestUrl.ACTION_LOGIN,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        // the response carries the session token, so it is not logged
                        Log.e("ll_rr", "登录结果：");
                        try {
                            LoginResultEntity entity = new Gson().fromJson(content, LoginResultEntity.class);
                            if ("0".equals(entity.getResultCode())) {
                                //保存用户信息、key
                                Config.userInfo = entity;
                                Config.USER_KEY = entity.getToken();
                                //绑定商户号和用户id
                                BaseApplication.getInstance().getPushAgent().addAlias(Config.BUSINESS_NUMBER, "Merchant", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                        LogUtil.logD("商户号注册成功");
                                    }
                                });
                                // This alias reads the user id from Config.userInfo, so it must
                                // stay after the assignment above.
                                BaseApplication.getInstance().getPushAgent().addAlias(Config.userInfo.getUserId(), "User", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                        LogUtil.logD("用户注册成功");
                                    }
                                });
                                // The view is told of success without waiting for either alias
                                // callback.
                                if (view != null && (!isDestory)) {
                                    view.showPwdResult(true, "登录成功");
                                }
                            } else {
                                if (view != null && (!isDestory)) {
                                    view.showPwdResult(false, entity.getResultMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Catches parse errors, a null entity and any exception from the alias
                            // calls. In the last case Config already holds the new user and token
                            // when the failure is shown.
                            if (view != null && (!isDestory)) {
                                view.showPwdResult(false, "登录失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    ;

                    @Override
                    public void onFailure(String content) {
                        Log.e("ll_rr", "登录失败:" + content);
                        if (view != null && (!isDestory)) {
                            view.showPwdResult(false, content);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        Log.e("ll_rr", "登录失败:登录超时");
                        if (view != null && (!isDestory)) {
                            view.showPwdResult(false, "登录超时");
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {

                        // Same escaping rule as doLogin, so the password is sent without unicode
                        // escapes.
                        return new GsonBuilder().disableHtmlEscaping().create().toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass teardown so that late login or code callbacks skip the
        // view.
        view = null;
        super.onDestroy();
    }

}
