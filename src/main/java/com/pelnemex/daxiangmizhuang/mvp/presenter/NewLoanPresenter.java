/*
 * Sends loan-related POST requests through VolleyUtil and reports each outcome to an
 * IFragmentLoanNew view. Each public method builds an anonymous VolleyResponse. That callback
 * serializes the request bean with Gson, supplies headers from HeaderUtil.makeNoSignHeader and
 * runs on the application's shared request queue. The reply is parsed into a result bean, where
 * result code "0" means success. A server error, an unparseable reply, a network failure or a
 * timeout each becomes one call to the matching show method. Every such call is skipped once the
 * view has been cleared or the inherited isDestory flag is set. getCredit and getUserInfo also
 * write their results into static Config fields, so other code can read the latest values.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePagePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ComfirmOrerPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCreditResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetProductListResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanNew;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 贷款相关逻辑处理 Presenter
 */
public class NewLoanPresenter extends BaseLoanPresenter {

    /**
     * Receives every outcome; it is set to null in onDestroy, and each callback checks it before
     * use, so responses arriving later are dropped silently.
     */
    private IFragmentLoanNew fragmentLoan;

    /**
     * The superclass is built from fragmentLoan.getmContext(), so a null view throws here before
     * any field is set.
     */
    public NewLoanPresenter(IFragmentLoanNew fragmentLoan) {
        super(fragmentLoan.getmContext());
        this.fragmentLoan = fragmentLoan;
    }

    /**
     * 获取产品列表
     */
    public void getProductList(final BasePagePostBean entity, final String tag) {

        // Posts the caller's paging bean to the product list endpoint; the tag is passed to
        // VolleyUtil together with the request.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_PRODUCT_LIST, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                Gson gson = new Gson();
                // The bean is serialized exactly as the caller filled it, so paging and signature
                // fields must be set before calling getProductList.
                return gson.toJson(entity);
            }

