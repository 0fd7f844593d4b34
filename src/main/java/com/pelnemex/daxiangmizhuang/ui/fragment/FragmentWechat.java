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
 * 微信认证：提交微信号（userinfo.extra.auth），成功后返回。
 */
public class FragmentWechat extends BaseFragment implements IFragmentSuperAuth {
    private EditText edtAccount;
    private SuperAuthPresenter presenter;
    private boolean isPost = false;

    public static FragmentWechat newInstance(Bundle bundle) {
        FragmentWechat fragment = new FragmentWechat();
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
        ((TextView) root.findViewById(R.id.txt_title)).setText("微信认证");
        edtAccount = root.findViewById(R.id.edt_account);
        edtAccount.setHint("请输入微信号");
        root.findViewById(R.id.edt_pwd).setVisibility(View.GONE);
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = edtAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    CommonUtils.ToastS(_mActivity, "请输入微信号");
                } else if (!isPost) {
                    isPost = true;
                    hideSoftInput();
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在提交...");
                    presenter.doSuperAuth(null, null, account, null);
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
