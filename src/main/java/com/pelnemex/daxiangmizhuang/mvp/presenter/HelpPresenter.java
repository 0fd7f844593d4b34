/*
 * Presenter for a help screen that sends one recharge-list request through VolleyUtil and passes
 * only failures and timeouts to its IFragmentHelp view. A successful response is written to the
 * log and not passed on. Callbacks reach the view only while it is still attached and the
 * presenter is not destroyed.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.near.utils.LogUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentHelp;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

public class HelpPresenter extends BaseLoanPresenter {
    /**
     * Held so the request callbacks can report to the fragment; onDestroy clears it, which is why
     * every callback checks it for null before use.
     */
    private IFragmentHelp view;

    /**
     * The view supplies the context that BaseLoanPresenter receives, so view must not be null
     * here.
     */
    public HelpPresenter(IFragmentHelp view) {
        super(view.getmContext());
        this.view = view;
    }

    public void getRechargeList() {
        // Posts with an empty JSON body and unsigned headers. The success callback only logs the
        // body, so the view hears about this request only on failure or timeout.
        VolleyUtil.getCommonPost(mContext, "getRechargeList", "",
                new VolleyUtil.VolleyResponse() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtil.logE(content);

                    }

                    @Override
                    public void setStringParams(Map<String, String> map) {

                    }

                    @Override
                    public String setJsonParams() {
                        return "";
                    }

                    @Override
                    public void onFailure(String content) {
                        // A reply can arrive after onDestroy has cleared view, so both the null
                        // check and the destroyed flag are tested before touching the fragment.
                        if (view != null && (!isDestory)) {
                            view.showResult(false, content);
                        }
                    }

                    @Override
                    public void onTimeOut(String content) {
                        if (view != null && (!isDestory)) {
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
        // view is cleared before the superclass teardown so that any callback still in flight sees
        // null and skips the view.
        view = null;
        super.onDestroy();
    }

}
