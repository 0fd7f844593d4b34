/*
 * Acts as a container fragment whose real content is a child fragment placed into
 * fl_person_container. When lazy initialization runs, it loads a fresh FragmentFYTPersonCenter
 * only if no child of that class exists yet, so a restored container keeps its existing child
 * instead of stacking a duplicate.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseMainFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;

public class  FragmentPersonContainer extends BaseMainFragment {

    /**
     * Stores the argument under the key "arguments"; nothing shown here reads it.
     */
    public static FragmentPersonContainer newInstance(String arguments) {
        Bundle args = new Bundle();
        args.putString("arguments", arguments);
        FragmentPersonContainer fragment = new FragmentPersonContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_person_container;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The child check keeps a restored child in place instead of loading a second copy into
        // the same frame.
        if (findChildFragment(FragmentFYTPersonCenter.class) == null) {
            loadRootFragment(R.id.fl_person_container, FragmentFYTPersonCenter.newInstance(new Bundle()));
        }
    }
}
