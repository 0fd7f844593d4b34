/*
 * Lets a signed-in user change their password. It shows a masked phone number, collects the old,
 * new and repeated passwords, checks them and sends a signed change request through
 * ManagerPwdPresenter. The presenter's answer comes back in showResult. initView binds the views,
 * creates the presenter and attaches click, focus, touch and text listeners; the text watchers
 * keep three emptiness flags that check() reads before a request is built. isReset is set when a
 * request goes out and cleared in showResult, so confirm taps in between only show a toast. Each
 * Rx subscription is collected in viewSubs and released in onDestroyView.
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
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.ChangePswPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.ChangePswSignBea;
import com.pelnemex.daxiangmizhuang.mvp.presenter.ManagerPwdPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentManagerPwd;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentManagerPwd extends BaseFragment implements IFragmentManagerPwd, View.OnTouchListener {
    @BindView(R.id.ll_reset)
    LinearLayout ll_reset;
    private ManagerPwdPresenter presenter;
    /**
     * Holds the most recent click subscription only. Each call to onClick overwrites it, so
     * viewSubs is what tracks all of them.
     */
    private Subscription subscription;
    /**
     * Like subscription, this keeps only the last focus subscription made; the full set lives in
     * viewSubs.
     */
    private Subscription fouceSub;
    /**
     * Collects every click and focus subscription so onDestroyView can release them all, even
     * though the single fields above are overwritten.
     */
    private final List<Subscription> viewSubs = new ArrayList<>();
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edt_old_pwd)
    ClearableEditText edt_old_pwd;
    @BindView(R.id.edt_newpwd)
    ClearableEditText edt_newpwd;
    @BindView(R.id.edt_check_pwd)
    ClearableEditText edt_check_pwd;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * True while the old-password field holds any text. Updated on each change by the text
     * watchers in setTextWatch, and only read by check().
     */
    private boolean _opsw = false;
    private boolean _psw = false;
    private boolean _rpsw = false;
    /**
     * Trimmed copies of the field texts, filled in check() and in the confirm handler just before
     * a request is built.
     */
    private String opsw = "";
    private String psw = "";
    private String rpsw = "";
    /**
     * True from the moment a change request is sent until showResult runs. It keeps a second
     * request from starting while one is pending.
     */
    private boolean isReset = false;
    private String phone = "";

    /**
     * Builds the fragment with the bundle as its arguments. Nothing shown here reads them back.
     */
    public static FragmentManagerPwd newInstance(Bundle bundle) {
        FragmentManagerPwd fragment = new FragmentManagerPwd();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_manage_pwd;
    }

    @Override
    public void initView() {
        // Binding has to come first: every line below uses the bound views.
        ButterKnife.bind(this, root);
        presenter = new ManagerPwdPresenter(this);
        addLifeCircle(presenter);
        txtTitle.setText("修改密码");

        // With no user loaded, the fragment asks the activity to go back and shows an error toast.
        // The rest of initView still runs afterwards.
        if (Config.userInfo == null) {
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
            CommonUtils.ToastS(_mActivity, "异常错误");
        }
        // The phone comes from the loaded auth info when all its levels are present. Otherwise it
        // comes from the value saved under USERNAME in shared preferences.
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getBaseInfo() != null) {
            phone = Config.allUserAuthInfoEntity.getData().getBaseInfo().getCellphone();
        } else {
            phone = SPUtil.getString(_mActivity, "USERNAME");
        }
        // Strings longer than seven characters keep the first three and last four characters
        // around four asterisks. For example, 12345678901 shows as 123****8901, and 12345678 as
        // 123****5678. Shorter strings are shown unmasked.
        if (phone.length() > 7) {
            String p = phone.substring(0, 3);
            p += "****";
            p += phone.substring(phone.length() - 4, phone.length());
            txtPhone.setText(p);
        } else {
            txtPhone.setText(phone);
        }
        // Each password field gets a focus listener that hides the keyboard when the field loses
        // focus.
        onFocousChang(edt_check_pwd);
        onFocousChang(edt_newpwd);
        onFocousChang(edt_old_pwd);
        // All six views share the onTouch handler. It moves focus to the touched field, or away
        // from all fields when the background is touched.
        ll_reset.setOnTouchListener(this);
        edt_newpwd.setOnTouchListener(this);
        edt_old_pwd.setOnTouchListener(this);
        edt_check_pwd.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        ll_main.setOnTouchListener(this);
        onClick(rlBack);
        onClick(btn_confirm);
        setTextWatch();
    }

    @Override
    public void onDestroyView() {
        // Releases the Rx subscriptions before the view is gone, so no click or focus callback
        // reaches a destroyed view. Also dismisses any loading dialog left open by a pending
        // request.
        unsubscribe(subscription);
        unsubscribe(fouceSub);
        for (Subscription s : viewSubs) {
            unsubscribe(s);
        }
        viewSubs.clear();
        DialogManager.getInstance().clearLoadDialog();
        super.onDestroyView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent msg) {

    }

    /**
     * Subscribes to clicks on the given view. throttleFirst passes the first click and drops any
     * that follow within 500 ms, which damps double taps before isReset takes over.
     */
    private void onClick(View view) {
        subscription = RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (view.getId()) {
                    case R.id.rl_back:
                        ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
                        break;
                    case R.id.btn_confirm:
                        // A tap while a request is pending only shows a toast. isReset stays true
                        // until showResult resets it.
                        if (!isReset) {
                            if (check()) {
                                psw = edt_newpwd.getText().toString().trim();
                                opsw = edt_old_pwd.getText().toString().trim();
                                // The same timestamp t goes into both the signing bean and the
                                // posted entity, so the signature and the sent fields describe one
                                // request.
                                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                ChangePswSignBea bean = new ChangePswSignBea(RequestUrl.CHANGE_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(), opsw, psw);
                                ChangePswPostBean entity = new ChangePswPostBean();
                                entity.setUserId(Config.userInfo.getUserId());
                                entity.setNewPassword(psw);
                                entity.setOldPassword(opsw);
                                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                entity.setService(RequestUrl.CHANGE_ENUM);
                                entity.setTimestamp(t);
                                entity.setSignature(bean.getSign());
                                // Set before the presenter call, so a tap during the request takes
                                // the else branch.
                                isReset = true;
                                DialogManager.getInstance().showLoadingDialog(_mActivity, "正在修改...");
                                presenter.doChange(entity, "doChange");
                            }
                        } else {
                            CommonUtils.ToastS(_mActivity, "正在修改...");
                        }
                        break;
                }
            }
        });
        viewSubs.add(subscription);
    }

    /**
     * Returns true only when all three fields are non-empty, and the trimmed new password is 6 to
     * 16 characters long and equals the trimmed repeat. Tests run in order, and only the first
     * failure is toasted. The flags track raw text, so a new password of three spaces passes the
     * emptiness test but fails the length test, because it trims to length 0.
     */
    private boolean check() {
        boolean valid = false;
        if (!_opsw) {
            CommonUtils.ToastS(_mActivity, "原密码不能为空");
        } else if (!_psw) {
            CommonUtils.ToastS(_mActivity, "新密码不能为空");
        } else if (!_rpsw) {
            CommonUtils.ToastS(_mActivity, "重复密码不能为空");
        } else {
            psw = edt_newpwd.getText().toString().trim();
            rpsw = edt_check_pwd.getText().toString().trim();
            // Length bounds are inclusive: 6 and 16 characters pass, 5 and 17 fail.
            if (psw.length() < 6 || psw.length() > 16) {
                CommonUtils.ToastS(_mActivity, "密码长度为6-16位");
            } else if (!psw.equals(rpsw)) {
                CommonUtils.ToastS(_mActivity, "两次密码不一致");
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Hides the soft keyboard from the field's window when that field loses focus. throttleFirst
     * drops focus events that arrive within 200 ms after a passed one.
     */
    private void onFocousChang(View view) {
        fouceSub = RxView.focusChanges(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                InputMethodManager imm;
                switch (view.getId()) {
                    case R.id.edt_old_pwd:
                        if (!aBoolean) {
                            imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_old_pwd.getWindowToken(), 0);
                        }
                        break;
                    case R.id.edt_newpwd:
                        if (!aBoolean) {
                            imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_newpwd.getWindowToken(), 0);
                        }
                        break;
                    case R.id.edt_check_pwd:
                        if (!aBoolean) {
                            imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_check_pwd.getWindowToken(), 0);
                        }
                        break;
                }
            }
        });
        viewSubs.add(fouceSub);
    }

    /**
     * Touching a password field makes only that field focusable and gives it focus. Touching the
     * background, the scroll view or ll_reset makes all three unfocusable. A focused field made
     * unfocusable loses focus, and its focus listener then hides the keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_old_pwd:
                if (edt_newpwd != null) {
                    edt_newpwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_old_pwd != null) {
                    // setFocusable(false) also clears focusable-in-touch-mode, so both flags must
                    // be set again before requestFocus can work after a touch.
                    edt_old_pwd.setFocusable(true);
                    edt_old_pwd.setFocusableInTouchMode(true);
                    edt_old_pwd.requestFocus();
                }
                break;
            case R.id.edt_newpwd:
                if (edt_old_pwd != null) {
                    edt_old_pwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_newpwd != null) {
                    edt_newpwd.setFocusable(true);
                    edt_newpwd.setFocusableInTouchMode(true);
                    edt_newpwd.requestFocus();
                }
                break;
            case R.id.edt_check_pwd:
                if (edt_old_pwd != null) {
                    edt_old_pwd.setFocusable(false);
                }
                if (edt_newpwd != null) {
                    edt_newpwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(true);
                    edt_check_pwd.setFocusableInTouchMode(true);
                    edt_check_pwd.requestFocus();
                }
                break;
            case R.id.ll_reset:
                if (edt_newpwd != null) {
                    edt_newpwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_old_pwd != null) {
                    edt_old_pwd.setFocusable(false);
                }
                break;
            case R.id.ll_main:
                if (edt_newpwd != null) {
                    edt_newpwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_old_pwd != null) {
                    edt_old_pwd.setFocusable(false);
                }
                break;
            case R.id.scrollView:
                if (edt_newpwd != null) {
                    edt_newpwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_old_pwd != null) {
                    edt_old_pwd.setFocusable(false);
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so normal handling such as cursor placement
        // and scrolling still happens.
        return false;
    }

    private void setTextWatch() {
        edt_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is recorded here. Trimming and length are judged later in
                // check().
                if (!s.toString().isEmpty()) {
                    _opsw = true;
                } else {
                    _opsw = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    _psw = true;
                } else {
                    _psw = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_check_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    _rpsw = true;
                } else {
                    _rpsw = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called by the presenter when the change request ends. Clearing isReset and the loading
     * dialog first allows a retry after a failure. On success the screen closes; on failure the
     * presenter's message is shown.
     */
    @Override
    public void showResult(boolean flag, String msg) {
        isReset = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            CommonUtils.ToastS(_mActivity, "修改成功");
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
        } else {
            CommonUtils.ToastS(_mActivity, msg);
        }
    }
}
