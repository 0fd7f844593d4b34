package com.pelnemex.daxiangmizhuang.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the plain (fragment-less) activities: setContentView(setLayoutID()), then initView() and
 * initData(); DataSynEvent arrives in doMainCallBack.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Title-bar right text, bound by the subclasses' view bindings.
     */
    public TextView txtRight;

    public abstract int setLayoutID();

    public abstract void initView();

    public abstract void initData();

    public abstract void doMainCallBack(DataSynEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        doMainCallBack(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutID());
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
