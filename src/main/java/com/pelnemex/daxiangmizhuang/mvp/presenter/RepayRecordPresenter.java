package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayListEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayRecordPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.OrderDetailPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.RepayRecordSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentRepayList;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * Presenter for the repayment record screen. It loads one page of records or one order's detail
 * and reports each outcome through showResult or showDetailResult.
 */
public class RepayRecordPresenter extends BaseLoanPresenter {
    private IFragmentRepayList view;

    public RepayRecordPresenter(IFragmentRepayList view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * page and pagesize are sent as decimal strings in both the signature and the body. For
     * example, page 2 and pagesize 10 become "2" and "10".
     */
    public void getLoanRecordList(final int page, final int pagesize) {
        VolleyUtil.getCommonPost(mContext, "getLoanRecordList", Config.getUrl() + RequestUrl.ACTION_REPAY_LIST, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    RepayListEntity result = new Gson().fromJson(content, RepayListEntity.class);
                    // Here the first showResult argument stays true whenever a response body
                    // arrived, even for a non-zero code or bad JSON. It is false only for
                    // transport failure and timeout. A non-zero code passes the server message
                    // with null data.
                    if (result != null && "0".equals(result.getResultCode())) {
                        // Every callback checks view and isDestory, because the response can
                        // arrive after onDestroy has cleared the view.
                        if (view != null && !isDestory) {
                            view.showResult(true, content, result.getData());
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(true, result != null ? result.getResultMessage() : "获取数据失败", null);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported with a fixed message and null
                    // data.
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
                // One timestamp is taken and used for both the signature and the body, so the
                // signed and the sent values agree.
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                // The signature covers service, timestamp, merchant, user, page, size, states and
                // types. The states and types lists must be the same comma-separated strings as
                // those set on the body below.
                RepayRecordSignBean signBean = new RepayRecordSignBean(RequestUrl.REPAY_LIST_ENUM, t,
                        Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), "" + page, "" + pagesize, "WaittingPay,Paid,Closed", "Plan,Manual,Offline");
                RepayRecordPostBean postBean = new RepayRecordPostBean();
                postBean.setService(RequestUrl.REPAY_LIST_ENUM);
                postBean.setTimestamp(t);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setPage(page + "");
                postBean.setPageSize(pagesize + "");
                postBean.setSignature(signBean.getSign());
                postBean.setStates("WaittingPay,Paid,Closed");
                postBean.setTypes("Plan,Manual,Offline");
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Unlike the list call, a non-zero result code here reports false to the view.
     */
    public void getLoanRecordDetail(final String orderId) {
        VolleyUtil.getCommonPost(mContext, "getLoanRecordDetail", Config.getUrl() + RequestUrl.ACTION_ORDER_DETAIL_ENUM, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    OrderDetailResultEntity resultEntity = new Gson().fromJson(content, OrderDetailResultEntity.class);
                    if (resultEntity.getResultCode().equals("0")) {
                        if (view != null && !isDestory) {
                            view.showDetailResult(true, "", resultEntity);
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showDetailResult(false, resultEntity.getResultMessage(), null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a parse failure or a null result from an empty
                    // body, ends in a fixed message with null detail.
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
                OrderDetailAuthPostBean postBean = new OrderDetailAuthPostBean();
                postBean.setOrderId(orderId);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setTimestamp(TimeUtils.getSignTime(System.currentTimeMillis()));
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setService(RequestUrl.ORDER_DETAIL_ENUM);

                // The signature reads its values back from the bean, so it covers exactly what is
                // serialized. It must be set before toJson.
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
        // The view is cleared first so that callbacks arriving later skip it.
        view = null;
        super.onDestroy();
    }
}
