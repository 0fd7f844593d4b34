/*
 * A base class for screens where the user submits text. Subclasses supply names(), where index 0
 * is the title and index 1 is the word used in the "请输入" prompt, and also post(). submit checks
 * the login state, then the subclass's check(), then for empty text and for a request already
 * running, and only then calls post with the trimmed text and a timestamp. isPost blocks repeat
 * submissions until showResult clears it, so every post path must end in showResult, or later taps
 * only show "正在提交...".
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

/**
 * 投诉、意见反馈：需登录，内容必填，提交结果提示后返回。
 */
public abstract class FragmentPostContent extends BaseFragment {
    private EditText edt_content;
    /**
     * True from the call to post until showResult; it is the only guard against submitting twice.
     */
    private boolean isPost = false;

    /**
     * 标题、内容名
     */
    abstract String[] names();

    /**
     * 内容之前的检查，不通过时自行提示
     */
    boolean check() {
        // By default there are no extra conditions; a subclass that returns false must show its
        // own message.
        return true;
    }

    /**
     * content is trimmed and never empty; t is the current time as "yyyyMMddHHmmss" from
     * TimeUtils.getSignTime.
     */
    abstract void post(String content, String t);

    @Override
    public void initView() {
        ((TextView) root.findViewById(R.id.txt_title)).setText(names()[0]);
        root.findViewById(R.id.rl_back).setOnClickListener(ExitClickListener);
        edt_content = root.findViewById(R.id.edt_content);
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // When not logged in, this opens the login screen, brought to the front if it is already
        // in the stack, and drops the submission; the user has to tap again afterwards.
        if (Config.userInfo == null) {
            Intent login = new Intent(_mActivity, LoanLoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            login.putExtra("type", "login");
            _mActivity.startActivity(login);
            return;
        }
        String content = edt_content.getText().toString().trim();
        // check() runs before the empty-text test, so a subclass's own message comes before the
        // "请输入" message.
        if (!check()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            CommonUtils.ToastS(_mActivity, "请输入" + names()[1]);
        } else if (isPost) {
            CommonUtils.ToastS(_mActivity, "正在提交...");
        } else {
            // Set before post is called, so a second tap that arrives before the reply is turned
            // away.
            isPost = true;
            post(content, TimeUtils.getSignTime(System.currentTimeMillis()));
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    public void showResult(boolean flag, String msg) {
        // Reset on success and on failure, so the user can retry after a failure; on success the
        // screen closes, and this needs _mActivity to be a BaseFragmentActivity.
        isPost = false;
        CommonUtils.ToastS(_mActivity, msg);
        if (flag) {
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
        }
    }
}
