/*
 * Submits a complaint and reports the outcome to an IFragmentPostComplaint view. doCopaint
 * serializes the caller's bean as the JSON body and posts it through VolleyUtil under the caller's
 * tag. A reply succeeds only when its result code is "0"; unparsable replies, transport failures
 * and timeouts all produce showResult(false, ...). Every callback checks the view and the
 * isDestory flag, and onDestroy clears the view.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.CompaintPostBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPostComplaint;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class PostComplaintPresenter extends BaseLoanPresenter {
    private IFragmentPostComplaint view;

    public PostComplaintPresenter(IFragmentPostComplaint view) {
        super(view.getmContext());
        this.view = view;
    }

    /***
     * 投诉
     * @param entity
     */
    public void doCopaint(final CompaintPostBean entity,final String tag) {
        // There is no isDestory check before sending, so the request still goes out after destroy;
        // only delivery to the view is guarded.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_COMPLAINT, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    // A null or malformed reply throws on the next line or here and falls to the
                    // catch, which reports "提交失败".
                    BaseResultBean bean = new Gson().fromJson(content,BaseResultBean.class);
                    if ("0".equals(bean.getResultCode())) {
                        if (view != null&&!isDestory) {
                            view.showResult(true, "提交成功");
                        }
                    } else {
                        if (view != null&&!isDestory) {
                            view.showResult(false, bean.getResultMessage());
                        }
                    }
                } catch (Exception e) {
                    if (view != null&&!isDestory) {
                        view.showResult(false, "提交失败");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null&&!isDestory) {
                    view.showResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null&&!isDestory) {
                    view.showResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> params) {
            }

            @Override
            public String setJsonParams() {
                // The caller's bean is sent exactly as given; no timestamp or signature is added
                // here.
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
        // Cleared before calling super, so late replies are not delivered to a finished view.
        view = null;
        super.onDestroy();
    }
}
