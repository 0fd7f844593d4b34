package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RegisterPostContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetCodePostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.RegisterPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanRegisterPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanRegister;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.TimeButton;

/**
 * 注册 (older form with invite code); same requests as FragmentFytRegister.
 */
public class FragmentLoanRegister extends BaseFragment implements IFragmentLoanRegister, View.OnClickListener {

    @BindView(R.id.ll_register) LinearLayout ll_register;
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.edt_tel) ClearableEditText edtTel;
    @BindView(R.id.edt_check_code) ClearableEditText edtCheckCode;
    @BindView(R.id.btn_code) TimeButton btn_code;
    @BindView(R.id.edt_pwd) ClearableEditText edtPwd;
    @BindView(R.id.edt_check_pwd) ClearableEditText edtCheckPwd;
    @BindView(R.id.edt_invite_code) ClearableEditText edtInviteCode;
    @BindView(R.id.chb_agreement) CheckBox chbAgreement;
    @BindView(R.id.tv_agreement) TextView tv_agreement;
    @BindView(R.id.btn_confirm) TextView btnConfirm;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.ll_main) LinearLayout ll_main;

    private LoanRegisterPresenter presenter;
    private boolean isPost = false;

    public static FragmentLoanRegister newInstance(Bundle bundle) {
        FragmentLoanRegister fragment = new FragmentLoanRegister();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.screen_loan_register;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        txtTitle.setText("注册");
        rlBack.setOnClickListener(ExitClickListener);
        presenter = new LoanRegisterPresenter(this);
        addLifeCircle(presenter);
        btn_code.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void onClick(View v) {
        String phone = edtTel.getText().toString().trim();
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        if (v.getId() == R.id.btn_code) {
            if (btn_code.isStart()) return;
            if (!VerifyUtil.isMobileNO(phone)) {
                CommonUtils.ToastS(_mActivity, "手机号码输入有误");
                return;
            }
            GetCodePostSignBean bean = new GetCodePostSignBean(RequestUrl.CODE_ENUM, t, Config.BUSINESS_NUMBER, "Register", phone);
            GetCodePostEntity entity = new GetCodePostEntity();
            entity.setCellphone(phone);
            entity.setType("Register");
            entity.setMerchantNo(Config.BUSINESS_NUMBER);
            entity.setService(RequestUrl.CODE_ENUM);
            entity.setTimestamp(t);
            entity.setSignature(bean.getSign());
            btn_code.start();
            presenter.getCode(entity, "getCode");
        } else if (v.getId() == R.id.tv_agreement) {
            Intent help = new Intent(_mActivity, WebActivity.class);
            help.putExtra("type", "register_agree");
            _mActivity.startActivity(help);
        } else if (!isPost) {
            String code = edtCheckCode.getText().toString().trim();
            String psw = edtPwd.getText().toString().trim();
            String invite = edtInviteCode.getText().toString().trim();
            String refCode = TextUtils.isEmpty(invite) ? Config.REF_CODE : invite;
            if (!VerifyUtil.isMobileNO(phone)) {
                CommonUtils.ToastS(_mActivity, "手机号码输入有误");
            } else if (TextUtils.isEmpty(code)) {
                CommonUtils.ToastS(_mActivity, "验证码不能为空");
            } else if (TextUtils.isEmpty(psw)) {
                CommonUtils.ToastS(_mActivity, "密码不能为空");
            } else if (!psw.equals(edtCheckPwd.getText().toString().trim())) {
                CommonUtils.ToastS(_mActivity, "密码与确认密码不相同");
            } else if (!chbAgreement.isChecked()) {
                CommonUtils.ToastS(_mActivity, "未同意用户协议");
            } else {
                RegisterPostSignBean bean = new RegisterPostSignBean(RequestUrl.REGISTER_ENUM, t, Config.BUSINESS_NUMBER, phone, code, psw, refCode, "Android");
                RegisterPostContentEntity entity = new RegisterPostContentEntity();
                entity.setCellphone(phone);
                entity.setVercode(code);
                entity.setPassword(psw);
                entity.setRefcode(refCode);
                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                entity.setService(RequestUrl.REGISTER_ENUM);
                entity.setTimestamp(t);
                entity.setSignature(bean.getSign());
                entity.setDeviceType("Android");
                isPost = true;
                presenter.doRegister(entity, "doRegister");
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (btn_code != null && btn_code.isStart()) {
            btn_code.reset("");
        }
        super.onDestroyView();
    }

    @Override
    public void showCode(boolean flag, String msg) {
        CommonUtils.ToastS(_mActivity, flag ? "发送成功" : msg);
        if (!flag) {
            btn_code.reset("");
        }
    }

    @Override
    public void ShowResult(boolean flag, String msg) {
        isPost = false;
        CommonUtils.ToastS(_mActivity, flag ? "注册成功" : msg);
        if (flag) {
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
        }
    }
}
