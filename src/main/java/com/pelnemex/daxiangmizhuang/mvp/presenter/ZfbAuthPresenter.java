package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.mvp.entity.ZfbAuthResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.ZfbPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.ZfbSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentZfbView;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * Presenter that submits a Zfb account and password and records a pending state on success.
 */
public class ZfbAuthPresenter extends BaseLoanPresenter {
    private IFragmentZfbView view;

    public ZfbAuthPresenter(IFragmentZfbView view) {
        super(view.getmContext());
        this.view = view;
    }

    public void doZfbAuth(final String account, final String pwd) {
        if (!isDestory) {
            VolleyUtil.getCommonPost1(mContext, "doZfbAuth", Config.getUrl() + RequestUrl.ACTION_ZFB_AUTH, new VolleyUtil.VolleyResponse() {
                @Override
                public void onSuccess(String content) {
                    Log.e("ll_rr","支付宝："+content);
                    try {
                        ZfbAuthResult resultEntity = new Gson().fromJson(content, ZfbAuthResult.class);
                        if ("0".equals(resultEntity.getResultCode())) {
                            // The cached auth state in Config is updated before the view check.
                            // Other screens reading Config therefore see WaittingCheck even if
                            // this view is already gone.
                            Config.allUserAuthInfoEntity.getData().getAuthState().setAlipay(StringStatus.WaittingCheck);
                            if (view != null && !isDestory) {
                                view.showResult(true, "提交成功", resultEntity);
                            }
                        } else {
                            if (view != null && !isDestory) {
                                // On a non-zero code the parsed result is still passed along with
                                // the server message.
                                view.showResult(false, resultEntity.getResultMessage(), resultEntity);
                            }
                        }
                    } catch (Exception e) {
                        if (view != null && !isDestory) {
                            // Only a parse or runtime failure passes a null result.
                            view.showResult(false, "认证失败", null);
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String content) {
                    if (view != null && !isDestory) {
                        view.showResult(false, content, null);
                    }
                }

                @Override
                public void onTimeOut(String content) {
                    if (view != null && !isDestory) {
                        view.showResult(false, "请求超时", null);
                    }
                }

                @Override
                public void setStringParams(Map<String, String> map) {

                }

                @Override
                public String setJsonParams() {
                    // One timestamp is shared by the body and the signature.
                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                    ZfbPostEntity postBean = new ZfbPostEntity();
                    postBean.setUserId(Config.userInfo.getUserId());
                    postBean.setTimestamp(t);
                    postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                    postBean.setService(RequestUrl.ZFB_AUTH);


                    // The signature covers the same account and password that are set on the body
                    // below.
                    ZfbSignBean sign = new ZfbSignBean(RequestUrl.ZFB_AUTH, t, Config.BUSINESS_NUMBER,
                            Config.userInfo.getUserId(), account, pwd);
                    postBean.setAccount(account);
                    postBean.setPassword(pwd);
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

    @Override
    public void onDestroy() {
        // The view is cleared before super so that late callbacks skip it.
        view = null;
        super.onDestroy();
    }
}
