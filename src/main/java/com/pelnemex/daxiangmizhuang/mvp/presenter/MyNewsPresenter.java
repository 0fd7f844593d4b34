/*
 * Fetches a message list by posting the caller's GetMessagePostBean as JSON with an unsigned
 * header. It then passes the parsed data, or null with a failure text, to an IFragmentMyNews view.
 * Unlike the request methods of the other presenters, getMessage does not check isDestory before
 * queuing. Late replies are stopped only by the view and isDestory checks inside the callbacks.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetMessagePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetMessageResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentMyNews;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class MyNewsPresenter extends BaseLoanPresenter {
    private IFragmentMyNews view;

    public MyNewsPresenter(IFragmentMyNews viewCallback) {
        super(viewCallback.getmContext());
        view = viewCallback;
    }

    public void getMessage(final GetMessagePostBean entity, String tag) {
        // The request is queued even after teardown; the callbacks then drop the reply.
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_MESSAGE_LIST, new VolleyUtil.VolleyResponse() {

            @Override
            public void onSuccess(String content) {
                try {
                    // This local entity shadows the captured parameter of the same name, so inside
                    // onSuccess it refers to the parsed reply.
                    GetMessageResultEntity entity = new Gson().fromJson(content, GetMessageResultEntity.class);
                    if ("0".equals(entity.getResultCode())) {
                        if (view != null && !isDestory) {
                            // Result code "0" passes the parsed data with true; any other code
                            // passes false, the server message and null.
                            view.showResult(true, "获取成功", entity.getData());
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(false, entity.getResultMessage(), null);
                        }
                    }
                } catch (Exception e) {
                    if (view != null && !isDestory) {
                        // Any exception, including a null parse result from an empty body, reports
                        // false with a fixed text.
                        view.showResult(false, "获取失败", null);
                    }
                    e.printStackTrace();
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
                // Here entity is the method parameter, serialized unchanged.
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
        // Nulling view before the base teardown makes late callbacks skip it.
        view = null;
        super.onDestroy();
    }
}
