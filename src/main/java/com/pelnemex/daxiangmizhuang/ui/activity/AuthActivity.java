/*
 * Hosts one authentication step chosen by the caller. The launching intent's "type" extra picks
 * which fragment becomes the root of fl_container, and an optional "load" extra is forwarded to
 * that fragment in a Bundle. Some types bypass that Bundle: "auth" gets an empty one and "fix"
 * gets every intent extra. Back presses pop the fragment stack while it holds more than one entry,
 * then fall through to the base handling.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentContactsAuth1;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTBankInfoAuth1;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTOperatorAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTRealNameAuthStep04;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentIdentityAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentJD;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentPersonInfoCompany;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentQQ;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentWechat;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

public class AuthActivity extends BaseFragmentActivity {

    /**
     * Routing key read in initView; getStringExtra replaces this empty default with null when the
     * extra is absent.
     */
    private String type = "";
    /**
     * Optional value passed on to most fragments under the same "load" key.
     */
    private String load = "";
    private String content = "";

    @Override
    public int setLayoutID() {
        // Keeps the soft keyboard hidden when the window first gains focus, even if the first
        // fragment shows an input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_auth;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        load = getIntent().getStringExtra("load");
        content = getIntent().getStringExtra("content");

        // TextUtils.isEmpty covers both a missing (null) and an empty type; either case shows a
        // toast and asks the activity to finish.
        if (TextUtils.isEmpty(type)) {
            CommonUtils.ToastS(this, "异常错误，请传入type");
            finish();
        }
        Bundle data = new Bundle();
        // The key is added only when load has text, so fragments see no "load" entry at all
        // instead of an empty string.
        if (!TextUtils.isEmpty(load)) {
            data.putString("load", load);
        }
        // Each type selects the root fragment. An unknown type leaves the container empty.
        if ("basic".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentIdentityAuth.newInstance(data));
        } else if ("personinfo".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentPersonInfoCompany.newInstance(data));
        } else if ("bank".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFYTBankInfoAuth1.newInstance(data));
        } else if ("contacts".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentContactsAuth1.newInstance(data));
        } else if ("qq".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentQQ.newInstance(data));
        } else if ("wechat".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentWechat.newInstance(data));
        } else if ("phone".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFYTOperatorAuth.newInstance(data));
        } else if ("jd".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentJD.newInstance(data));
        } else if ("auth".equals(type)) {
            // This step ignores load and starts from an empty Bundle.
            loadRootFragment(R.id.fl_container, FragmentFYTAuth.newInstance(new Bundle()));
        } else if ("fix".equals(type)) {
            // The real-name step receives every intent extra, including type and content, not just
            // load.
            loadRootFragment(R.id.fl_container, FragmentFYTRealNameAuthStep04.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    public void initData() {}

    @Override
    public void doMainCallBack(DataSynEvent synEvent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results with request codes 69 or 96 reach the fragment lookup; every
        // result, successful or not, is then passed to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 69) {
                FragmentIdentityAuth mFragment = findFragment(FragmentIdentityAuth.class);
            } else if (requestCode == 96) {
                FragmentIdentityAuth mFragment = findFragment(FragmentIdentityAuth.class);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressedSupport() {
        // When more than one fragment is stacked, the top one is popped first and the base back
        // handling still runs afterwards.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        }
        super.onBackPressedSupport();
    }
}
