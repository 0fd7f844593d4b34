/*
 * Runs the registration screen, where the user enters a phone number, requests an SMS code, types
 * a password twice, accepts the agreement and submits. initView binds the views, creates the
 * presenter and wires the listeners. The code button sends a signed GetCodePostEntity through
 * presenter.getCode and starts a 60-second countdown. The confirm button runs check(), then sends
 * a signed RegisterPostContentEntity through presenter.doRegister. The presenter answers through
 * showCode and ShowResult, which reset the isGetCode and isPost guards and close the loading
 * dialog. Touch and focus handlers move focus among the four inputs and hide the keyboard, and
 * onDestroyView stops the timer and subscriptions.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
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
import com.pelnemex.daxiangmizhuang.util.CheckUtils;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the presenter's view through showCode and ShowResult, and as the touch listener for
 * the four input fields and the outer register layout.
 */
public class FragmentFytRegister extends BaseFragment implements IFragmentLoanRegister,View.OnTouchListener{

    @BindView(R.id.btn_left)
    TextView btnLeft;

    @BindView(R.id.tv_close_icon)
    TextView tvCloseIcon;
    @BindView(R.id.tv_close_tx)
    TextView tvCloseTx;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;

    @BindView(R.id.txt_left)
    TextView txtLeft;
    @BindView(R.id.img_left)
    ImageView imgLeft;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.txt_right)
    TextView txtRight;

    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.panel_head)
    RelativeLayout panelHead;
    @BindView(R.id.edt_telphone)
    ClearableEditText edtTelphone;
    @BindView(R.id.edt_check_code)
    ClearableEditText edtCheckCode;
    @BindView(R.id.btn_check_code)
    TextView btnCheckCode;
    @BindView(R.id.edt_pwd)
    ClearableEditText edtPwd;
    @BindView(R.id.edt_check_pwd)
    ClearableEditText edtCheckPwd;
    @BindView(R.id.chb_agreement)
    CheckBox chbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;


    /**
     * Set just before a register request is sent and cleared only in ShowResult, so confirm taps
     * in between only show a toast and cannot send a second request.
     */
    private boolean isPost = false;
    /**
     * Set just before a code request is sent and cleared only in showCode, so extra code-button
     * taps in between only show a toast.
     */
    private boolean isGetCode = false;
    /**
     * Reassigned by each onClick call; onDestroyView unsubscribes whatever it holds at that
     * moment.
     */
    private Subscription subscription;
    /**
     * Reassigned by each onFocousChang call; onDestroyView unsubscribes whatever it holds at that
     * moment.
     */
    private Subscription fouceSub;
    /**
     * Stays null until the first code request; each SendBtnUi call creates and starts a new timer
     * here.
     */
    private CountDownTimer time;
    private LoanRegisterPresenter presenter;

    /**
     * Stores the bundle with setArguments, so the arguments survive when the system recreates the
     * fragment.
     */
    public static FragmentFytRegister newInstance(Bundle bundle) {
        FragmentFytRegister fragmentFytRegister = new FragmentFytRegister();
        fragmentFytRegister.setArguments(bundle);
        return fragmentFytRegister;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_register;
    }

    @Override
    public void initView() {
        // Binding must come first, because every later line in initView dereferences a bound view
        // field.
        ButterKnife.bind(this, root);
        presenter = new LoanRegisterPresenter(this);
        addLifeCircle(presenter);
        txtTitle.setText("注册");
        // Only the back area gets a plain listener here; login, confirm and agreement get
        // throttled Rx click streams below.
        rlBack.setOnClickListener(ExitClickListener);
        onClick(btnLogin);
        onClick(btnConfirm);
        onClick(tvAgreement);
        // The code button keeps a plain listener rather than an Rx stream, because SendBtnUi
        // removes this same listener during the countdown and puts it back in onFinish.
        btnCheckCode.setOnClickListener(onClickListener);
        onFocousChang(edtTelphone);
        onFocousChang(edtCheckCode);
        onFocousChang(edtPwd);
        onFocousChang(edtCheckPwd);
        // onTouch returns false, so these listeners adjust focus without stopping the fields' own
        // touch handling.
        edtTelphone.setOnTouchListener(this);
        edtCheckCode.setOnTouchListener(this);
        edtPwd.setOnTouchListener(this);
        edtCheckPwd.setOnTouchListener(this);
        llRegister.setOnTouchListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void onDestroyView() {
        // time is still null if the user never requested a code.
        if (time != null) {
            time.cancel();
        }
        unsubscribe(subscription);
        unsubscribe(fouceSub);
        // Closes any loading dialog left open by a request whose answer has not arrived yet.
        DialogManager.getInstance().clearLoadDialog();
        super.onDestroyView();
    }

    //获取验证码之后短信倒计时
    public void SendBtnUi() {
        // Runs 60 000 ms in 1 000 ms ticks. Each tick shows the whole seconds left, so 45 300 ms
        // shows "45秒". onFinish makes the button tappable again.
        time = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick rather than once, which does no harm
                // because repeating it changes nothing.
                btnCheckCode.setClickable(false);
                btnCheckCode.setOnClickListener(null);
                btnCheckCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btnCheckCode.setText("重新发送");
                btnCheckCode.setClickable(true);
                // Restoring the same listener object brings the isGetCode guard back into force
                // for the next request.
                btnCheckCode.setOnClickListener(onClickListener);
            }
        };
        time.start();
    }

    /*** 获取验证码点击监听*/
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // The countdown starts as soon as the request is sent, not when it succeeds, so the button
        // stays locked for 60 seconds whatever showCode later reports.
        @Override
        public void onClick(View view) {
            // isGetCode stays true until showCode runs, so taps during a pending request only show
            // a toast.
            if (!isGetCode) {
                String phone = edtTelphone.getText().toString().trim();
                if (CheckUtils.isMobileNO3(phone)) {
                    isGetCode = true;
                    // t is computed once and passed to both the sign bean and the entity, so the
                    // signature covers exactly the timestamp that is sent.
                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                    // The sign bean gets the same service, timestamp, merchant number, type and
                    // phone that are set on the entity below, and its signature is stored in the
                    // entity.
                    GetCodePostSignBean bean=new GetCodePostSignBean(RequestUrl.CODE_ENUM,t,Config.BUSINESS_NUMBER,"Register",phone);
                    GetCodePostEntity entity = new GetCodePostEntity();
                    entity.setCellphone(phone);
                    entity.setType("Register");
                    entity.setMerchantNo(Config.BUSINESS_NUMBER);
                    entity.setService(RequestUrl.CODE_ENUM);
                    entity.setTimestamp(t);
                    entity.setSignature(bean.getSign());
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在发送");
                    presenter.getCode(entity, "getCode");
                    SendBtnUi();
                } else {
                    CommonUtils.ToastS(_mActivity, "手机号码输入有误");
                }
            } else {
                CommonUtils.ToastS(_mActivity, "正在发送验证码...");
            }
        }
    };

    private void onClick(View view) {
        // throttleFirst passes the first click and drops any more for 500 ms; taps at 0, 200 and
        // 600 ms fire at 0 and 600. The lambda captures view, so the switch can tell the three
        // buttons apart.
        subscription = RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (view.getId()) {
                            case R.id.btn_login:
                                    ((BaseFragmentActivity) mContext).onBackPressed();
                                    break;
                            case R.id.btn_confirm:
                                if (!isPost) {
                                    // check() toasts its own message on failure, so nothing else
                                    // happens here in that case.
                                    if (check()) {
                                        String phone =edtTelphone.getText().toString().trim();
                                        String code = edtCheckCode.getText().toString().trim();
                                        // The configured referral code is sent as refcode and is
                                        // also part of the signature.
                                        String organ = Config.REF_CODE;
                                        String psw = edtPwd.getText().toString().trim();
                                        edtCheckPwd.getText().toString().trim();
                                        String t=TimeUtils.getSignTime(System.currentTimeMillis());
                                        // The signature covers service, timestamp, merchant
                                        // number, phone, code, password, refcode and device type,
                                        // the same values set on the entity below.
                                        RegisterPostSignBean bean=new RegisterPostSignBean(RequestUrl.REGISTER_ENUM,t,Config.BUSINESS_NUMBER,phone,code,psw,organ,"Android");
                                        RegisterPostContentEntity entity=new RegisterPostContentEntity();
                                        entity.setCellphone(phone);
                                        entity.setVercode(code);
                                        entity.setPassword(psw);
                                        entity.setRefcode(organ);
                                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                        entity.setService(RequestUrl.REGISTER_ENUM);
                                        entity.setTimestamp(t);
                                        entity.setSignature(bean.getSign());
                                        entity.setDeviceType("Android");
                                        // The flag is set before the request, so a repeated tap
                                        // during the presenter's round trip hits the else branch.
                                        isPost = true;
                                        DialogManager.getInstance().showLoadingDialog(_mActivity, "正在注册...");
                                        presenter.doRegister(entity, "doRegister");
                                    }
                                }else {
                                    CommonUtils.ToastS(_mActivity,"正在修改...");
                                }
                                break;
                            case R.id.tv_agreement:
                                // The "type" extra tells WebActivity which page to show.
                                Intent help=new Intent(_mActivity,WebActivity.class);
                                help.putExtra("type","register_agree");
                                _mActivity.startActivity(help);
                                break;
                        }
                    }
                });

    }

    /**
     * Tests the fields in a fixed order and stops at the first failure, so only one toast appears.
     * Values are trimmed first, so a phone of only spaces counts as empty, and passwords "abc "
     * and "abc" count as equal.
     */
    private boolean check() {
        if (TextUtils.isEmpty(edtTelphone.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "手机号码不能为空");
            return false;
        }else if(!CheckUtils.isMobileNO3(edtTelphone.getText().toString().trim())){
            CommonUtils.ToastS(mContext, "手机号码格式为正确");
            return false;
        }else if (TextUtils.isEmpty(edtCheckCode.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "验证码不能为空");
            return false;
        }else if (TextUtils.isEmpty(edtPwd.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "密码不能为空");
            return false;
        }else if (TextUtils.isEmpty(edtCheckPwd.getText().toString().trim())) {
            CommonUtils.ToastS(mContext, "确认密码不能为空");
            return false;
        } else if(!edtPwd.getText().toString().trim().equals(edtCheckPwd.getText().toString().trim())){
            CommonUtils.ToastS(mContext, "密码与确认密码不相同");
            return false;
        }else if(!chbAgreement.isChecked()){
            CommonUtils.ToastS(mContext, "未同意用户协议");
            return false;
        }
        return true;
    }

    private void onFocousChang(View view) {
        // Reacts to focus changes of one field, and drops any further changes for 200 ms after
        // each one it handles.
        fouceSub = RxView.focusChanges(view)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        switch (view.getId()) {
                            case R.id.edt_telphone:
                                // Only losing focus (false) hides the keyboard; gaining focus does
                                // nothing here.
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // Hides the keyboard through this field's window token; the
                                    // flag 0 adds no extra options.
                                    imm.hideSoftInputFromWindow(edtTelphone.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_check_code:
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edtCheckCode.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_pwd:
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edtPwd.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_check_pwd:
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edtCheckPwd.getWindowToken(), 0);
                                }
                                break;
                        }
                    }
                });

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.edt_telphone:
                // The null checks skip fields that the binding's unbind has already set to null.
                if (edtTelphone != null) {
                    CommonUtils.focusEdit(edtTelphone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }
                if (edtPwd != null) {
                    CommonUtils.unfocusEdit(edtPwd);
                }
                if(edtCheckPwd!=null){
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_check_code:
                if (edtTelphone != null) {
                    CommonUtils.unfocusEdit(edtTelphone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.focusEdit(edtCheckCode);
                }
                if (edtPwd != null) {
                    CommonUtils.unfocusEdit(edtPwd);
                }
                if(edtCheckPwd!=null){
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_pwd:
                if (edtTelphone != null) {
                    CommonUtils.unfocusEdit(edtTelphone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }
                if (edtPwd != null) {
                    CommonUtils.focusEdit(edtPwd);
                }
                if(edtCheckPwd!=null){
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_check_pwd:
                if (edtTelphone != null) {
                    CommonUtils.unfocusEdit(edtTelphone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }
                if (edtPwd != null) {
                    CommonUtils.unfocusEdit(edtPwd);
                }
                if(edtCheckPwd!=null){
                    CommonUtils.focusEdit(edtCheckPwd);
                }
                break;
            // A touch on the outer layout unfocuses all four inputs.
            case R.id.ll_register:
                if (edtTelphone != null) {
                    CommonUtils.unfocusEdit(edtTelphone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }
                if (edtPwd != null) {
                    CommonUtils.unfocusEdit(edtPwd);
                }
                if(edtCheckPwd!=null){
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets it for
        // cursor placement and typing.
        return false;
    }

    /**
     * 注册的信息展示
     *
     * @param flag true-返回成功 false-错误
     */
    @Override
    public void ShowResult(boolean flag, String msg) {
        // The guard is cleared before the result is checked, so after a failure the user can
        // submit again.
        isPost = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            CommonUtils.ToastS(_mActivity, "注册成功");
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
        } else {
            CommonUtils.ToastS(_mActivity, msg);
        }
    }

    /**
     * 注册,获取验证码信息展示
     *
     * @param flag true-返回成功 false-错误
     */
    @Override
    public void showCode(boolean flag, String msg) {
        // Only the guard and the dialog are reset; the countdown started by SendBtnUi runs on
        // whatever the result is.
        isGetCode = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            CommonUtils.ToastS(_mActivity, "发送成功");
        } else {
            CommonUtils.ToastS(_mActivity, msg);
        }
    }

}
