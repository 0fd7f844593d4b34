/*
 * Fetches paged loan records and single order details for an IFragmentLoanRecord view by posting
 * JSON through VolleyUtil.getCommonPost, using one anonymous VolleyResponse per call. Each
 * callback builds the body, supplies the unsigned header, parses the reply with Gson and forwards
 * the outcome to the view. List calls sign service, timestamp, merchant number, user id, page,
 * page size and status with LoanRecordSignBean and send those same values in LoanRecordPostEntity.
 * getLoanRecordList sends an empty status, and getLoanRecordListRepay sends the caller's. Every
 * view call checks that view is non-null and isDestory is false, and onDestroy nulls view.
 * Config.userInfo must be set when a body is built.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.LoanRecordSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrderDetailPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanRecord;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class LoanRecordPresenter extends BaseLoanPresenter {
    /**
     * Set by the constructor and cleared in onDestroy; every response callback reads it only after
     * the null and isDestory check.
     */
    private IFragmentLoanRecord view;

    public LoanRecordPresenter(IFragmentLoanRecord viewCallback) {
        super(viewCallback.getmContext());
        view = viewCallback;
    }

    /**
     * Requests one page of records with no status filter. page and pagesize are sent as decimal
     * strings, so page 2 with pagesize 10 goes out as "2" and "10".
     */
    public void getLoanRecordList(final int page, final int pagesize) {
        VolleyUtil.getCommonPost(mContext, "getLoanRecordList", Config.getUrl() + RequestUrl.ACTION_LOAN_RECORD, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    LoanRecordResultEntity result = new Gson().fromJson(content, LoanRecordResultEntity.class);
                    // A result code of "0" is success. The first argument to showResult is true in
                    // both this branch and the error branch, so only the data argument, which is
                    // null on error, separates the two.
                    if (result.getResultCode().equals("0")) {
                        if (view != null && !isDestory) {
                            // The message argument here is the whole raw JSON reply, not a result
                            // message.
                            view.showResult(true, content, result.getData());
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(true, result.getResultMessage(), null);
                        }
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    // JSON syntax errors and a missing body or result code are caught here, and the
                    // view still receives true with a generic failure text.
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showResult(true, "获取数据失败", null);
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                // Network failures report false with the text VolleyUtil supplies; only this path
                // and the timeout path pass false.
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

            // No form parameters are added; the request content comes from setJsonParams.
            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                // One timestamp serves both the signature and the body, so the signed value and
                // the sent value are identical.
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                // Arguments go in the order service, timestamp, merchant number, user id, page,
                // page size, status, and are the same values set on postBean below. Status is
                // empty for this unfiltered call.
                LoanRecordSignBean signBean = new LoanRecordSignBean(RequestUrl.LOAN_RECORD_ENUM, t,
                        Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), page + "", pagesize + "", "");
                LoanRecordPostEntity postBean = new LoanRecordPostEntity();
                postBean.setService(RequestUrl.LOAN_RECORD_ENUM);
                postBean.setTimestamp(t);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setPage(page + "");
                postBean.setPageSize(pagesize + "");
                // The signature is set before serialization, so it is part of the JSON returned
                // below.
                postBean.setSignature(signBean.getSign());
                postBean.setStates("");
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                // The header carries no signature; the signature travels in the body.
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取订单详情
     */
    public void getLoanRecordDetail(final String orderId) {
        // Posts to the order-detail action rather than the loan-record action.
        VolleyUtil.getCommonPost(mContext, "getLoanRecordDetail", Config.getUrl() + RequestUrl.ACTION_ORDER_DETAIL_ENUM, new VolleyUtil.VolleyResponse() {

            @Override
            public void onSuccess(String content) {
                try {
                    OrderDetailResultEntity resultEntity = new Gson().fromJson(content, OrderDetailResultEntity.class);
                    // Unlike the list calls, a non-zero code reports false here. Success passes an
                    // empty message together with the whole parsed entity.
                    if (resultEntity.getResultCode().equals("0")) {
                        if (view != null && !isDestory){
                            view.showDetailResult(true, "", resultEntity);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showDetailResult(false, resultEntity.getResultMessage(), null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a null parse result from an empty body, reports
                    // false with a fixed text; no stack trace is printed.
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
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                // postBean is filled first and the sign bean then reads its values back, so the
                // signature inputs match the body. The timestamp is computed once, in
                // setTimestamp.
                OrderDetailAuthPostBean postBean = new OrderDetailAuthPostBean();
                postBean.setOrderId(orderId);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setTimestamp(TimeUtils.getSignTime(System.currentTimeMillis()));
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setService(RequestUrl.ORDER_DETAIL_ENUM);
                // Signature inputs are service, timestamp, merchant number, user id and order id,
                // in that order.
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

    // 按状态获取借款记录
    public void getLoanRecordListRepay(final int page,final int pagesize,final  String status) {
        // Uses the same endpoint and response handling as getLoanRecordList, but the caller's
        // status goes into both the signature and the body's states field.
        VolleyUtil.getCommonPost(mContext, "getLoanRecordListRepay", Config.getUrl() + RequestUrl.ACTION_LOAN_RECORD, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    LoanRecordResultEntity result = new Gson().fromJson(content, LoanRecordResultEntity.class);
                    if (result.getResultCode().equals("0")) {
                        if (view != null && !isDestory) {
                            view.showResult(true, content, result.getData());
                        }
                    } else {
                        if (view != null && !isDestory) {
                            // As in getLoanRecordList, a non-zero code still reports true, with
                            // null data.
                            view.showResult(true, result.getResultMessage(), null);

                        }
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    // Only JSON syntax errors and null pointers are caught; any other runtime
                    // exception thrown while parsing propagates out of onSuccess.
                    e.printStackTrace();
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
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                LoanRecordSignBean signBean = new LoanRecordSignBean(RequestUrl.LOAN_RECORD_ENUM, t,
                        Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), page + "", pagesize + "", status);
                LoanRecordPostEntity postBean = new LoanRecordPostEntity();
                postBean.setService(RequestUrl.LOAN_RECORD_ENUM);
                postBean.setTimestamp(t);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setPage(page + "");
                postBean.setPageSize(pagesize + "");
                postBean.setSignature(signBean.getSign());
                // states carries the same status that was passed to the sign bean above.
                postBean.setStates(status);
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
        // view is cleared before the base teardown, so any later callback finds it null and skips
        // the view call.
        view = null;
        super.onDestroy();
    }
}
