package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AdvanceAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.SuperAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.AdvanAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.SuperAuthSignBea;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentSuperAuth;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * Presenter that submits extra authentication data and a phone password. Each request is signed
 * with its own timestamp.
 */
public class SuperAuthPresenter extends BaseLoanPresenter {
    private IFragmentSuperAuth view;

    public SuperAuthPresenter(IFragmentSuperAuth view) {
        super(view.getmContext());
        this.view = view;
    }

    public void doSuperAuth(final String jdAccount, final String jdPassword, final String wechat, final String QQ) {
        // Once destroyed, nothing is queued, so no request starts after onDestroy.
        if (!isDestory) {
            VolleyUtil.getCommonPost(mContext, "doSuperAuth", Config.getUrl() + RequestUrl.ACTION_EXTRA_AUTH, new VolleyUtil.VolleyResponse() {
                @Override
                public void onSuccess(String content) {
                    try {
                        // An empty body makes fromJson return null. The resulting exception falls
                        // into the catch below and reports a fixed failure message.
                        BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                        // Comparing from the literal tolerates a null result code, which counts as
                        // failure.
                        if ("0".equals(resultEntity.getResultCode())) {
                            if (view != null && !isDestory) {
                                view.showResult(true, "提交成功");
                            }
                        } else {
                            if (view != null && !isDestory) {
                                view.showResult(false, resultEntity.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        if (view != null && !isDestory) {
                            view.showResult(false, "提交失败");
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String content) {
                    if (view != null && !isDestory) {
                        view.showResult(false, content);
                    }
                }

                @Override
                public void onTimeOut(String content) {
                    if (view != null && !isDestory) {
                        view.showResult(false, "请求超时");
                    }
                }

                @Override
                public void setStringParams(Map<String, String> map) {

                }

                @Override
                public String setJsonParams() {
                    SuperAuthPostBean postBean = new SuperAuthPostBean();
                    // The single timestamp t goes into both the body and the signature. Taking the
                    // time twice could make them differ.
                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                    postBean.setUserId(Config.userInfo.getUserId());
                    postBean.setTimestamp(t);
                    postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                    postBean.setService(RequestUrl.EXTRA_AUTH_ENUM);

                    // The signature is built from the same eight values that are placed in the
                    // body. Any field changed in the body must change here too.
                    SuperAuthSignBea sign = new SuperAuthSignBea(RequestUrl.EXTRA_AUTH_ENUM, t, Config.BUSINESS_NUMBER,
                            Config.userInfo.getUserId(), jdAccount, jdPassword, wechat, QQ);
                    postBean.setJdAccount(jdAccount);
                    postBean.setJdPassword(jdPassword);
                    postBean.setWeChat(wechat);
                    postBean.setQq(QQ);
                    postBean.setSignature(sign.getSign());
                    return new Gson().toJson(postBean);
                }

                @Override
                public Map<String, String> setHead() {
                    return HeaderUtil.makeNoSignHeader();
                }
            }, BaseApplication.getInstance().getQueue());
        }
    }

    /**
     * Same flow as doSuperAuth, but against the advance-auth service with only a password.
     */
    public void doPhoneAuth(final String password){
        if (!isDestory) {
            VolleyUtil.getCommonPost(mContext, "doPhoneAuth", Config.getUrl() + RequestUrl.ACTION_ADVANCE_AUTH, new VolleyUtil.VolleyResponse() {
                @Override
                public void onSuccess(String content) {
                    Log.e("ll_rr","运营商结果："+content);
                    try {
                        BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                        if ("0".equals(resultEntity.getResultCode())) {
                            if (view != null && !isDestory) {
                                view.showResult(true, "提交成功");
                            }
                        } else {
                            if (view != null && !isDestory) {
                                view.showResult(false, resultEntity.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        if (view != null && !isDestory) {
                            view.showResult(false, "提交失败");
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String content) {
                    if (view != null && !isDestory) {
                        view.showResult(false, content);
                    }
                }

                @Override
                public void onTimeOut(String content) {
                    if (view != null && !isDestory) {
                        view.showResult(false, "请求超时");
                    }
                }

                @Override
                public void setStringParams(Map<String, String> map) {

                }

                @Override
                public String setJsonParams() {
                    AdvanceAuthPostBean postBean = new AdvanceAuthPostBean();
                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                    postBean.setUserId(Config.userInfo.getUserId());
                    postBean.setTimestamp(t);
                    postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                    postBean.setService(RequestUrl.ADVANCE_AUTH_ENUM);
                    // Only the password is sent in the body. The signature takes the password
                    // followed by three empty strings.
                    AdvanAuthSignBean sign = new AdvanAuthSignBean(RequestUrl.ADVANCE_AUTH_ENUM, t, Config.BUSINESS_NUMBER,
                            Config.userInfo.getUserId(), password, "", "", "");
                    postBean.setPassword(password);
                    postBean.setSignature(sign.getSign());
                    // The body is serialized after the signature is set, so the JSON includes it.
                    return new Gson().toJson(postBean);
                }

                @Override
                public Map<String, String> setHead() {
                    return HeaderUtil.makeNoSignHeader();
                }
            }, BaseApplication.getInstance().getQueue());

        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared before super so that late callbacks skip it.
        view = null;
        super.onDestroy();
    }
}
