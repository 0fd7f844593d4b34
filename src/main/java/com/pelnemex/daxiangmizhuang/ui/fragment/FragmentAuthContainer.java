/*
 * Fragment built by newInstance with a type string stored under the "arguments" key. It shows the
 * fragment_index_container layout through the BaseMainFragment setLayout hook and logs when its
 * view is destroyed.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.near.utils.LogUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseMainFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;

public class FragmentAuthContainer extends BaseMainFragment {

    /**
     * The type goes into the arguments Bundle, so it survives the system recreating the fragment.
     */
    public static FragmentAuthContainer newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("arguments", type);
        FragmentAuthContainer fragment = new FragmentAuthContainer();
        fragment.setArguments(args);
        return fragment;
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

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * Calls the base class first, then logs that the view was torn down.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        LogUtil.logD("FragmentAuthContainer onDestroyView");
    }



}
