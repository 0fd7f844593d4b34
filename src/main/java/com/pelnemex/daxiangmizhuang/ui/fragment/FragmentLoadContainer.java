package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseMainFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;

/**
 * des:首页fragment容器
 */
public class FragmentLoadContainer extends BaseMainFragment {

    public static FragmentLoadContainer newInstance(String arguments) {
        Bundle bundle = new Bundle();
        bundle.putString("arguments", arguments);
        FragmentLoadContainer frag = new FragmentLoadContainer();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int setLayout() {
        return R.layout.screen_load_container;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent dataSynEvent) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (findChildFragment(FragmentIndex.class) == null) {
            loadRootFragment(R.id.fl_load_container, FragmentIndex.newInstance(getArguments().getString("arguments")));
        }
    }
}
