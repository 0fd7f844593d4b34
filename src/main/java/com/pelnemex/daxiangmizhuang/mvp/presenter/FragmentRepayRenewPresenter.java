/*
 * Fetches a user's loan records and the details of one order from the server, and hands each
 * outcome to an IFragmentRepayRenew view. Each method sends a Volley POST with a callback object:
 * setJsonParams supplies the JSON body, and onSuccess parses the reply with Gson and checks its
 * result code. The failure and timeout branches report either a passed-through message or a fixed
 * one. Results reach the view only while the view is still set and the inherited isDestory flag is
 * false, and onDestroy clears the view.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrderDetailPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentRepayRenew;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 此类 包含 还款 续期 历史记录
 */

public class FragmentRepayRenewPresenter extends BaseLoanPresenter {
    /**
     * Receives every result. It is set in the constructor and nulled by onDestroy, which is why
     * each callback checks it before use.
     */
    private IFragmentRepayRenew view;

    /**
     * The base presenter is built from the view's own context, so the view must already be able to
     * supply a context when the presenter is created.
     */
    public FragmentRepayRenewPresenter(IFragmentRepayRenew view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 获取 所有记录
     *
     * @param postBean
     */
    public void getLoanRecordList(final LoanRecordPostEntity postBean) {
        // Sends the caller's bean to the loan-record action and reports through showResult. The
        // first flag is true whenever the server replied, even with a non-zero code or an
        // unreadable body. It is false only on transport failure or timeout. The data argument is
        // non-null only for a "0" code.
        VolleyUtil.getCommonPost(mContext, "getLoanRecordList",
                Config.getUrl() + RequestUrl.ACTION_LOAN_RECORD, new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            LoanRecordResultEntity result = new Gson().fromJson(content, LoanRecordResultEntity.class);
                            // getResultCode() is dereferenced directly. A reply without a code, or
                            // an empty body that Gson parses to null, throws here and lands in the
                            // catch branch.
                            if (result.getResultCode().equals("0")) {
                                if (view != null && !isDestory) {
                                    view.showResult(true, content, result.getData());
                                }
                            } else {
                                // A non-zero code forwards the server's own message with no data.
                                if (view != null && !isDestory) {
                                    view.showResult(true, result.getResultMessage(), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or access error is reported with a fixed message instead
                            // of the exception text.
                            if (view != null && !isDestory) {
                                view.showResult(true, "获取数据失败", null);
                            }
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
                    public void setStringParams(Map<String, String> params) {
                    }

                    @Override
                    public String setJsonParams() {
                        // The bean is serialized as given. Nothing here adds a timestamp, user id
                        // or signature, so the caller has to fill every field the server expects.
                        Gson gson = new Gson();
                        return gson.toJson(postBean);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取订单详情
     *
     * @param orderId
     */
    public void getLoanRecordDetail(final String orderId) {
        // Requests one order's details by id and reports through showDetailResult. Unlike the list
        // call, the flag is true only for a "0" code. A non-zero code, a parse error, a failure or
        // a timeout all report false with a message and null data.
        VolleyUtil.getCommonPost(mContext, "getLoanRecordDetail",
                Config.getUrl() + RequestUrl.ACTION_ORDER_DETAIL_ENUM, new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        Log.e("ll_rr", "获取订单详情：" + content);
                        try {
                            OrderDetailResultEntity resultEntity = new Gson().fromJson(content, OrderDetailResultEntity.class);
                            if (resultEntity.getResultCode().equals("0")) {
                                if (view != null && !isDestory) {
                                    view.showDetailResult(true, "", resultEntity.getData());
                                }
                            } else {
                                if (view != null && !isDestory) {
                                    view.showDetailResult(false, resultEntity.getResultMessage(), null);
                                }
                            }
                        } catch (Exception e) {
                            if (view != null && !isDestory) {
                                view.showDetailResult(false, "获取订单详情失败", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String content) {
                        if (view != null && !isDestory) {
                            view.showDetailResult(false, content, null);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        if (view != null && !isDestory) {
                            view.showDetailResult(false, "请求超时", null);
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> params) {

                    }

                    @Override
                    public String setJsonParams() {
                        // The body is rebuilt from the given id, the current user in
                        // Config.userInfo and a fresh timestamp. Config.userInfo must be non-null
                        // by the time the request builds its body.
                        OrderDetailAuthPostBean postBean = new OrderDetailAuthPostBean();
                        postBean.setOrderId(orderId);
                        postBean.setUserId(Config.userInfo.getUserId());
                        postBean.setTimestamp(TimeUtils.getSignTime(System.currentTimeMillis()));
                        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                        postBean.setService(RequestUrl.ORDER_DETAIL_ENUM);
                        // The signature is computed from values read back from the bean after all
                        // fields are set, so the signed service, timestamp, merchant number, user
                        // id and order id equal the serialized ones. A field set after this point
                        // would not be covered by the signature.
                        OrderDetailPostSignBean signBean = new OrderDetailPostSignBean(postBean.getService(),
                                postBean.getTimestamp(), postBean.getMerchantNo(), postBean.getUserId(), postBean.getOrderId());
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
        // Clearing the view before delegating means any reply still in flight finds it null and
        // skips the callback.
        view = null;
        super.onDestroy();
    }
}
