/*
 * Handles the loan screen's server calls for an IFragmentLoan view: fetching products, submitting
 * a loan order, confirming an order and fetching the credit limit. Each method sends a JSON POST
 * through VolleyUtil.getCommonPost, using the caller's bean serialized by Gson, no-sign headers
 * and the application's shared queue. Each anonymous callback reports the outcome to the view with
 * a success flag. A reply is parsed into a result bean whose resultCode "0" means success; any
 * other code passes the server's message on. View calls are skipped once onDestroy has nulled the
 * view or the inherited isDestory flag is set.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePagePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ComfirmOrerPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCreditResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetProductListResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanResultBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoan;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class FragmentLoanPresenter extends BaseLoanPresenter {
    /**
     * Cleared in onDestroy. Every callback checks it again because network replies can arrive
     * after that.
     */
    private IFragmentLoan fragmentLoan;

    /**
     * The view also supplies the context passed to the base presenter, so it must be non-null at
     * construction.
     */
    public FragmentLoanPresenter(IFragmentLoan fragmentLoan) {
        super(fragmentLoan.getmContext());
        this.fragmentLoan = fragmentLoan;
    }

    /**
     * @Description: 获取产品列表
     */
    public void getProductList(final BasePagePostBean entity, String tag) {
        // The URL is Config.getUrl() plus the product-list action, and tag is handed to VolleyUtil
        // unchanged.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl()
                + RequestUrl.ACTION_PRODUCT_LIST, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                Gson gson = new Gson();
                return gson.toJson(entity);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }

            @Override
            public void onSuccess(String str) {
                try {
                    // Bad JSON, or a null parse result, throws here and is turned into a generic
                    // failure by the catch.
                    GetProductListResultEntity result = new Gson().fromJson(str, GetProductListResultEntity.class);
                    // A null or non-"0" resultCode goes to the else branch, because the literal is
                    // the receiver of equals.
                    if ("0".equals(result.getResultCode())) {//加载成功
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showGetProductList(true, "获取产品列表成功", result.getData());
                        }
                    } else {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showGetProductList(false, result.getResultMessage(), null);
                        }
                    }

                } catch (Exception e) {
                    if (fragmentLoan != null && !isDestory) {
                        // The list argument is null on every failure path, so the view must check
                        // the flag before using it.
                        fragmentLoan.showGetProductList(false, "获取产品列表失败", null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {
                // VolleyUtil's failure text is shown to the view as it is.
                Log.e("ll_rr", "获取产品列表失败:" + str);
                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showGetProductList(false, str, null);
                }

            }

            @Override
            public void onTimeOut(String str) {
                // The timeout is logged, then reported with a fixed message and a null list.
                Log.e("ll_rr", "获取产品列表超时");
                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showGetProductList(false, "获取产品列表超时", null);
                }
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * @Description: 借款
     */
    public void doLoan(final LoanPostBean entity, String tag) {
        // Submits the loan order to the add-order action. The bean is serialized when VolleyUtil
        // invokes setJsonParams.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl()
                        + RequestUrl.ACTION_ADD_ORDER,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            LoanResultBean result = new Gson().fromJson(str, LoanResultBean.class);
                            if ("0".equals(result.getResultCode())) {//提交成功
                                if (fragmentLoan != null && !isDestory) {
                                    // On success the second argument carries the order id. On
                                    // every failure path the same parameter carries an error
                                    // message, so the view has to use the flag to tell them apart.
                                    fragmentLoan.showLoanResult(true, result.getOrderId());
                                }
                            } else {
                                if (fragmentLoan != null && !isDestory) {
                                    fragmentLoan.showLoanResult(false, result.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            if (fragmentLoan != null && !isDestory) {
                                // A parse failure reports a fixed message instead of the exception
                                // text.
                                fragmentLoan.showLoanResult(false, "借款申请提交失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        Log.e("ll_rr", "借款失败:" + str);
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showLoanResult(false, str);
                        }

                    }

                    @Override
                    public void onTimeOut(String str) {
                        Log.e("ll_rr", "借款超时");
                        if (fragmentLoan != null && !isDestory) {
                            // A timeout uses a generic request-timeout message that doComfirm
                            // shares.
                            fragmentLoan.showLoanResult(false, "请求超时");
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        Gson gson = new Gson();
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue()
        );
    }

    /**
     * @Description: 确认订单
     */
    public void doComfirm(final ComfirmOrerPostBean entity, String tag) {
        // Confirms an order at the order-confirm action. The reply only needs a resultCode and a
        // message, so BaseResultBean is used to parse it.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl()
                        + RequestUrl.ACTION_ORDER_COMFIRM,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            BaseResultBean result = new Gson().fromJson(str, BaseResultBean.class);
                            if ("0".equals(result.getResultCode())) {//确认成功
                                if (fragmentLoan != null && !isDestory) {
                                    // Success carries a fixed confirmation message, and no data
                                    // from the reply reaches the view.
                                    fragmentLoan.showComfirmResult(true, "确认成功");
                                }
                            } else {
                                if (fragmentLoan != null && !isDestory) {
                                    fragmentLoan.showComfirmResult(false, result.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            if (fragmentLoan != null && !isDestory) {
                                fragmentLoan.showComfirmResult(false, "借款申请提交失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        Log.e("ll_rr", "确认订单失败:" + str);
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showComfirmResult(false, str);
                        }

                    }

                    @Override
                    public void onTimeOut(String str) {
                        Log.e("ll_rr", "确认订单超时");
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showComfirmResult(false, "请求超时");
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        Gson gson = new Gson();
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue()
        );
    }

    /**
     * @Description: 获取信贷额度
     */
    public void getCredit(final BaseAuthPostBean entity, String tag) {
        // Makes the same credit-limit call as FragmentIndexPresenter and writes the same static
        // Config fields, so whichever reply lands last wins.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl()
                        + RequestUrl.ACTION_CREDIT_LIMIT,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String str) {
                        try {
                            GetCreditResultBean result = new Gson().fromJson(str, GetCreditResultBean.class);
                            if ("0".equals(result.getResultCode())) {//获取成功
                                Config.AllCredit = result.getTotal();
                                // Available credit is total minus used. A negative result, such as
                                // total 3000 and used 3500 giving -500, is set to 0 by the next
                                // line.
                                Config.AvailableCredit = result.getTotal() - result.getUsed();
                                if (Config.AvailableCredit < 0) Config.AvailableCredit = 0;
                                if (fragmentLoan != null && !isDestory) {
                                    // Only a flag and a message go to the view, so it has to read
                                    // the amounts from Config.
                                    fragmentLoan.showCredit(true, "获取信贷额度成功");
                                }
                            } else {
                                if (fragmentLoan != null && !isDestory) {
                                    // With a non-"0" code, Config keeps whatever an earlier
                                    // successful call stored.
                                    fragmentLoan.showCredit(false, result.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            if (fragmentLoan != null && !isDestory) {
                                fragmentLoan.showCredit(false, "获取信贷额度失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        Log.e("ll_rr", "获取信贷额度失败:" + str);
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showCredit(false, str);
                        }
                    }

                    @Override
                    public void onTimeOut(String str) {
                        // A timeout leaves Config unchanged and reports a fixed message.
                        Log.e("ll_rr", "获取信贷额度超时");
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showCredit(false, "获取信贷额度超时");
                        }
                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        Gson gson = new Gson();
                        return gson.toJson(entity);
                    }

                    @Override
                    public Map<String, String> setHead() {
                        return HeaderUtil.makeNoSignHeader();
                    }
                }, BaseApplication.getInstance().getQueue()
        )
        ;
    }

    @Override
    public void onDestroy() {
        // The view is nulled before the base teardown, so any late callback sees null and skips
        // its view call.
        fragmentLoan = null;
        super.onDestroy();
    }
}
