package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;

/**
 * 账号认证页（支付宝、京东、微信、QQ）：填写账号（及密码）提交，成功后返回。
 */
public abstract class FragmentAccountAuth extends BaseFragment {
    private EditText edtAccount;
    private EditText edtPwd;
    private boolean isPost = false;

    /**
     * 标题、账号名、密码名（null：不填密码）
     */
    abstract String[] names();

    abstract void submit(String account, String pwd);

    @Override
    public int setLayout() {
        return R.layout.fragment_auth_account;
    }

    @Override
    public void initView() {
        final String[] names = names();
        root.findViewById(R.id.rl_back).setOnClickListener(ExitClickListener);
        ((TextView) root.findViewById(R.id.txt_title)).setText(names[0]);
        edtAccount = root.findViewById(R.id.edt_account);
        edtAccount.setHint("请输入" + names[1]);
        edtPwd = root.findViewById(R.id.edt_pwd);
        if (names[2] == null) {
            edtPwd.setVisibility(View.GONE);
        } else {
            edtPwd.setHint("请输入" + names[2]);
        }
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edtAccount.getText().toString().trim();
                String pwd = names[2] == null ? null : edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    CommonUtils.ToastS(_mActivity, "请输入" + names[1]);
                } else if (names[2] != null && TextUtils.isEmpty(pwd)) {
                    CommonUtils.ToastS(_mActivity, "请输入" + names[2]);
                } else if (!isPost) {
                    isPost = true;
                    hideSoftInput();
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在提交...");
                    submit(account, pwd);
                }
            }
        });
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    public void showResult(boolean status, String flag) {
        isPost = false;
        DialogManager.getInstance().clearLoadDialog();
        CommonUtils.ToastS(_mActivity, flag);
        if (status) {
            _mActivity.onBackPressed();
        } else if ("登录状态失效".equals(flag)) {
            _mActivity.finish();
        }
    }
}
