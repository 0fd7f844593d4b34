/*
 * Runs a password-reset screen: the user enters a phone number, asks for a verification code, then
 * enters a new password twice and confirms. Text watchers keep four boolean flags saying which
 * fields are non-empty, and check() reads those flags and the trimmed field contents to validate
 * before a signed request is built. Button clicks arrive through throttled RxBinding streams and
 * go to the presenter as getCode or doForget. The presenter replies through showCode and
 * ShowResult, which clear the in-flight flags and the loading dialog. Touch handling lets only the
 * touched input be focusable, and losing focus hides the soft keyboard.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.pelnemex.daxiangmizhuang.mvp.entity.ResetPswPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetCodePostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.ResetPswSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.ForgetPwdPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentForgetPwd;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.TimeButton;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 忘记密码
 */
public class FragmentForgetPwd extends BaseFragment implements IFragmentForgetPwd, View.OnTouchListener {

    /**
     * ButterKnife assigns these views in initView and clears them on unbind, so they are null
     * before binding and after it; that is why onTouch and onDestroyView check some of them for
     * null.
     */
    @BindView(R.id.ll_forget)
    LinearLayout ll_forget;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edt_tel)
    ClearableEditText edtTel;
    @BindView(R.id.edt_check_code)
    ClearableEditText edtCheckCode;
    @BindView(R.id.btn_code)
    TimeButton btn_code;
    @BindView(R.id.edt_pwd)
    ClearableEditText edtPwd;
    @BindView(R.id.edt_check_pwd)
    ClearableEditText edtCheckPwd;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Set by onClick, which overwrites it on each call; onDestroyView unsubscribes whatever it
     * holds.
     */
    private Subscription subscription;
    /**
     * Set by onFocousChang, which overwrites it on each call; onDestroyView unsubscribes whatever
     * it holds.
     */
    private Subscription fouceSub;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Each flag is true while its field's text is non-empty, and the watchers in setTextWatch keep
     * it current; check() tests these flags for emptiness instead of re-reading the fields.
     */
    private boolean _phone = false;
    private boolean _code = false;
    private boolean _psw = false;
    private boolean _rpsw = false;

    private ForgetPwdPresenter presenter;

    /**
     * Trimmed field values are captured when a button is clicked; check() and the code button also
     * refresh phone.
     */
    private String phone = "";
    private String code = "";
    private String psw = "";
    private String rpsw = "";

    //防止多次点击两次后清掉标记
    private boolean isGetCode = false;
    /**
     * isGetCode is set when a code request goes out and is cleared in showCode; isRegister does
     * the same for the reset request and ShowResult. While either flag is set, clicking its button
     * only shows a toast.
     */
    private boolean isRegister = false;


    /**
     * Stores the given Bundle as the fragment's arguments; nothing in this class reads them.
     */
    public static FragmentForgetPwd newInstance(Bundle data) {
        FragmentForgetPwd fragment = new FragmentForgetPwd();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int setLayout() {
        // initView binds against this layout, so it must contain every view id bound above.
        return R.layout.fragment_forget_pwd;
    }

    @Override
    public void initView() {
        // Binding must happen before anything else here, because every listener set up below uses
        // the bound views.
        ButterKnife.bind(this, root);
        presenter = new ForgetPwdPresenter(this);
        addLifeCircle(presenter);

        txtTitle.setText("忘记密码");

        // Each call subscribes to one field's focus changes, so that field hides the keyboard when
        // it loses focus.
        onFocousChang(edtTel);
        onFocousChang(edtCheckCode);
        onFocousChang(edtPwd);
        onFocousChang(edtCheckPwd);

        // The four inputs and the containers share onTouch, which picks the focus change by view
        // id.
        ll_forget.setOnTouchListener(this);
        edtTel.setOnTouchListener(this);
        edtCheckCode.setOnTouchListener(this);
        edtPwd.setOnTouchListener(this);
        edtCheckPwd.setOnTouchListener(this);
        ll_main.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);

        // Both buttons share one click handler, which branches on the view's id.
        onClick(btn_code);
        onClick(btnConfirm);

        rlBack.setOnClickListener(ExitClickListener);
        setTextWatch();
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void onDestroyView() {
        // Stops the click and focus streams before the views go away, stops a running countdown,
        // and dismisses any loading dialog a pending request left open.
        unsubscribe(subscription);
        unsubscribe(fouceSub);
        if (btn_code != null && btn_code.isStart()){
            btn_code.reset("");
        }
        DialogManager.getInstance().clearLoadDialog();
        super.onDestroyView();
    }

    private void onClick(final View view) {
        // throttleFirst(500 ms) passes the first click and drops any further click for 500 ms, so
        // a double tap sends one request; the isGetCode and isRegister flags cover the longer wait
        // until the server replies.
        subscription = RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (view.getId()) {
                            case R.id.btn_confirm://确认
                                if (isRegister){
                                    CommonUtils.ToastS(_mActivity,"正在修改...");
                                }else{
                                    // The values are read only after check() passes; check() shows
                                    // its own toast on failure.
                                    if (check()) {
                                        phone = edtTel.getText().toString().trim();
                                        code = edtCheckCode.getText().toString().trim();
                                        psw = edtPwd.getText().toString().trim();
                                        rpsw =edtCheckPwd.getText().toString().trim();

                                        // The same timestamp t goes into the sign bean and into
                                        // the entity, so the signature is computed over the same
                                        // values that are sent.
                                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                        ResetPswSignBean bean = new ResetPswSignBean(RequestUrl.RESET_ENUM,t,Config.BUSINESS_NUMBER,phone,psw,code);
                                        ResetPswPostEntity entity = new ResetPswPostEntity();
                                        entity.setCellphone(phone);
                                        entity.setVercode(code);
                                        entity.setPassword(psw);
                                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                        entity.setService(RequestUrl.RESET_ENUM);
                                        entity.setTimestamp(t);
                                        entity.setSignature(bean.getSign());
                                        // Set before the request goes out, so a click that arrives
                                        // while it runs is refused.
                                        isRegister = true;
                                        DialogManager.getInstance().showLoadingDialog(_mActivity,"正在修改...");
                                        // The outcome comes back through ShowResult.
                                        presenter.doForget(entity,"doForget");
                                    }
                                }

                                break;
                            case R.id.btn_code://发送验证码
                                if (isGetCode){
                                    CommonUtils.ToastS(_mActivity,"正在发送验证码...");
                                }else{
                                    phone = edtTel.getText().toString().trim();
                                    // Only a number that VerifyUtil.isMobileNO accepts is sent.
                                    // Otherwise a running countdown is reset, so the button can be
                                    // pressed again.
                                    if (VerifyUtil.isMobileNO(phone)) {
                                        isGetCode = true;
                                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                        // "Reset" is passed both to the sign bean and as the
                                        // entity's type, so the signed and sent values agree.
                                        GetCodePostSignBean getCodeBean = new GetCodePostSignBean(RequestUrl.CODE_ENUM,t,Config.BUSINESS_NUMBER,"Reset",phone);
                                        GetCodePostEntity entity = new GetCodePostEntity();
                                        entity.setCellphone(phone);
                                        entity.setType("Reset");
                                        entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                        entity.setService(RequestUrl.CODE_ENUM);
                                        entity.setTimestamp(t);
                                        entity.setSignature(getCodeBean.getSign());
                                        DialogManager.getInstance().showLoadingDialog(_mActivity,"正在发送");
                                        // The outcome comes back through showCode.
                                        presenter.getCode(entity,"getCode");
                                    } else {
                                        CommonUtils.ToastS(_mActivity, "手机号码输入有误");
                                        if (btn_code.isStart()){
                                            btn_code.reset("");
                                        }
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 检验并获取密码
     */
    private boolean check() {
        // Checks in a fixed order and stops at the first failure, showing its toast: phone filled,
        // phone format, code filled, new password filled, repeat filled, length, then match. It
        // returns true only if every step passes. Example: psw "abc12" trims to 5 characters and
        // fails the length step; "abc123" with rpsw "abc124" passes length but fails the match
        // step.
        boolean flag = false;
        if (!_phone) {
            CommonUtils.ToastS(_mActivity, "手机号不能为空");
        } else {
            phone = edtTel.getText().toString().trim();
            if (!VerifyUtil.isMobileNO(phone)) {
                CommonUtils.ToastS(_mActivity, "手机号输入有误");
            } else {
                if (!_code) {
                    CommonUtils.ToastS(_mActivity, "验证码不能为空");
                } else {
                    if (!_psw) {
                        CommonUtils.ToastS(_mActivity, "新密码不能为空");
                    } else {
                        if (!_rpsw) {
                            CommonUtils.ToastS(_mActivity, "重复密码不能为空");
                        } else {
                            psw = edtPwd.getText().toString().trim();
                            rpsw = edtCheckPwd.getText().toString().trim();
                            // Both bounds are inclusive and apply after trim: 6 and 16 characters
                            // pass, 5 and 17 fail.
                            if (psw.length() >= 6 && psw.length() <= 16) {
                                if (psw.equals(rpsw)) {
                                    flag = true;
                                } else {
                                    CommonUtils.ToastS(_mActivity, "两次密码不一致");
                                }
                            } else {
                                CommonUtils.ToastS(_mActivity, "密码长度为6-16位");
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    private void onFocousChang(final View view) {
        // RxBinding's focusChanges emits the current focus state on subscribe and then each
        // change. throttleFirst(200 ms) passes one event and drops the others within the next 200
        // ms.
        fouceSub = RxView.focusChanges(view).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Each case hides the keyboard using the window token of the field that
                        // lost focus; a gain of focus does nothing.
                        switch (view.getId()) {
                            case R.id.edt_tel:
                                if (!aBoolean) {
                                    //editText失去焦点
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // 隐藏软键盘
                                    imm.hideSoftInputFromWindow(edtTel.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_pwd:
                                if (!aBoolean) {
                                    //editText失去焦点
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // 隐藏软键盘
                                    imm.hideSoftInputFromWindow(edtPwd.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_check_pwd:
                                if (!aBoolean) {
                                    //editText失去焦点
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // 隐藏软键盘
                                    imm.hideSoftInputFromWindow(edtCheckPwd.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_check_code:
                                if (!aBoolean) {
                                    //editText失去焦点
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // 隐藏软键盘
                                    imm.hideSoftInputFromWindow(edtCheckCode.getWindowToken(), 0);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Makes only the touched input focusable and gives it focus. setFocusable(false) clears
        // focus from a focused view, which fires the focus listeners and hides the keyboard.
        // Returning false lets the touch still reach the view's normal handling, such as placing
        // the cursor.
        switch (v.getId()) {
            case R.id.edt_tel:
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }

                if (edtTel != null) {
                    edtTel.setFocusable(true);
                    // This call is needed because setFocusable(false) on an earlier touch also
                    // cleared focusable-in-touch-mode, and requestFocus made from a touch needs
                    // that mode.
                    edtTel.setFocusableInTouchMode(true);
                    edtTel.requestFocus();
                }
                break;
            case R.id.edt_check_code:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }

                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(true);
                    edtCheckCode.setFocusableInTouchMode(true);
                    edtCheckCode.requestFocus();
                }
                break;
            case R.id.edt_pwd:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }

                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }

                if (edtPwd != null) {
                    edtPwd.setFocusable(true);
                    edtPwd.setFocusableInTouchMode(true);
                    edtPwd.requestFocus();
                }
                break;

            case R.id.edt_check_pwd:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(true);
                    edtCheckPwd.setFocusableInTouchMode(true);
                    edtCheckPwd.requestFocus();
                }
                break;
            case R.id.btn_confirm:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }
                break;
            // Touching a container makes all four inputs unfocusable, so whichever input held
            // focus loses it and the keyboard is hidden.
            case R.id.ll_main:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }
                break;
            case R.id.ll_register:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }
                break;
            case R.id.scrollView:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtCheckCode != null) {
                    edtCheckCode.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtCheckPwd != null) {
                    edtCheckPwd.setFocusable(false);
                }
                break;
        }
        return false;
    }

    private void setTextWatch() {
        // Only onTextChanged does anything. Each watcher sets its flag to whether the field now
        // has any text, spaces included. A field holding only spaces therefore sets its flag to
        // true, and check() rejects it later at the format or length step after trimming.
        edtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    _phone = true;
                } else {
                    _phone = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    _code = true;
                } else {
                    _code = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    _psw = true;
                } else {
                    _psw = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtCheckPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    _rpsw = true;
                } else {
                    _rpsw = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void ShowResult(boolean flag, String msg) {
        isRegister = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag){
            CommonUtils.ToastS(_mActivity,"修改成功");
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
        }else{
            CommonUtils.ToastS(_mActivity,msg);
        }
    }

    @Override
    public void showCode(boolean flag, String msg) {
        isGetCode = false;
        DialogManager.getInstance().clearLoadDialog();
        if (btn_code.isStart()){
            btn_code.reset("");
        }
        if (flag) {
            if (flag) {//发送成功 开启倒计时
                btn_code.start();
            }
            CommonUtils.ToastS(_mActivity, "发送成功");
        } else {
            CommonUtils.ToastS(_mActivity, msg);
        }
    }
}
