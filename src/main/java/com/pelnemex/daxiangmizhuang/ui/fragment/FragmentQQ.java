/*
 * Gives FragmentAccountAuth the QQ title and field label. The entered account goes to
 * SuperAuthPresenter.doSuperAuth as its fourth argument, with the other three null; pwd is
 * ignored.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;

import com.pelnemex.daxiangmizhuang.mvp.presenter.SuperAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentSuperAuth;

/**
 * QQ认证：提交QQ号（userinfo.extra.auth）。
 */
public class FragmentQQ extends FragmentAccountAuth implements IFragmentSuperAuth {
    private SuperAuthPresenter presenter;

    public static FragmentQQ newInstance(Bundle bundle) {
        FragmentQQ fragment = new FragmentQQ();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String[] names() {
        return new String[]{"QQ认证", "QQ号", null};
    }

    @Override
    public void initData() {
        presenter = new SuperAuthPresenter(this);
        // The presenter is tied to the fragment's lifecycle here.
        addLifeCircle(presenter);
    }

    @Override
    void submit(String account, String pwd) {
        // presenter is set only in initData, so submit needs initData to have run first.
        presenter.doSuperAuth(null, null, null, account);
    }
}
