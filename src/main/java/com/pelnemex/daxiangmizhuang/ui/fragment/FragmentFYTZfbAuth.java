package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.ZfbAuthResult;
import com.pelnemex.daxiangmizhuang.mvp.presenter.ZfbAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentZfbView;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;

/**
 * 支付宝认证：账号+密码提交，成功后（alipay=WaittingCheck）返回。
 */
public class FragmentFYTZfbAuth extends BaseFragment implements IFragmentZfbView {
    private EditText edtAccount;
    private EditText edtPwd;
    private ZfbAuthPresenter presenter;
    private boolean isPost = false;

    public static FragmentFYTZfbAuth newInstance(Bundle bundle) {
        FragmentFYTZfbAuth fragment = new FragmentFYTZfbAuth();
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
        ((TextView) root.findViewById(R.id.txt_title)).setText("支付宝认证");
        edtAccount = root.findViewById(R.id.edt_account);
        edtPwd = root.findViewById(R.id.edt_pwd);
        edtAccount.setHint("请输入支付宝账号");
        edtPwd.setHint("请输入支付宝密码");
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edtAccount.getText().toString().trim();
                String pwd = edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    CommonUtils.ToastS(_mActivity, "请输入支付宝账号");
                } else if (TextUtils.isEmpty(pwd)) {
                    CommonUtils.ToastS(_mActivity, "请输入支付宝密码");
                } else if (!isPost) {
                    isPost = true;
                    hideSoftInput();
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在提交...");
                    presenter.doZfbAuth(account, pwd);
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter = new ZfbAuthPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void showResult(boolean status, String flag, ZfbAuthResult entity) {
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
