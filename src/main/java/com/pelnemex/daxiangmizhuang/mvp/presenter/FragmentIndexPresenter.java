/*
 * Fetches the product list and the credit limit for an IFragmentIndex view through
 * VolleyUtil.getCommonPost. Each request is a JSON POST built from the caller's bean by Gson, with
 * no-sign headers and the application's shared request queue. Every callback parses the reply and
 * treats resultCode "0" as success. It reports to the view only while the view reference is
 * non-null and the inherited isDestory flag is false, so a reply that arrives after teardown is
 * dropped. The credit call also writes the totals into static fields on Config, which
 * FragmentLoanPresenter writes as well, instead of passing them to the view.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePagePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCreditResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetProductListResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentIndex;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class FragmentIndexPresenter extends BaseLoanPresenter {
    /**
     * Receives every result. The constructor also takes the base presenter's context from it, so
     * it must be non-null when the presenter is built.
     */
    private IFragmentIndex iFragmentIndex;

    public FragmentIndexPresenter(IFragmentIndex iFragmentIndex) {
        super(iFragmentIndex.getmContext());
        this.iFragmentIndex = iFragmentIndex;
    }

    /**
     * @Description: 获取产品列表
     */
    public void getProductList(final BasePagePostBean entity, String tag) {
        // The URL is Config.getUrl() followed by the product-list action path, and tag is passed
        // to VolleyUtil unchanged.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl()
                + RequestUrl.ACTION_PRODUCT_LIST, new VolleyUtil.VolleyResponse() {
            // No form parameters are added here; the request data comes only from setJsonParams.
            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                // entity is captured by reference, so Gson writes its fields as they are when this
                // callback runs, not when getProductList was called.
                Gson gson = new Gson();
                return gson.toJson(entity);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }

            @Override
            public void onSuccess(String str) {
                Log.e("ll_rr", "获取产品列表结果：" + str);
                try {
                    // Malformed JSON, or a null result from Gson for an empty reply, throws inside
                    // this try and is reported as a failed load by the catch below.
                    GetProductListResultEntity result = new Gson().fromJson(str, GetProductListResultEntity.class);
                    // Because the literal is the receiver of equals, a missing resultCode takes
                    // the failure branch instead of throwing.
                    if ("0".equals(result.getResultCode())) {//获取成功
                        if (iFragmentIndex != null && !isDestory) {
                            iFragmentIndex.showGetProductList(true, "获取产品列表成功", result.getData());
                        }
                    } else {
                        if (iFragmentIndex != null && !isDestory) {
                            iFragmentIndex.showGetProductList(false, result.getResultMessage(), null);
                        }
                    }

                } catch (Exception e) {
                    if (iFragmentIndex != null && !isDestory) {
                        iFragmentIndex.showGetProductList(false, "获取产品列表失败", null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String str) {
                Log.e("ll_rr", "获取产品列表失败:" + str);
                // On a network failure, VolleyUtil's message is passed to the view unchanged as
                // the error text, with no list.
                if (iFragmentIndex != null && !isDestory) {
                    iFragmentIndex.showGetProductList(false, str, null);
                }

            }

            @Override
            public void onTimeOut(String str) {
                Log.e("ll_rr", "获取产品列表超时");
                // A timeout reports a fixed message and a null list, like the other failure paths.
                if (iFragmentIndex != null && !isDestory) {
                    iFragmentIndex.showGetProductList(false, "获取产品列表超时", null);
                }
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * @Description: 获取信贷额度
     */
    public void getCredit(final BaseAuthPostBean entity, String tag) {
        // Uses the same request shape as getProductList, but sends a BaseAuthPostBean to the
        // credit-limit action.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl()
                        + RequestUrl.ACTION_CREDIT_LIMIT,
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String str) {
                        Log.e("ll_rr", "获取信贷额度结果：" + str);
                        try {
                            GetCreditResultBean result = new Gson().fromJson(str, GetCreditResultBean.class);
                            if ("0".equals(result.getResultCode())) {//获取成功
                                // These Config fields are static and shared, so the last
                                // successful credit reply from either presenter decides the
                                // values.
                                Config.AllCredit = result.getTotal();
                                // Available credit is total minus used, floored at zero. For
                                // example, total 5000 and used 1200 give 3800. Total 5000 and used
                                // 6000 give -1000, which the next line turns into 0.
                                Config.AvailableCredit = result.getTotal() - result.getUsed();
                                if (Config.AvailableCredit < 0) Config.AvailableCredit = 0;
                                if (iFragmentIndex != null && !isDestory) {
                                    // The view gets only a flag and a message, so it has to read
                                    // the amounts from Config.
                                    iFragmentIndex.showCredit(true, "获取信贷额度成功");
                                }
                            } else {
                                if (iFragmentIndex != null && !isDestory) {
                                    // With a non-"0" code, Config keeps whatever an earlier
                                    // successful call stored.
                                    iFragmentIndex.showCredit(false, result.getResultMessage());
                                }
                            }

                        } catch (Exception e) {
                            if (iFragmentIndex != null && !isDestory) {
                                iFragmentIndex.showCredit(false, "获取信贷额度失败");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String str) {
                        Log.e("ll_rr", "获取信贷额度失败:" + str);
                        if (iFragmentIndex != null && !isDestory) {
                            iFragmentIndex.showCredit(false, str);
                        }
                    }

                    @Override
                    public void onTimeOut(String str) {
                        Log.e("ll_rr", "获取信贷额度超时");
                        if (iFragmentIndex != null && !isDestory) {
                            iFragmentIndex.showCredit(false, "获取信贷额度超时");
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
}
