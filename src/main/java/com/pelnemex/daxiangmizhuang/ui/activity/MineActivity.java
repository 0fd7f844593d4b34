/*
 * Opens one of many account-area screens as the root fragment of a single container, such as
 * records, messages, settings, recharge or registration. The screen is chosen by an exact match on
 * the "type" intent extra. Only the "message" type uses the title, content and time extras, which
 * it forwards to its detail fragment. The activity holds no state beyond these extras and handles
 * the back stack the same way as the other fragment hosts.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentComplaint;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTSetting;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFeedback;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFind;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFytForgetPwd;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFytRegister;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentHelp;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoan;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanRecord;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentMessageDetail;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentMine;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentMyNews;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentPersonCenter;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRecharge;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRepayRecord;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRepayRenew;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

public class MineActivity extends BaseFragmentActivity {
    private String type = "";
    /**
     * Read only for the "message" type. It is null when the sender left the extra out, and is then
     * stored as null in the bundle.
     */
    private String content = "";
    private String title = "";
    private String time = "";

    @Override
    public int setLayoutID() {
        return R.layout.activity_auth;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");


        // finish() only schedules the close and does not return, so the chain below still runs;
        // with a null or empty type no branch matches and nothing is loaded.
        if (TextUtils.isEmpty(type)) {
            CommonUtils.ToastS(this, "异常错误，请传入type");
            finish();
        }
        // Matching is exact and case-sensitive, so "News" or "news " loads nothing.
        if ("loan_record".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentLoanRecord.newInstance(new Bundle()));
        } else if ("news".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentMyNews.newInstance(new Bundle()));
        } else if ("help".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentHelp.newInstance(new Bundle()));
        } else if ("loan".equals(type)) {
            // These two fragments take a String rather than a Bundle, and each gets an empty one.
            loadRootFragment(R.id.fl_container, FragmentLoan.newInstance(""));
        } else if ("repay_record".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentRepayRecord.newInstance(new Bundle()));
        } else if ("repay_renew".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentRepayRenew.newInstance(new Bundle()));
        } else if ("message".equals(type)) {
            // All four values go in under fixed keys for the detail fragment; type is always
            // "message" here.
            Bundle b = new Bundle();
            b.putString("title", title);
            b.putString("content", content);
            b.putString("time", time);
            b.putString("type", type);
            loadRootFragment(R.id.fl_container, FragmentMessageDetail.newInstance(b));
        } else if ("setting".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFYTSetting.newInstance(new Bundle()));
        } else if ("cash_withdrawal".equals(type)) {
            // The "cash_withdrawal" type opens FragmentMine.
            loadRootFragment(R.id.fl_container, FragmentMine.newInstance(new Bundle()));
        } else if ("recharge".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentRecharge.newInstance(new Bundle()));
        } else if ("person_center".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentPersonCenter.newInstance(""));
        } else if ("register".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFytRegister.newInstance(new Bundle()));
        } else if ("forget".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFytForgetPwd.newInstance(new Bundle()));
        } else if ("complaint".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentComplaint.newInstance(new Bundle()));
        } else if ("feedback".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFeedback.newInstance(new Bundle()));
        } else if ("find".equals(type)) {
            loadRootFragment(R.id.fl_container, FragmentFind.newInstance(new Bundle()));
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressedSupport() {
        // With two or more stacked fragments the top one is popped first, and the default handling
        // still runs afterwards.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        }
        super.onBackPressedSupport();
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }
}
