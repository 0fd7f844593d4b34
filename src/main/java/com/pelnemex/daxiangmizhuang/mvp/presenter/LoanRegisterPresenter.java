/*
 * Posts registration and verification-code requests through VolleyUtil, sending the caller's
 * entity serialized to JSON unchanged with an unsigned header. Each outcome goes to an
 * IFragmentLoanRegister view as a flag and a message. Both entry methods return without queuing
 * anything once isDestory is set, and every callback checks view and isDestory again because a
 * reply can arrive after onDestroy. Result code "0" reports true with a fixed message, and any
 * other code reports false with the server message. Parse errors, network failures and timeouts
 * also report false.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RegisterPostContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanRegister;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class LoanRegisterPresenter extends BaseLoanPresenter {
    /**
     * Cleared in onDestroy; callbacks read it only behind the null and isDestory check.
     */
    private IFragmentLoanRegister view;

    public LoanRegisterPresenter(IFragmentLoanRegister viewCallback) {
        super(viewCallback.getmContext());
        view = viewCallback;
    }

    /**
     * 注册
     */
    public void doRegister(final RegisterPostContentEntity entity, String tag) {
        // Once destroyed, no request is queued at all; the checks in the callbacks cover a
        // teardown that happens while a request is in flight.
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_REGISTER, new VolleyUtil.VolleyResponse() {

            @Override
            public void onSuccess(String content) {
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    // Comparing from the literal sends a missing result code to the error branch
                    // instead of throwing. A null parse result from an empty body still throws and
                    // is caught below.
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.ShowResult(true, "注册成功");
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.ShowResult(false, resultEntity.getResultMessage());
                        }
                    }
                } catch (Exception e) {
                    // The log carries no exception details; the stack trace is printed after the
                    // view has been told.
                    Log.e("ll_rr", "注册异常：");
                    if (view != null && !isDestory) {
                        view.ShowResult(false, "注册失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "注册失败：" + content);
                if (view != null && !isDestory) {
                    // The failure text from VolleyUtil is shown unchanged.
                    view.ShowResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                Log.e("ll_rr", "注册失败：请求超时");
                if (view != null && !isDestory) {
                    view.ShowResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                // No timestamp or signature is added here; the body holds exactly what the caller
                // set on the entity.
                return new Gson().toJson(entity);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取验证码
     */
    public void getCode(final GetCodePostEntity entity, String tag) {
        // Same destroyed check as doRegister.
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_CODE, new VolleyUtil.VolleyResponse() {

            @Override
            public void onSuccess(String content) {
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showCode(true, "验证码发送成功");
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showCode(false, resultEntity.getResultMessage());
                        }
                    }
                } catch (Exception e) {
                    Log.e("ll_rr", "验证码发送成功异常：");
                    if (view != null && !isDestory) {
                        // Parse failures report false with a fixed text rather than the server
                        // message.
                        view.showCode(false, "验证码发送成功失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "获取验证码失败：" + content);
                if (view != null && !isDestory) {
                    view.showCode(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                Log.e("ll_rr", "获取验证码失败：请求超时");
                if (view != null && !isDestory) {
                    view.showCode(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                return new Gson().toJson(entity);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    @Override
    public void onDestroy() {
        // view is nulled before the base teardown, so late callbacks skip the view.
        view = null;
        super.onDestroy();
    }
}
