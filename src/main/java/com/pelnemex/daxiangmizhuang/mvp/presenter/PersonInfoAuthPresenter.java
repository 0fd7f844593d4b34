/*
 * Submits the user's basic personal information and reports the result to an
 * IFragmentPersonInfoAuth view. postPersonInfoAuth sends the given PersonInfoPostEntity as the
 * JSON body. On result code "0" it parses the same reply again as a BaseUserInfoEntity and stores
 * it as the base info of the cached Config.allUserAuthInfoEntity. If that cache or its data is
 * absent, the resulting exception is caught and the view is told the submission failed.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.google.gson.Gson;
import com.near.utils.LogUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactsAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.PersonInfoPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonInfoAuth;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class PersonInfoAuthPresenter extends BaseLoanPresenter {

    private IFragmentPersonInfoAuth view;

    public PersonInfoAuthPresenter(IFragmentPersonInfoAuth view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 提交基本信息
     */
    public void postPersonInfoAuth(final PersonInfoPostEntity postEntity, final ContactsAuthPostBean postBean) {

        // Only postEntity is serialized into the body, and the request is sent under the fixed tag
        // "postPersonInfoAuth".
        VolleyUtil.getCommonPost(mContext, "postPersonInfoAuth", Config.getUrl() + RequestUrl.ACTION_PERSON_INFO_ENUM, new VolleyUtil.VolleyResponse() {
            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                Gson gson = new Gson();
                return gson.toJson(postEntity);
            }

            @Override
            public void onSuccess(String content) {
                LogUtil.logE(content);
                try {
                    Gson gson = new Gson();
                    BaseResultBean bean = gson.fromJson(content, BaseResultBean.class);
                    // Calling equals on the result code throws when the code is absent; that
                    // exception lands in the catch block and is shown as the generic failure.
                    if (bean.getResultCode().equals("0")) {
                        if (view != null && !isDestory) {

                            // The success reply itself is read as the new base info and replaces
                            // the entry inside the cached user entity in place.
                            BaseUserInfoEntity entity = new Gson().fromJson(content, BaseUserInfoEntity.class);
                            Config.allUserAuthInfoEntity.getData().setBaseInfo(entity);
                            if (view != null && !isDestory) {
                                view.showResult(true, "提交成功");
                            }
                        }
                    } else {
                        if (view != null && !isDestory) {
                            view.showResult(false, bean.getResultMessage());
                        }
                    }
                } catch (Exception e) {
                    // Every exception from parsing or from updating the cache ends here with the
                    // same fixed failure text, and no stack trace is printed.
                    if (view != null && !isDestory) {
                        view.showResult(false, "提交失败");
                    }
                }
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
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    @Override
    public void onDestroy() {
        // Clearing the view before the superclass teardown stops late responses from reaching the
        // destroyed fragment.
        view = null;
        super.onDestroy();
    }
}
