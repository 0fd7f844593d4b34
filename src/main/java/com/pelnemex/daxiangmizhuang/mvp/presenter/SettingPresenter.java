package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.near.utils.LogUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentSetting;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * Presenter for the settings screen.
 */
public class SettingPresenter extends BaseLoanPresenter {
    private IFragmentSetting view;

    public SettingPresenter(IFragmentSetting view) {
        super(view.getmContext());
        this.view = view;
    }

    public void getRechargeList() {
        // A successful response is only logged. The view hears only about failure or timeout. The
        // request body is the empty string from setJsonParams.
        VolleyUtil.getCommonPost(mContext, "getRechargeList", "", new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                LogUtil.logE(content);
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
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                return "";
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
