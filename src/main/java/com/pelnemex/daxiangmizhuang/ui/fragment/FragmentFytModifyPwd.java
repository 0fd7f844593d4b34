/*
 * Screen that lets a signed-in user change the login password. Three input fields (old, new and
 * confirm) feed emptiness flags through text watchers. A throttled confirm click checks those
 * flags, builds a signed request and passes it to ManagerPwdPresenter. The isReset flag refuses a
 * second submission until showResult reports the outcome, which closes the loading dialog and then
 * either leaves the screen or shows the error message. Touch and focus handlers move focus between
 * the fields and hide the soft keyboard when a field loses focus. initView wires everything once
 * the layout is bound, and onDestroyView releases the Rx subscriptions.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements View.OnTouchListener so this one instance handles touches on all three fields and on
 * the outer layout; see onTouch.
 */
public class FragmentFytModifyPwd extends BaseFragment implements IFragmentManagerPwd, View.OnTouchListener {
    @BindView(R.id.btn_left)
    TextView btn_left;
    @BindView(R.id.tv_close_icon)
    TextView tv_close_icon;
    @BindView(R.id.tv_close_tx)
    TextView tv_close_tx;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.txt_left)
    TextView txt_left;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.txt_right)
    TextView txt_right;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.panel_head)
    RelativeLayout panel_head;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    @BindView(R.id.edt_original_pwd)
    ClearableEditText edt_original_pwd;
    @BindView(R.id.edt_new_pwd)
    ClearableEditText edt_new_pwd;
    @BindView(R.id.edt_check_pwd)
    ClearableEditText edt_check_pwd;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Set by the text watchers: each is true while its field (old, new, confirm) holds any text,
     * whitespace included; check() reads these flags rather than re-reading the old-password
     * field.
     */
    private boolean _opsw = false, _psw = false, _rpsw = false;
    /**
     * Last trimmed values read from the fields; psw and opsw are read again on every valid confirm
     * click before they go into the request.
     */
    private String opsw = "", psw = "", rpsw = "";
    private ManagerPwdPresenter presenter;
    /**
     * Confirm-button click subscription, released in onDestroyView.
     */
    private Subscription subscription;
    /**
     * Each onFocousChang call overwrites this, so after initView it holds the subscription for
     * edt_check_pwd, the last one made.
     */
    private Subscription fouceSub;
    /**
     * True from the moment a change request is sent until showResult runs; a click in between only
     * shows a toast.
     */
    private boolean isReset = false;
    /**
     * Filled in initView from the cached auth info, or else from the stored USERNAME preference.
     */
    private String phone = "";

    public FragmentFytModifyPwd() {
    }

    /**
     * Creates the fragment and attaches the given bundle via setArguments.
     */
    public static FragmentFytModifyPwd newInstance(Bundle args) {
        FragmentFytModifyPwd fragment = new FragmentFytModifyPwd();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_modify_pwd;
    }

    @Override
    public void initView() {
        // Binding must come first because every later step uses the bound view fields.
        ButterKnife.bind(this, root);
        presenter = new ManagerPwdPresenter(this);
        addLifeCircle(presenter);
        txt_title.setText("修改密码");
        // Without user info there is no userId for the request, so the screen is popped and an
        // error toast is shown.
        if (Config.userInfo == null) {
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
            CommonUtils.ToastS(_mActivity, "异常错误");
        }
        // Uses the cellphone from the full auth info, and falls back to the USERNAME value in
        // shared preferences when any link of that chain is null.
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null && Config.allUserAuthInfoEntity.getData().getBaseInfo() != null) {
            phone = Config.allUserAuthInfoEntity.getData().getBaseInfo().getCellphone();
        } else {
            phone = SPUtil.getString(_mActivity, "USERNAME");
        }
        onFocousChang(edt_original_pwd);
        onFocousChang(edt_new_pwd);
        onFocousChang(edt_check_pwd);
        edt_original_pwd.setOnTouchListener(this);
        edt_new_pwd.setOnTouchListener(this);
        edt_check_pwd.setOnTouchListener(this);
        ll_main.setOnTouchListener(this);
        rl_back.setOnClickListener(ExitClickListener);
        // Only the confirm button goes through onClick; the back area uses ExitClickListener
        // instead.
        onClick(btn_confirm);
        setTextWatch();
    }

    @Override
    public void onDestroyView() {
        // Stops the click and focus streams and removes any open loading dialog before the base
        // class tears the view down.
        unsubscribe(subscription);
        unsubscribe(fouceSub);
        DialogManager.getInstance().clearLoadDialog();
        super.onDestroyView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * Subscribes to clicks on view; throttleFirst passes the first click and drops the rest for
     * 500 ms. For example, taps at 0, 200 and 600 ms yield two events, at 0 and at 600.
     */
    private void onClick(View view) {
        subscription = RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (view.getId()) {
                            case R.id.btn_confirm:
                                // A request is still in flight, so a duplicate submission is
                                // refused.
                                if (isReset) {
                                    CommonUtils.ToastS(_mActivity, "正在修改...");
                                    return;
                                }
                                if (check()) {
                                    // Values are trimmed, so leading and trailing spaces never
                                    // reach the request.
                                    psw = edt_new_pwd.getText().toString().trim();
                                    opsw = edt_original_pwd.getText().toString().trim();
                                    // One timestamp t goes into both the signature bean and the
                                    // posted body, so the signed fields and the sent fields agree.
                                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                    // The sign bean is built from the service, timestamp, merchant
                                    // number, user id, old password and new password; its getSign
                                    // result becomes the body's signature.
                                    ChangePswSignBea bean = new ChangePswSignBea(RequestUrl.CHANGE_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId(),
                                            opsw, psw);
                                    ChangePswPostBean entity = new ChangePswPostBean();
                                    entity.setUserId(Config.userInfo.getUserId());
                                    entity.setNewPassword(psw);
                                    entity.setOldPassword(opsw);
                                    entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                    entity.setService(RequestUrl.CHANGE_ENUM);
                                    entity.setTimestamp(t);
                                    entity.setSignature(bean.getSign());
                                    // Set before the request starts, so a fast second click hits
                                    // the guard above.
                                    isReset = true;
                                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在修改...");
                                    presenter.doChange(entity, "doChange");
                                }
                                break;
                            case R.id.rl_back:
                                ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
                                break;
                        }
                    }
                });

    }

    /**
     * Returns true only when all three fields are filled and the trimmed new and confirm values
     * match; the first rule that fails shows its toast and stops the check. Example: a new
     * password of "  " sets _psw, but it trims to empty and fails the second empty check. New "abc
     * " with confirm "abc" passes, because both trim to "abc".
     */
    private boolean check() {
        if (!_opsw) {
            CommonUtils.ToastS(_mActivity, "原密码不能为空");
            return false;
        }
        if (!_psw) {
            CommonUtils.ToastS(_mActivity, "新密码不能为空");
            return false;
        }
        if (!_rpsw) {
            CommonUtils.ToastS(_mActivity, "确认密码不能为空");
            return false;
        }
        psw = edt_new_pwd.getText().toString().trim();
        rpsw = edt_check_pwd.getText().toString().trim();
        if (psw.isEmpty()) {
            CommonUtils.ToastS(_mActivity, "新密码不能为空");
            return false;
        }
        if (!psw.equals(rpsw)) {
            CommonUtils.ToastS(_mActivity, "两次密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Hides the soft keyboard when view loses focus. throttleFirst keeps only the first focus
     * change in each 200 ms window, so if a field gains focus and then loses it within 200 ms, the
     * loss is dropped and the keyboard stays up.
     */
    private void onFocousChang(View view) {
        fouceSub = RxView.focusChanges(view)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        switch (view.getId()) {
                            case R.id.edt_check_pwd:
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edt_check_pwd.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_new_pwd:
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edt_new_pwd.getWindowToken(), 0);
                                }
                                break;
                            case R.id.edt_original_pwd:
                                if (!aBoolean) {
                                    InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(edt_original_pwd.getWindowToken(), 0);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.edt_check_pwd:
                if (edt_original_pwd != null) {
                    edt_original_pwd.setFocusable(false);
                }
                if (edt_new_pwd != null) {
                    edt_new_pwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(true);
                    // setFocusable(false) also turns off focusable-in-touch-mode, so it is turned
                    // back on here; otherwise requestFocus would fail while the user is touching
                    // the screen.
                    edt_check_pwd.setFocusableInTouchMode(true);
                    edt_check_pwd.requestFocus();
                }
                break;
            case R.id.ll_main:
                if (edt_new_pwd != null) {
                    edt_new_pwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_original_pwd != null) {
                    edt_original_pwd.setFocusable(false);
                }
                break;
            case R.id.edt_new_pwd:
                if (edt_original_pwd != null) {
                    edt_original_pwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_new_pwd != null) {
                    edt_new_pwd.setFocusable(true);
                    edt_new_pwd.setFocusableInTouchMode(true);
                    edt_new_pwd.requestFocus();
                }
                break;
            case R.id.edt_original_pwd:
                if (edt_new_pwd != null) {
                    edt_new_pwd.setFocusable(false);
                }
                if (edt_check_pwd != null) {
                    edt_check_pwd.setFocusable(false);
                }
                if (edt_original_pwd != null) {
                    edt_original_pwd.setFocusable(true);
                    edt_original_pwd.setFocusableInTouchMode(true);
                    edt_original_pwd.requestFocus();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself, such as placing the cursor.
        return false;
    }

    /**
     * Each watcher only records, on every edit, whether its field is non-empty; the text itself is
     * read later in check().
     */
    private void setTextWatch() {
        edt_original_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    _opsw = true;
                } else {
                    _opsw = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edt_new_pwd.addTextChangedListener(new TextWatcher() {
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
        edt_check_pwd.addTextChangedListener(new TextWatcher() {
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
    public void showResult(boolean isSuc, String msg) {
        // Cleared first so the user can submit again after a failure.
        isReset = false;
        DialogManager.getInstance().clearLoadDialog();
        // On success the screen closes; on failure msg is shown exactly as received.
        if (isSuc) {
            CommonUtils.ToastS(_mActivity, "修改成功");
            ((BaseFragmentActivity) _mActivity).onBackPressed();
        } else {
            CommonUtils.ToastS(_mActivity, msg);
        }
    }
}
