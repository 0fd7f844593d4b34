/*
 * Fetches merchant information for the personal center screen, caches it in Config.BusinessInfo
 * and reports the outcome to an IFragmentPersonCenter view. getBusinessInfo builds its own signed
 * request body from the merchant number and the current time, then posts it through VolleyUtil on
 * the shared queue. The caller's isShowDialog flag is passed unchanged to every showResult call.
 * onDestroy clears the view so that late responses are ignored.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BusinessInfoResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonCenter;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class PersonCenterPresenter extends BaseLoanPresenter {

    private IFragmentPersonCenter view;

    public PersonCenterPresenter(IFragmentPersonCenter view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 获取商户信息
     */
    public void getBusinessInfo(final boolean isShowDialog) {

        // Every call uses the fixed tag "getBusinessInfo", so all of these requests share one tag.
        VolleyUtil.getCommonPost(mContext, "getBusinessInfo", Config.getUrl() + RequestUrl.ACTION_BUSINESS_INFO, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {

                BasePostBean postBean = new BaseAuthPostBean();
                // The time is taken once and used for both the timestamp field and the signature,
                // so the two match.
                String time = TimeUtils.getSignTime(System.currentTimeMillis());
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setService(RequestUrl.BUSINESS_INFO_ENUM);
                postBean.setTimestamp(time);

                // The signature covers only service, time and merchant number; no user id goes
                // into this request.
                BaseSignBean signBean = new BaseSignBean(
                        RequestUrl.BUSINESS_INFO_ENUM,
                        time,
                        Config.BUSINESS_NUMBER);
                postBean.setSignature(signBean.getSign());

                Gson gson = new Gson();
                return gson.toJson(postBean);
            }

            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "getBusinessInfo结果：" + content);

                try {
                    Gson gson = new Gson();
                    BusinessInfoResultBean resultBean = gson.fromJson(content, BusinessInfoResultBean.class);

                    if ("0".equals(resultBean.getResultCode())) {
                        // The result is cached before showResult, so the view can read
                        // Config.BusinessInfo in that callback; on failure the previous cached
                        // value remains.
                        Config.BusinessInfo = resultBean;
                        if (view != null && !isDestory) {
                            view.showResult(true, "", isShowDialog);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to the view.
                            view.showResult(false, "" + resultBean.getResultMessage(), isShowDialog);
                        }
                    }

                } catch (Exception e) {
                    if (view != null && !isDestory) {
                        view.showResult(false, "获取商户信息失败", isShowDialog);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    // The failure text from VolleyUtil is shown as is, and nothing is logged on
                    // this path.
                    view.showResult(false, content, isShowDialog);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, "获取商户信息超时", isShowDialog);
                }
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    @Override
    public void onDestroy() {
        // Nulling the view first makes any in-flight callback skip the destroyed fragment.
        view = null;
        super.onDestroy();
    }
}
