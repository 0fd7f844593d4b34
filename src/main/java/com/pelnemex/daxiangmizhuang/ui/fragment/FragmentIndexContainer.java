/*
 * Empty host fragment for the home tab: it supplies its layout and builds instances with the given
 * string in the arguments bundle. Its setup and callback hooks do nothing.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseMainFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;

/**
 * des:首页fragment容器
 */

public class FragmentIndexContainer extends BaseMainFragment {

    public static FragmentIndexContainer newInstance(String arguments) {
        Bundle bundle = new Bundle();
        bundle.putString("arguments", arguments);
        FragmentIndexContainer frag = new FragmentIndexContainer();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_index_container;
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

    /**
     * Only the base class's lazy initialization runs; nothing else is loaded here.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }
}
