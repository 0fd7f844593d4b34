/*
 * Password login screen: it checks a phone number and password locally, builds a signed login
 * request and hands it to LoanLoginPresenter, which answers through showPwdResult. Clicks and
 * focus changes come in as RxBinding streams throttled to the first event per 200 ms, and clicks
 * are routed by view id to login, back, SMS login, forget-password and register actions. The
 * isLogin flag blocks a second request while one is pending and is cleared when the result
 * arrives. Two text watchers keep _phone and _psw in step with whether each field has text, and
 * doCheck reads those flags before any request is built. onTouch moves focusability between the
 * two fields and the surrounding containers.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.LoginSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanLoginPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanLogin;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentLoanPwdLogin extends BaseFragment implements IFragmentLoanLogin, View.OnTouchListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.edt_tel)
    ClearableEditText edt_tel;
    @BindView(R.id.edt_pwd)
    ClearableEditText edt_pwd;

    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.btn_msg_login)
    TextView btn_msg_login;
    @BindView(R.id.btn_forget_pwd)
    TextView btn_forget_pwd;
    @BindView(R.id.btn_register)
    TextView btn_register;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_login)
    RelativeLayout ll_login;

    /**
     * Created in initView and registered with addLifeCircle; it performs the login request and the
     * follow-up user info request.
     */
    private LoanLoginPresenter presenter;
    /**
     * True from the moment a login request is sent until showPwdResult runs; while it is true a
     * login click only shows a "logging in" toast.
     */
    private boolean isLogin = false;
    /**
     * Set by the text watchers to mirror whether each field currently has any text; doCheck uses
     * these flags instead of reading the fields for emptiness.
     */
    private boolean _phone = false;
    private boolean _psw = false;
    /**
     * Trimmed phone number captured when the request is sent; showPwdResult stores this value, not
     * the field's current text.
     */
    private String phone = "";
    private String psw = "";
    private boolean isGetCode = false;
    /**
     * Set by each OnClickAction call and passed to unsubscribe in onDestroyView.
     */
    private Subscription subscription;
    private Subscription fouceSub;

    /**
     * Attaches the given bundle as the fragment arguments.
     */
    public static FragmentLoanPwdLogin newInstance(Bundle bundle) {
        FragmentLoanPwdLogin fragment = new FragmentLoanPwdLogin();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_loan_pwd_login;
    }

    @Override
    public void initView() {
        // Views must be bound to root before any listener below is attached to them.
        ButterKnife.bind(this, root);
        presenter = new LoanLoginPresenter(this);
        addLifeCircle(presenter);
        // Each field hides the soft keyboard when it loses focus.
        onFocousChang(edt_tel);
        onFocousChang(edt_pwd);
        OnClickAction(btn_login);
        OnClickAction(rl_back);
        OnClickAction(btn_msg_login);
        OnClickAction(btn_forget_pwd);
        OnClickAction(btn_register);
        // All five views route touches to onTouch, which decides which field may take focus.
        ll_login.setOnTouchListener(this);
        edt_tel.setOnTouchListener(this);
        edt_pwd.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        ll_main.setOnTouchListener(this);
        edt_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the untrimmed text, so a field holding only spaces still sets the flag to
                // true.
                if (!s.toString().isEmpty()) {
                    _phone = true;
                } else {
                    _phone = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_pwd.addTextChangedListener(new TextWatcher() {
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
    }


    @Override
    public void initData() {

    }

    /**
     * Subscribes to the view's focus changes, keeps only the first event per 200 ms, and on a loss
     * of focus hides the soft keyboard using that field's window token.
     */
    private void onFocousChang(View view) {
        fouceSub = RxView.focusChanges(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                InputMethodManager imm;
                switch (view.getId()) {
                    case R.id.edt_tel:
                        if (!aBoolean) {
                            imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_tel.getWindowToken(), 0);
                        }
                        break;
                    case R.id.edt_pwd:
                        if (!aBoolean) {
                            imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edt_pwd.getWindowToken(), 0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void ShowResult(boolean flag, String msg) {

    }

    @Override
    public void showCodeReslt(boolean flag, String msg) {

    }

    /**
     * Clears isLogin and the loading dialog before branching, so a failed login lets the user try
     * again. On success it saves the phone, Config.USER_KEY and the user id under USERNAME, TOKEN
     * and ID, asks the presenter for user info, posts a "login suc" event and pops this screen.
     */
    @Override
    public void showPwdResult(boolean flag, String msg) {
        isLogin = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            SPUtil.putString(_mActivity, "USERNAME", phone);
            SPUtil.putString(_mActivity, "TOKEN", Config.USER_KEY);
            SPUtil.putString(_mActivity, "ID", Config.userInfo.getUserId());
            CommonUtils.ToastS(_mActivity, "登录成功");
            presenter.getUserInfo("ignore");
            DataSynEvent dataSynEvent = new DataSynEvent();
            dataSynEvent.setCommand("login suc");
            EventBus.getDefault().post(dataSynEvent);
            ( (BaseFragmentActivity) _mActivity).onBackPressedSupport();
        } else {
            // On failure the server message is shown as is.
            CommonUtils.ToastS(_mActivity, msg);
        }
    }

    /**
     * Subscribes to the view's clicks, keeps the first click per 200 ms to drop double taps, and
     * dispatches on the view id.
     */
    private void OnClickAction(final View v) {
        subscription = RxView.clicks(v).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.btn_forget_pwd:
                        Intent forget = new Intent(_mActivity, MineActivity.class);
                        forget.putExtra("type", "forget");
                        _mActivity.startActivity(forget);
                        break;
                    case R.id.btn_login:
                        if (!isLogin) {
                            // doCheck shows its own toast when it fails, so nothing else happens
                            // here on invalid input.
                            if (doCheck()) {
                                phone = edt_tel.getText().toString().trim();
                                psw = edt_pwd.getText().toString().trim();
                                // The same timestamp t goes into the signature bean and the posted
                                // entity, so the signature is computed over the values actually
                                // sent.
                                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                LoginSignBean bean = new LoginSignBean(RequestUrl.LOGIN_ENUM, t, Config.BUSINESS_NUMBER, phone, psw);
                                LoginPostBean entity = new LoginPostBean();
                                entity.setService(RequestUrl.LOGIN_ENUM);
                                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                                entity.setSignature(bean.getSign());
                                entity.setTimestamp(t);
                                entity.setCellphone(phone);
                                entity.setPassword(psw);
                                // Set just before the request is sent; a failed validation leaves
                                // it false so the button stays usable.
                                isLogin = true;
                                DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                                presenter.doPwdLogin(entity, "doLogin");
                            }
                        } else {
                            CommonUtils.ToastS(_mActivity, "正在登录...");
                        }
                        break;
                    case R.id.rl_back:
                        // Back posts a "go index" event before popping, so listeners can switch to
                        // the index page.
                        DataSynEvent dataSynEvent = new DataSynEvent();
                        dataSynEvent.setCommand("go index");
                        EventBus.getDefault().post(dataSynEvent);
                        ( (BaseFragmentActivity) _mActivity).onBackPressedSupport();
                        break;
                    case R.id.btn_msg_login:
                        // startWithPop replaces this fragment with the SMS-code login fragment
                        // instead of stacking on top of it.
                        startWithPop(FragmentLoanLogin.newInstance(new Bundle()));
                        break;
                    case R.id.btn_register:
                        Intent intent = new Intent(_mActivity, MineActivity.class);
                        intent.putExtra("type", "register");
                        _mActivity.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Checks in order and stops at the first failure, showing one toast. Example: empty phone and
     * empty password yield only the empty-phone toast.
     */
    private boolean doCheck() {
        boolean flag = true;
        if (!_phone) {
            flag = false;
            CommonUtils.ToastS(_mActivity, "手机号码不能为空");
        } else if (!VerifyUtil.isMobileNO(edt_tel.getText().toString().trim())) {
            flag = false;
            CommonUtils.ToastS(_mActivity, "手机号码输入有误");
        } else if (!_psw) {
            flag = false;
            CommonUtils.ToastS(_mActivity, "密码不能为空");
        }
        return flag;
    }

    /**
     * Tapping a field makes the other field unfocusable and the tapped one focusable with a focus
     * request; tapping the scroll view or either container makes both unfocusable, which takes
     * focus away from them. Returns false so the touch still reaches normal handling such as
     * scrolling and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.scrollView:
                // The null checks matter because onDestroyView sets these fields to null.
                if (edt_pwd != null)
                    edt_pwd.setFocusable(false);
                if (edt_tel != null)
                    edt_tel.setFocusable(false);
                break;
            case R.id.edt_tel:
                if (edt_pwd != null)
                    edt_pwd.setFocusable(false);
                if (edt_tel != null) {
                    edt_tel.setFocusable(true);
                    edt_tel.setFocusableInTouchMode(true);
                    edt_tel.requestFocus();
                }
                break;
            case R.id.edt_pwd:
                if (edt_tel != null)
                    edt_tel.setFocusable(false);
                if (edt_pwd != null) {
                    edt_pwd.setFocusable(true);
                    edt_pwd.setFocusableInTouchMode(true);
                    edt_pwd.requestFocus();
                }
                break;
            case R.id.ll_main:
                if (edt_pwd != null)
                    edt_pwd.setFocusable(false);
                if (edt_tel != null)
                    edt_tel.setFocusable(false);
                break;
            case R.id.ll_login:
                if (edt_pwd != null)
                    edt_pwd.setFocusable(false);
                if (edt_tel != null)
                    edt_tel.setFocusable(false);
                break;
        }
        return false;
    }

    /**
     * Stops the Rx streams and closes the loading dialog before the views go, then clears focus
     * and drops view references before calling super.
     */
    @Override
    public void onDestroyView() {
        unsubscribe(subscription);
        unsubscribe(fouceSub);
        DialogManager.getInstance().clearLoadDialog();
        // Focus is cleared before the reference is dropped, while the field can still be reached.
        edt_tel.clearFocus();
        edt_tel = null;
        edt_pwd.clearFocus();
        edt_pwd = null;
        ll_main.removeAllViews();
        ll_main = null;
        scrollView.removeAllViews();
        scrollView = null;
        ll_login.removeAllViews();
        ll_login = null;
        super.onDestroyView();
    }

    /**
     * Binds the view fields again to the view returned by the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
