package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanResultBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanComfirm;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 借款协议页：创建订单，成功时把订单号交给 showLoanResult。
 */
public class FragmentComfirmOrderPresenter extends BaseLoanPresenter {
    private IFragmentLoanComfirm view;

    public FragmentComfirmOrderPresenter(IFragmentLoanComfirm view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 提交订单
     */
    public void doLoan(final LoanPostBean entity, String tag) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ADD_ORDER, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    LoanResultBean bean = new Gson().fromJson(content, LoanResultBean.class);
                    if ("0".equals(bean.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showLoanResult(true, bean.getOrderId());
                        }
                    } else if (view != null && !isDestory) {
                        view.showLoanResult(false, bean.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showLoanResult(false, "借款申请提交失败");
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "借款失败:" + content);
                if (view != null && !isDestory) {
                    view.showLoanResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showLoanResult(false, "请求超时");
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
