package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnemex.daxiangmizhuang.R;

/**
 * des:首页fragment容器 (the home tab): the index container with FragmentIndex as its first child
 */
public class FragmentLoadContainer extends FragmentIndexContainer {

    public static FragmentLoadContainer newInstance(String arguments) {
        Bundle bundle = new Bundle();
        bundle.putString("arguments", arguments);
        FragmentLoadContainer frag = new FragmentLoadContainer();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (findChildFragment(FragmentIndex.class) == null) {
            loadRootFragment(R.id.fl_load_container, FragmentIndex.newInstance(getArguments().getString("arguments")));
        }
    }
}
