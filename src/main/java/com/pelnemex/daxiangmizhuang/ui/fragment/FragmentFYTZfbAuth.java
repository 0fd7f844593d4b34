package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;

import com.pelnemex.daxiangmizhuang.mvp.entity.ZfbAuthResult;
import com.pelnemex.daxiangmizhuang.mvp.presenter.ZfbAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentZfbView;

/**
 * 支付宝认证：提交账号和密码，成功后（alipay=WaittingCheck）返回。
 */
public class FragmentFYTZfbAuth extends FragmentAccountAuth implements IFragmentZfbView {
    private ZfbAuthPresenter presenter;

    public static FragmentFYTZfbAuth newInstance(Bundle bundle) {
        FragmentFYTZfbAuth fragment = new FragmentFYTZfbAuth();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String[] names() {
        return new String[]{"支付宝认证", "支付宝账号", "支付宝密码"};
    }

    @Override
    public void initData() {
        presenter = new ZfbAuthPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    void submit(String account, String pwd) {
        presenter.doZfbAuth(account, pwd);
    }

    @Override
    public void showResult(boolean status, String flag, ZfbAuthResult entity) {
        showResult(status, flag);
    }
}
