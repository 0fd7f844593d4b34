/*
 * Presenter for a loan detail screen that sends three signed requests: fetch an order's detail,
 * repay an order and renew an order. Each request builds a JSON body from the order id, the
 * logged-in user id taken from Config.userInfo, the merchant number, a service name and a
 * timestamp. A signature is made by a sign bean from those same values, and the body is posted
 * with unsigned headers. Replies are parsed with Gson: a result code of "0" hands the entity to
 * the view, and any other code passes the server message. Parse errors, failures and timeouts
 * report a fixed message or the transport text, and every view call is skipped once the view is
 * cleared or the presenter is destroyed.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RenewResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrderDetailPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.RepayPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanDetail;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class LoanDetailPresenter extends BaseLoanPresenter {
    /**
     * Target of all three request outcomes; set in the constructor and nulled in onDestroy.
     */
    private IFragmentLoanDetail view;
    public LoanDetailPresenter(IFragmentLoanDetail view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * Fetches one order's detail. The result goes to showResult, with the entity only on success
     * and null otherwise; orderId is captured for setJsonParams below.
     */
    public void getLoanRecordDetail(final String orderId) {
        VolleyUtil.getCommonPost(mContext, "getLoanRecordDetail", Config.getUrl() + RequestUrl.ACTION_ORDER_DETAIL_ENUM,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            // A body that is not JSON throws JsonSyntaxException, and a body that
                            // parses to null makes the next line throw; both cases land in the
                            // catch.
                            OrderDetailResultEntity resultEntity=new Gson().fromJson(content,OrderDetailResultEntity.class);
                            // equals is called on the code itself, so a reply with no resultCode
                            // throws here and ends in the catch rather than the else branch.
                            if (resultEntity.getResultCode().equals("0")) {
                                if (view != null && (!isDestory)) {
                                    view.showResult(true, "",resultEntity);
                                }
                            } else {
                                if (view != null && (!isDestory)) {
                                    view.showResult(false,resultEntity.getResultMessage(),null);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or in the view call reports the fixed
                            // order-detail failure message.
                            if (view != null && (!isDestory)) {
                                view.showResult(false, "获取订单详情失败",null);
                            }
                        }

                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        // Fields are set on the post bean first and then read back into the sign
                        // bean, so the signature covers exactly the values that are sent.
                        OrderDetailAuthPostBean postBean=new OrderDetailAuthPostBean();
                        postBean.setOrderId(orderId);
                        // Needs Config.userInfo, which the login presenter sets on a successful
                        // login; if it is null this line throws.
                        postBean.setUserId(Config.userInfo.getUserId());
                        // A single timestamp t is used both in the body and, through getTimestamp,
                        // in the signature. Taking a fresh time for either one would make them
                        // differ.
                        String t= TimeUtils.getSignTime(System.currentTimeMillis());
                        postBean.setTimestamp(t);
                        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                        postBean.setService(RequestUrl.ORDER_DETAIL_ENUM);
                        // The sign bean takes the service, timestamp, merchant number, user id and
                        // order id in that order.
                        OrderDetailPostSignBean signBean=new OrderDetailPostSignBean(postBean.getService(),
                                postBean.getTimestamp(), postBean.getMerchantNo(),postBean.getUserId(),postBean.getOrderId());
                        // The signature is set last, after every field it covers has its final
                        // value.
                        postBean.setSignature(signBean.getSign());
                        return new Gson().toJson(postBean);
                    }

                    @Override
                    public void onFailure(String content) {
                        if (view != null && (!isDestory)) {
                            // content is the failure text handed over by VolleyUtil and is shown
                            // to the user unchanged.
                            view.showResult(false, content,null);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        if (view != null && (!isDestory)) {
                            view.showResult(false, "请求超时",null);
                        }
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Repays an order with the chosen payment type. The outcome goes to showRepayResult, which
     * receives the RepayResultEntity only when the code is "0".
     */
    public void doRepay(final String orderId, final String payTypeId) {
        VolleyUtil.getCommonPost(mContext, "doRepay", Config.getUrl() + RequestUrl.ACTION_REPAY_ENUM,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            RepayResultEntity result = new Gson().fromJson(content, RepayResultEntity.class);
                            if (result.getResultCode().equals("0")) {
                                if (view != null && (!isDestory)) {
                                    view.showRepayResult(true, "", result);
                                }
                            } else {
                                if (view != null && (!isDestory)) {
                                    view.showRepayResult(false, result.getResultMessage(), null);
                                }
                            }
                        } catch (Exception e) {
                            // Reached for a JSON syntax error, a null entity or a null result
                            // code, so each shows the fixed failure message.
                            e.printStackTrace();
                            if (view != null && (!isDestory)) {
                                view.showRepayResult(false, "还款失败", null);
                            }
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        // Unlike getLoanRecordDetail, here the sign bean is built from the raw
                        // arguments before the post bean. The same t, user id, order id, payTypeId
                        // and callback URL must therefore be passed to both by hand.
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        // Signature inputs, in order: service, timestamp, merchant number, user
                        // id, order id, pay type id and callback URL.
                        RepayPostSignBean signBean = new RepayPostSignBean(RequestUrl.REPAY_ENUM, t,
                                Config.BUSINESS_NUMBER, Config.userInfo.getUserId(),
                                orderId, payTypeId, Config.PayCallBackUrl);
                        RepayPostBean postBean = new RepayPostBean();
                        postBean.setUserId(Config.userInfo.getUserId());
                        postBean.setService(RequestUrl.REPAY_ENUM);
                        postBean.setTimestamp(t);
                        postBean.setSignature(signBean.getSign());
                        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                        postBean.setOrderId(orderId);
                        postBean.setPayTypeId(payTypeId);
                        // The callback in the body must equal the one signed above,
                        // Config.PayCallBackUrl.
                        postBean.setCallback(Config.PayCallBackUrl);
                        return new Gson().toJson(postBean);
                    }

                    @Override
                    public void onFailure(String content) {
                        if (view != null && (!isDestory)) {
                            view.showRepayResult(false, content, null);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        if (view != null && (!isDestory)) {
                            view.showRepayResult(false, "请求超时", null);
                        }
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Renews an order. It mirrors doRepay step for step but uses RenewResultEntity,
     * showRenewResult, the renew service name and Config.PayCallBackUrl2 as the callback.
     */
    public void doRenew(final String orderId, final String payTypeId) {
        VolleyUtil.getCommonPost(mContext, "doRenew", Config.getUrl() + RequestUrl.ACTION_RENEW_ENUM,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            RenewResultEntity result = new Gson().fromJson(content, RenewResultEntity.class);
                            if (result.getResultCode().equals("0")) {
                                if (view != null && (!isDestory)) {
                                    view.showRenewResult(true, "", result);
                                }
                            } else {
                                if (view != null && (!isDestory)) {
                                    view.showRenewResult(false, result.getResultMessage(), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (view != null && (!isDestory)) {
                                // Parse errors, a null entity or a missing result code all show
                                // the fixed renewal failure message.
                                view.showRenewResult(false, "续费失败", null);
                            }
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        // RepayPostSignBean is reused for renewals. Only the service name and the
                        // callback differ from doRepay, so the signature changes with them.
                        RepayPostSignBean signBean = new RepayPostSignBean(RequestUrl.RENEW_ENUM, t,
                                Config.BUSINESS_NUMBER, Config.userInfo.getUserId(),
                                orderId, payTypeId, Config.PayCallBackUrl2);
                        RepayPostBean postBean = new RepayPostBean();
                        postBean.setUserId(Config.userInfo.getUserId());
                        postBean.setService(RequestUrl.RENEW_ENUM);
                        postBean.setTimestamp(t);
                        postBean.setSignature(signBean.getSign());
                        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                        postBean.setOrderId(orderId);
                        postBean.setPayTypeId(payTypeId);
                        // Must stay the same as the callback given to the sign bean at the top of
                        // this method, or the signature will not match the body.
                        postBean.setCallback(Config.PayCallBackUrl2);
                        return new Gson().toJson(postBean);
                    }

                    @Override
                    public void onFailure(String content) {
                        if (view != null && (!isDestory)) {
                            view.showRenewResult(false, content, null);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        if (view != null && (!isDestory)) {
                            view.showRenewResult(false, "请求超时", null);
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
        // Clearing view before the superclass teardown makes any of the three requests still in
        // flight skip its view call.
        view = null;
        super.onDestroy();
    }

}