            @Override
            public void onSuccess(String content) {
                // The raw reply is logged in full before parsing, which helps when the parse below
                // fails.
                Log.e("ll_rr", "获取产品列表结果：" + content);

                try {
                    Gson gson = new Gson();
                    GetProductListResultEntity entity = gson.fromJson(content, GetProductListResultEntity.class);

                    // Comparing from the literal sends a missing result code to the error branch
                    // instead of throwing; a null entity, which Gson returns for empty content,
                    // throws here and is reported through the catch block.
                    if ("0".equals(entity.getResultCode())) {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showGetProductList(true, "获取产品列表成功", entity.getData());
                        }
                    } else {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showGetProductList(false, entity.getResultMessage(), null);
                        }
                    }

                } catch (Exception e) {
                    // Any parse or runtime error in onSuccess ends in one failure callback with a
                    // fixed message, so the view still gets exactly one answer for the response.
                    if (fragmentLoan != null && !isDestory) {
                        fragmentLoan.showGetProductList(false, "获取产品列表失败", null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "获取产品列表失败:" + content);
                if (fragmentLoan != null && !isDestory) {
                    // The failure text supplied by VolleyUtil is passed to the view unchanged.
                    fragmentLoan.showGetProductList(false, content, null);
                }
            }

            @Override
            public void onTimeOut(String content) {
                Log.e("ll_rr", "获取产品列表超时");
                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showGetProductList(false, "获取产品列表超时", null);
                }
            }

            @Override
            public Map<String, String> setHead() {
                // No signature goes into the headers; any signature travels inside the JSON body
                // bean.
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 申请借款
     */
    public void doLoan(final LoanPostBean entity, final String tag) {

        // Submits a loan application built by the caller; on success the view receives the new
        // order id.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ADD_ORDER, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                Gson gson = new Gson();
                return gson.toJson(entity);
            }

            @Override
            public void onSuccess(String content) {

                try {
                    Gson gson = new Gson();
                    LoanResultBean bean = gson.fromJson(content, LoanResultBean.class);

                    if ("0".equals(bean.getResultCode())) {
                        if (fragmentLoan != null && !isDestory) {
                            // The second argument is the order id on success but the server
                            // message on failure, so showLoanResult must interpret it according to
                            // the boolean flag.
                            fragmentLoan.showLoanResult(true, bean.getOrderId());
                        }
                    } else {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showLoanResult(false, bean.getResultMessage());
                        }
                    }

                } catch (Exception e) {
                    if (fragmentLoan != null && !isDestory) {
                        fragmentLoan.showLoanResult(false, "借款申请提交失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {

                Log.e("ll_rr", "借款失败:" + content);

                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showLoanResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {

                Log.e("ll_rr", "借款超时");

                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showLoanResult(false, "请求超时");
                }
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 借款订单确认
     */
    public void doComfirm(final ComfirmOrerPostBean entity, final String tag) {

        // Confirms a loan order; only the result code and message are read from the reply.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ORDER_COMFIRM, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                Gson gson = new Gson();
                return gson.toJson(entity);
            }

            @Override
            public void onSuccess(String content) {

                try {
                    Gson gson = new Gson();
                    BaseResultBean bean = gson.fromJson(content, BaseResultBean.class);

                    if ("0".equals(bean.getResultCode())) {
                        if (fragmentLoan != null && !isDestory) {
                            // Success shows a fixed confirmation text; on failure the server's
                            // resultMessage is shown instead.
                            fragmentLoan.showComfirmResult(true, "确认成功");
                        }
                    } else {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showComfirmResult(false, bean.getResultMessage());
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
            public void onFailure(String content) {

                Log.e("ll_rr", "确认订单失败:" + content);

                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showComfirmResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {

                Log.e("ll_rr", "确认订单超时");

                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showComfirmResult(false, "请求超时");
                }
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 获取信贷可用额度
     */
    public void getCredit(final BaseAuthPostBean entity, final String tag) {

        // Fetches the credit limit and caches the total and available amounts in Config before
        // notifying the view.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_CREDIT_LIMIT, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                Gson gson = new Gson();
                return gson.toJson(entity);
            }

            @Override
            public void onSuccess(String content) {

                try {
                    Gson gson = new Gson();
                    GetCreditResultBean bean = gson.fromJson(content, GetCreditResultBean.class);

                    if ("0".equals(bean.getResultCode())) {
                        // Config is written before showCredit runs, so the view can read the new
                        // amounts inside that callback. Example: total 5000 and used 3000 give
                        // AllCredit 5000 and AvailableCredit 2000.
                        Config.AllCredit = bean.getTotal();
                        Config.AvailableCredit = bean.getTotal() - bean.getUsed();

                        // If used exceeds total, the difference would be negative: total 1000 and
                        // used 1500 give -500, which is clamped to 0. On any failure path the
                        // previous Config values stay as they were.
                        if (Config.AvailableCredit < 0) {
                            Config.AvailableCredit = 0;
                        }

                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showCredit(true, "获取信贷额度成功");
                        }
                    } else {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showCredit(false, bean.getResultMessage());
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
            public void onFailure(String content) {

                Log.e("ll_rr", "获取信贷额度失败:" + content);

                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showCredit(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {

                Log.e("ll_rr", "获取信贷额度超时");

                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showCredit(false, "获取信贷额度超时");
                }
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }


    /**
     * 获取个人信息
     */
    public void getUserInfo(final String tag) {

        // setJsonParams reads Config.userInfo while the request body is built, so without a user
        // nothing is sent and the view receives no callback at all.
        if (Config.userInfo == null) {
            return;
        }

        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ALLUSERINFO, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {

                // One timestamp feeds both the signature and the timestamp field, so the two
                // values in the body always agree.
                String time = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseAuthSignBean signBean = new BaseAuthSignBean(RequestUrl.ALLUSERINFO_ENUM,
                        time,
                        Config.BUSINESS_NUMBER,
                        Config.userInfo.getUserId());
                BaseAuthPostBean entity = new BaseAuthPostBean();
                // The body carries the signature computed from service, time, merchant number and
                // user id, together with those same four values.
                entity.setSignature(signBean.getSign());
                entity.setService(RequestUrl.ALLUSERINFO_ENUM);
                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                entity.setTimestamp(time);
                entity.setUserId(Config.userInfo.getUserId());

                Gson gson = new Gson();
                return gson.toJson(entity);
            }

            @Override
            public void onSuccess(String content) {

                Log.e("ll_rr", "获取个人信息结果：" + content);

                try {
                    Gson gson = new Gson();
                    AllUserInfoEntity entity = gson.fromJson(content, AllUserInfoEntity.class);

                    if ("0".equals(entity.getResultCode())) {
                        // The whole reply is cached in Config; PersonInfoAuthPresenter later
                        // replaces its base info inside this cached object.
                        Config.allUserAuthInfoEntity = entity;

                        if (fragmentLoan != null && !isDestory) {
                            // Success passes an empty message, so the view has to rely on the flag
                            // alone.
                            fragmentLoan.showCheckUserInfo(true, "");
                        }
                    } else {
                        if (fragmentLoan != null && !isDestory) {
                            fragmentLoan.showCheckUserInfo(false, entity.getResultMessage());
                        }
                    }

                } catch (Exception e) {
                    if (fragmentLoan != null && !isDestory) {
                        fragmentLoan.showCheckUserInfo(false, "获取个人信息失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "获取个人信息失败:" + content);
                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showCheckUserInfo(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                Log.e("ll_rr", "获取个人信息超时");
                if (fragmentLoan != null && !isDestory) {
                    fragmentLoan.showCheckUserInfo(false, "请求超时");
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
        // Clearing the view before the superclass teardown means a response still in flight finds
        // fragmentLoan null and returns without touching the destroyed fragment.
        fragmentLoan = null;
        super.onDestroy();
    }
}
