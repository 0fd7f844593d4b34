package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;

import com.pelnemex.daxiangmizhuang.mvp.presenter.SuperAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentSuperAuth;

/**
 * 京东认证：提交京东账号和密码（userinfo.extra.auth）。
 */
public class FragmentJD extends FragmentAccountAuth implements IFragmentSuperAuth {
    private SuperAuthPresenter presenter;

    public static FragmentJD newInstance(Bundle bundle) {
        FragmentJD fragment = new FragmentJD();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String[] names() {
        return new String[]{"京东认证", "京东账号", "京东密码"};
    }

    @Override
    public void initData() {
        presenter = new SuperAuthPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    void submit(String account, String pwd) {
        presenter.doSuperAuth(account, pwd, null, null);
    }
}
