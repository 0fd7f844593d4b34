package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentAuth;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 认证信息：拉取用户全部认证信息存入 Config.allUserAuthInfoEntity，结果交给 showAuthInfo。
 */
public class FragmentAuthPresenter extends BaseLoanPresenter {
    private IFragmentAuth view;

    public FragmentAuthPresenter(IFragmentAuth view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 获取认证信息
     */
    public void getAuthInfo(String tag) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_ALLUSERINFO, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "认证信息：" + content);
                try {
                    AllUserInfoEntity entity = new Gson().fromJson(content, AllUserInfoEntity.class);
                    if ("0".equals(entity.getResultCode())) {
                        Config.allUserAuthInfoEntity = entity;
                        if (view != null && !isDestory) {
                            view.showAuthInfo(true, "");
                        }
                    } else if (view != null && !isDestory) {
                        view.showAuthInfo(false, entity.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showAuthInfo(false, "获取认证信息失败");
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showAuthInfo(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showAuthInfo(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseAuthSignBean sign = new BaseAuthSignBean(RequestUrl.ALLUSERINFO_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                BaseAuthPostBean entity = new BaseAuthPostBean();
                entity.setService(RequestUrl.ALLUSERINFO_ENUM);
                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                entity.setTimestamp(t);
                entity.setUserId(Config.userInfo.getUserId());
                entity.setSignature(sign.getSign());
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
