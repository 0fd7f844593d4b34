/*
 * Sends phone-carrier authentication requests and reports each outcome to an IPhoneAuthView. Each
 * public method posts JSON through VolleyUtil with an anonymous VolleyResponse. Its setJsonParams
 * builds the body, and its onSuccess, onFailure and onTimeOut all end in view.showResult. A reply
 * counts as success only when its result code equals "0". Other codes, unparsable replies,
 * transport failures and timeouts all produce showResult(false, ...). Every callback checks both
 * the view reference and the inherited isDestory flag, and onDestroy clears the view so that late
 * replies are dropped.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AdvanceAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.AdvanceInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OperatorPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.PhoneAuthResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.AdvanAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OpeartorSignBea;
import com.pelnemex.daxiangmizhuang.mvp.view.IPhoneAuthView;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/****
 * 手机认证
 */
public class PhoneAuthPresenter extends BaseLoanPresenter {
    /**
     * Set to null in onDestroy, so every callback tests it before use, because replies can arrive
     * after the screen is gone.
     */
    private IPhoneAuthView view;
    public PhoneAuthPresenter(IPhoneAuthView view) {
        // view.getmContext() is read before the field is stored, so passing a null view throws
        // here.
        super(view.getmContext());
        this.view = view;
    }

    /***
     * 检测运营商
     */
    public void doPhoneAuth(final String psw) {
        // Skips sending once destroyed; the callbacks repeat the check because destruction can
        // also happen while the request is in flight.
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost1(mContext, "doPhoneAuth", Config.getUrl() + RequestUrl.ACTION_ADVANCE_AUTH, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "运营商结果：" + content);
                // Gson returns null for empty content, so getResultCode then throws and lands in
                // the catch below, the same as malformed JSON.
                try {
                    PhoneAuthResultEntity resultEntity = new Gson().fromJson(content, PhoneAuthResultEntity.class);
                    // Putting the constant first keeps a null result code on the failure branch
                    // instead of throwing.
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showResult(true, "提交成功",resultEntity);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            // The server's own message is shown, and the parsed entity is still
                            // passed so the view can read its other fields.
                            view.showResult(false, resultEntity.getResultMessage() ,resultEntity);
                        }
                    }
                } catch (Exception e) {
                    if (view != null && !isDestory) {
                        // Any exception in the try, including one thrown by the view itself, ends
                        // up here, and the view receives null instead of an entity.
                        view.showResult(false, "服务密码不正确，请重试" ,null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    // The transport's message string is passed through unchanged.
                    view.showResult(false, content ,null);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, "请求超时" ,null);
                }
            }

            @Override
            public void setStringParams(Map<String, String> params) {
            }

            @Override
            public String setJsonParams() {
                // One timestamp feeds both the body and the signature, so the signed value matches
                // the value that is sent.
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                AdvanceAuthPostBean postBean = new AdvanceAuthPostBean();
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setTimestamp(t);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setService(RequestUrl.ADVANCE_AUTH_ENUM);
                // The signature is built from the same service, timestamp, merchant number, user
                // id and password that go into the body.
                AdvanAuthSignBean sign = new AdvanAuthSignBean(RequestUrl.ADVANCE_AUTH_ENUM,t,Config.BUSINESS_NUMBER,Config.userInfo.getUserId(),psw,"","","");
                postBean.setPassword(psw);
                postBean.setSignature(sign.getSign());
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                // No signature header is added; the signature for this request travels in the JSON
                // body.
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /***
     * 检测运营商
     */
    public void doSecondPhoneAuth(final AdvanceAuthPostBean postBean) {
        if (isDestory) {
            return;
        }
        // Posts to the same endpoint as doPhoneAuth, but the caller supplies the whole body,
        // including its timestamp and signature, and nothing is added here.
        VolleyUtil.getCommonPost1(mContext, "doSecondPhoneAuth", Config.getUrl() + RequestUrl.ACTION_ADVANCE_AUTH, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "运营商第二步结果：" + content);
                try {
                    PhoneAuthResultEntity resultEntity = new Gson().fromJson(content, PhoneAuthResultEntity.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showResult(true, "提交成功",resultEntity);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(false, resultEntity.getResultMessage() ,resultEntity);
                        }
                    }
                } catch (Exception e) {
                    if (view != null && !isDestory) {
                        // This catch message differs from the first step's, but the handling is
                        // otherwise the same.
                        view.showResult(false, "提交失败" ,null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, content ,null);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, "请求超时" ,null);
                }
            }

            @Override
            public void setStringParams(Map<String, String> params) {
            }

            @Override
            public String setJsonParams() {
                // Serialized at the moment this is called, so the bean must already be complete;
                // caller changes made after this has run are not sent.
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /***
     * 运营商超级认证
     */
    public void doOpeartorAuth() {
        if (isDestory) {
            return;
        }
        // Uses a separate endpoint and takes no arguments: user id, merchant number and signature
        // all come from Config and the current time.
        VolleyUtil.getCommonPost1(mContext, "doOpeartorAuth", Config.getUrl() + RequestUrl.ACTION_SUPER_AUTH, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "运营商结果：" + content);
                try {
                    PhoneAuthResultEntity resultEntity = new Gson().fromJson(content, PhoneAuthResultEntity.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        // A fresh entity replaces the stored advance info, so any other fields
                        // held there before are dropped; only the secret-saved flag is set.
                        AdvanceInfoEntity advanceInfoEntity = new AdvanceInfoEntity();
                        advanceInfoEntity.setCellphoneOperatorSecretSaved(true);
                        // Global state is updated before the view check, so it changes even if the
                        // screen is gone. A null auth info or data object here throws into the
                        // catch, and the view is then told the authentication failed.
                        Config.allUserAuthInfoEntity.getData().setAdvanceInfo(advanceInfoEntity);
                        if (view != null && !isDestory) {
                            view.showResult(true, "认证成功",resultEntity);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(false, resultEntity.getResultMessage() ,resultEntity);
                        }
                    }
                } catch (Exception e) {
                    if (view != null && !isDestory) {
                        view.showResult(false, "认证失败，请重试" ,null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, content ,null);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, "请求超时" ,null);
                }
            }

            @Override
            public void setStringParams(Map<String, String> params) {
            }

            @Override
            public String setJsonParams() {
                // The single timestamp is reused for every time-dependent field below, so the body
                // and the signature agree.
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                OperatorPostBean postBean = new OperatorPostBean();
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setTimestamp(t);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setService(RequestUrl.SUPER_AUTH);
                postBean.setPassword(t);
                OpeartorSignBea sign = new OpeartorSignBea(RequestUrl.SUPER_AUTH,t,Config.BUSINESS_NUMBER,Config.userInfo.getUserId(),t);
               postBean.setSignature(sign.getSign());
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }




    @Override
    public void onDestroy() {
        // Cleared before calling super, so callbacks arriving afterwards find no view to update.
        view = null;
        super.onDestroy();
    }
}
