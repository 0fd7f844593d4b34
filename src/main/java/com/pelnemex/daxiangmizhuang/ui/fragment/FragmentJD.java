package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.presenter.SuperAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentSuperAuth;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;

/**
 * 京东认证：提交京东账号和密码（userinfo.extra.auth），成功后返回。
 */
public class FragmentJD extends BaseFragment implements IFragmentSuperAuth {
    private EditText edtAccount;
    private EditText edtPwd;
    private SuperAuthPresenter presenter;
    private boolean isPost = false;

    public static FragmentJD newInstance(Bundle bundle) {
        FragmentJD fragment = new FragmentJD();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_auth_account;
    }

    @Override
    public void initView() {
        root.findViewById(R.id.rl_back).setOnClickListener(ExitClickListener);
        ((TextView) root.findViewById(R.id.txt_title)).setText("京东认证");
        edtAccount = root.findViewById(R.id.edt_account);
        edtAccount.setHint("请输入京东账号");
        edtPwd = root.findViewById(R.id.edt_pwd);
        edtPwd.setHint("请输入京东密码");
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edtAccount.getText().toString().trim();
                String pwd = edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    CommonUtils.ToastS(_mActivity, "请输入京东账号");
                } else if (TextUtils.isEmpty(pwd)) {
                    CommonUtils.ToastS(_mActivity, "请输入京东密码");
                } else if (!isPost) {
                    isPost = true;
                    hideSoftInput();
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在提交...");
                    presenter.doSuperAuth(account, pwd, null, null);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new SuperAuthPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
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
