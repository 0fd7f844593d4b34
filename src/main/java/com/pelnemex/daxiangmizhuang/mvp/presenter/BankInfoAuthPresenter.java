package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BankAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BankPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetBankUpDataResult;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBankInfoAuth;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 银行卡绑定：提交银行卡信息，需要时再提交确认。
 */
public class BankInfoAuthPresenter extends BaseLoanPresenter {
    private IFragmentBankInfoAuth view;

    public BankInfoAuthPresenter(IFragmentBankInfoAuth view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 绑定银行卡，结果交给 showBankResult
     */
    public void doBandBank(final BankAuthPostBean entity) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, "doBandBank", Config.getUrl() + RequestUrl.ACTION_BANK_AUTH, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "绑卡结果：" + content);
                try {
                    GetBankUpDataResult result = new Gson().fromJson(content, GetBankUpDataResult.class);
                    if ("0".equals(result.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showBankResult(true, "提交成功", result);
                        }
                    } else if (view != null && !isDestory) {
                        view.showBankResult(false, result.getResultMessage(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showBankResult(false, "提交失败", null);
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showBankResult(false, content, null);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showBankResult(false, "请求超时", null);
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

    /**
     * 确认绑定银行卡，结果交给 showComfirm
     */
    public void doComfirmBank(final BankPostBean entity) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, "doComfirmBank", Config.getUrl() + RequestUrl.ACTION_BANK_COMFIRM, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "绑卡确认结果：" + content);
                try {
                    BaseResultBean result = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(result.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showComfirm(true, "提交成功");
                        }
                    } else if (view != null && !isDestory) {
                        view.showComfirm(false, result.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showComfirm(false, "提交失败");
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showComfirm(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showComfirm(false, "请求超时");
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
        view = null;
        super.onDestroy();
    }
}
