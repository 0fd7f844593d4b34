/*
 * Sends a password change by serializing the caller's ChangePswPostBean to JSON unchanged and
 * posting it with an unsigned header. Result code "0" reports true with a fixed text to an
 * IFragmentManagerPwd view. Any other code reports false with the server message, and failures and
 * timeouts report false with their own texts. Requests are skipped once isDestory is set, and
 * callbacks touch the view only while it is non-null and not destroyed.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ChangePswPostBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentManagerPwd;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class ManagerPwdPresenter extends BaseLoanPresenter {
    private IFragmentManagerPwd view;

    public ManagerPwdPresenter(IFragmentManagerPwd viewCallback) {
        super(viewCallback.getmContext());
        view = viewCallback;
    }

    public void doChange(final ChangePswPostBean entity, String tag) {
        // No request is queued after teardown.
        if(isDestory){
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_CHANGE, new VolleyUtil.VolleyResponse() {

            @Override
            public void onSuccess(String content) {
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    // The literal-first comparison sends a null result code to the error branch; a
                    // null parse result throws and lands in the catch.
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showResult(true, "修改成功");
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(false, resultEntity.getResultMessage());
                        }
                    }
                } catch (Exception e) {
                    // Catches any exception from parsing or from the view call inside the try, and
                    // reports false with a fixed text.
                    Log.e("ll_rr", "重置密码异常：");
                    if (view != null && !isDestory) {
                        view.showResult(false, "修改失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "修改密码失败：" + content);
                if (view != null && !isDestory) {
                    view.showResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                Log.e("ll_rr", "修改密码失败：请求超时");
                if (view != null && !isDestory) {
                    view.showResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                // The body is exactly the entity's fields; no signature or timestamp is added.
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
        // Clearing view first makes late replies skip the view.
        view = null;
        super.onDestroy();
    }
}
