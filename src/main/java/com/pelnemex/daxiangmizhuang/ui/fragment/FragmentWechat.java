/*
 * Gives FragmentAccountAuth the WeChat title and field label. The entered account goes to
 * SuperAuthPresenter.doSuperAuth as its third argument, with the rest null, whereas FragmentQQ
 * uses the fourth; pwd is ignored.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;

import com.pelnemex.daxiangmizhuang.mvp.presenter.SuperAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentSuperAuth;

/**
 * 微信认证：提交微信号（userinfo.extra.auth）。
 */
public class FragmentWechat extends FragmentAccountAuth implements IFragmentSuperAuth {
    private SuperAuthPresenter presenter;

    public static FragmentWechat newInstance(Bundle bundle) {
        FragmentWechat fragment = new FragmentWechat();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String[] names() {
        return new String[]{"微信认证", "微信号", null};
    }

    @Override
    public void initData() {
        presenter = new SuperAuthPresenter(this);
        // The presenter follows the fragment's lifecycle from here on.
        addLifeCircle(presenter);
    }

    @Override
    void submit(String account, String pwd) {
        // presenter is set only in initData, so initData must run before submit.
        presenter.doSuperAuth(null, null, account, null);
    }
}
