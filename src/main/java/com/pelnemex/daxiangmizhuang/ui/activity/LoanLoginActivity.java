/*
 * Hosts the account screens in one container and picks the root fragment from the "type" intent
 * extra: login, registration, password recovery or password change, with login as the default. A
 * "tag" extra of "index" makes the back key post a "go index" event on the EventBus before the
 * normal back handling runs.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFytForgetPwd;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFytRegister;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanLogin;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentManagerPwd;

import org.greenrobot.eventbus.EventBus;

public class LoanLoginActivity extends BaseFragmentActivity {
    /**
     * Both fields are replaced in initView by intent extras, which are null when an extra is
     * absent; TextUtils.isEmpty treats null and "" alike.
     */
    private String type = "";
    private String tag = "";



    @Override
    public int setLayoutID() {
        return R.layout.activity_loan_login;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        tag = getIntent().getStringExtra("tag");

        if (TextUtils.isEmpty(type)) {
            type = "login";
        }
        // Only the login fragment receives the type in its bundle. A type that matches none of the
        // four strings, such as "other", leaves the container empty.
        if ("login".equals(type)) {
            Bundle mbundle = new Bundle();
            mbundle.putString("type",type);
            loadRootFragment(R.id.fl_container, FragmentLoanLogin.newInstance(mbundle));
        } else if ("register".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFytRegister.newInstance(new Bundle()));
        } else if ("forget".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFytForgetPwd.newInstance(new Bundle()));
        } else if ("modify".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentManagerPwd.newInstance(new Bundle()));
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressedSupport() {
        // Pops the top fragment when more than one entry is stacked, then still falls through to
        // the default back handling.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        }
        super.onBackPressedSupport();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status;
        if (keyCode == KeyEvent.KEYCODE_BACK)//表示按返回键时的操作
        {
            // The event is posted before super.onKeyDown, so subscribers receive it before the
            // activity reacts to the back key.
            if ("index".equals(tag)) {
                DataSynEvent msg = new DataSynEvent();
                msg.setCommand("go index");
                EventBus.getDefault().post(msg);
            }
            status = super.onKeyDown(keyCode, event);
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }
}
