/*
 * Sends user feedback and fetches merchant information, reporting each result to an
 * IFragmentPostOpinion view. doFeedBack posts the caller's bean unchanged and answers through
 * showResult. getBusinessInfo builds its own signed body, stores a successful reply in
 * Config.BusinessInfo, and answers through showPhoneResult, passing back the caller's isShowDialog
 * flag. In both, only result code "0" counts as success, while unparsable replies, transport
 * failures and timeouts report failure. Every callback checks the view and isDestory, and
 * onDestroy clears the view.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BusinessInfoResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.FeedBackPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPostOpinion;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/****
 * 反馈
 */
public class PostOpinionPresenter extends BaseLoanPresenter {
    private IFragmentPostOpinion view;

    public PostOpinionPresenter(IFragmentPostOpinion view) {
        super(view.getmContext());
        this.view = view;
    }

    /***
     * 反馈
     * @param entity
     */
    public void doFeedBack(final FeedBackPostBean entity, final String tag) {
        // There is no destroy check before sending, and the request tag comes from the caller;
        // only the callbacks guard against a destroyed screen.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_FEEDBACK, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    // Gson returns null for empty content, so the result-code read throws and the
                    // catch reports "提交失败".
                    BaseResultBean bean = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(bean.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showResult(true, "提交成功");
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(false, bean.getResultMessage());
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
            public void setStringParams(Map<String, String> params) {
            }

            @Override
            public String setJsonParams() {
                // The bean is serialized unchanged, so any signature it needs must already be set
                // by the caller.
                return new Gson().toJson(entity);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }


    ///获取商户信息
    public void getBusinessInfo(final boolean isShowDialog) {
        // isShowDialog has no effect on the request; it is only handed back in every
        // showPhoneResult call so the view can decide what to display.
        VolleyUtil.getCommonPost(mContext, "getBusinessInfo", Config.getUrl() + RequestUrl.ACTION_BUSINESS_INFO, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    BusinessInfoResultBean resultBean = new Gson().fromJson(content, BusinessInfoResultBean.class);
                    if ("0".equals(resultBean.getResultCode())) {
                        // Stored globally before the view check, so a successful reply is kept
                        // even when the screen is gone; on any failure the previous value stays.
                        Config.BusinessInfo = resultBean;
                        if (view != null && !isDestory) {
                            // Success passes an empty message, so the view must not rely on text
                            // to show here.
                            view.showPhoneResult(true, "", isShowDialog);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            // Concatenating with "" turns a null server message into the text
                            // "null" instead of passing null to the view.
                            view.showPhoneResult(false, "" + resultBean.getResultMessage(), isShowDialog);
                        }
                    }
                } catch (Exception e) {
                    if (view != null && !isDestory) {
                        view.showPhoneResult(false, "获取商户信息失败", isShowDialog);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showPhoneResult(false, content, isShowDialog);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showPhoneResult(false, "请求超时", isShowDialog);
                }
            }

            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                // The bean is typed as BasePostBean, and only the merchant number, service,
                // timestamp and signature are filled. No user id is read, so Config.userInfo is
                // not touched.
                BasePostBean postBean = new BaseAuthPostBean();
                String time = TimeUtils.getSignTime(System.currentTimeMillis());
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);

                postBean.setService(RequestUrl.BUSINESS_INFO_ENUM);
                postBean.setTimestamp(time);
                // The signature is built from the same service, timestamp and merchant number
                // placed in the body, using the single time value taken above.
                BaseSignBean signBean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, time, Config.BUSINESS_NUMBER);
                postBean.setSignature(signBean.getSign());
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
        // Cleared before calling super, so any reply that arrives later finds no view and is
        // dropped.
        view = null;
        super.onDestroy();
    }
}
