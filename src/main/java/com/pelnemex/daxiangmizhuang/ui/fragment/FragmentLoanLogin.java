/*
 * Drives a sign-in screen where the user logs in with a phone number and an SMS verification code.
 * initView binds the views, creates the presenter and sends clicks, focus changes and touches to
 * handlers in this fragment. The code button checks the number, builds a signed GetCodePostEntity
 * and calls presenter.getCode. The login button runs doCheck, builds a signed VercodeLoginPostBean
 * and calls presenter.doLogin. The flags isGetCode and isLogin block repeat requests until
 * showCodeReslt or ShowResult clears them, and ShowResult saves the session and leaves the screen
 * on success.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.VercodeLoginPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetCodePostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.VercodeLoginSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanLoginPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanLogin;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.TimeButton;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 *
 * 借款登录
 */

public class FragmentLoanLogin extends BaseFragment implements IFragmentLoanLogin,View.OnTouchListener{
    /**
     * Created in initView with this fragment as its view and registered through addLifeCircle, so
     * it is null before initView runs.
     */
    private LoanLoginPresenter presenter;

    /**
     * These are null until ButterKnife.bind runs in initView, and onDestroyView sets several of
     * them back to null.
     */
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.edt_tel) ClearableEditText edtTel;
    @BindView(R.id.edt_pwd) ClearableEditText edtPwd;
    @BindView(R.id.btn_code) TimeButton btn_code;
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.ll_main) LinearLayout ll_main;
    @BindView(R.id.ll_login) RelativeLayout ll_login;
    /**
     * Holds the subscription from the most recent OnClickAction call, and onDestroyView
     * unsubscribes it.
     */
    private Subscription subscription;
    /**
     * Set to true just before doLogin is sent and cleared in ShowResult. While it is true, a login
     * click only shows a toast and sends nothing.
     */
    private boolean isLogin = false;//防止重复点击
    /**
     * The two text watchers keep these in step with whether each field is empty. They test the raw
     * text, so a field holding only spaces counts as filled here.
     */
    private boolean _phone = false;
    private boolean _psw = false;
    /**
     * Trimmed values taken when a request is built. ShowResult stores phone under USERNAME, and
     * the code button overwrites phone too.
     */
    private String phone = "";
    private String vercode = "";
    /**
     * Read from the "type" argument. When it equals "index", the back button also posts a "go
     * index" event.
     */
    private String type = "";
    /**
     * initView calls getArguments().getString("type"), so args must not be null or initView
     * throws.
     */
    public static FragmentLoanLogin newInstance(Bundle args){
        FragmentLoanLogin fragment = new FragmentLoanLogin();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_loan_login;
    }

    @Override
    public void initView() {

        // The bind call must come first, because every bound field used below is null until it
        // runs.
        ButterKnife.bind(this,root);
        root.findViewById(R.id.btn_pwd_login).setOnClickListener(v -> startWithPop(FragmentLoanPwdLogin.newInstance(new Bundle())));
        presenter = new LoanLoginPresenter(this);
        addLifeCircle(presenter);
        // A missing "type" key leaves type null, and the null-safe equals in the back handler then
        // simply skips the "go index" event.
        type = getArguments().getString("type");
        // Hides the soft keyboard when either field loses focus.
        onFocousChang(edtTel);
        onFocousChang(edtPwd);
        OnClickAction(btnLogin);
        OnClickAction(btn_code);
        OnClickAction(rlBack);
        // All five views share onTouch, which picks which field may take focus.
        ll_login.setOnTouchListener(this);
        edtTel.setOnTouchListener(this);
        edtPwd.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        ll_main.setOnTouchListener(this);
        edtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so _phone always reflects the current contents, including
                // after the clear action of ClearableEditText.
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
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, feeding _psw for the empty-code check in
                // doCheck.
                if (!s.toString().isEmpty() ) {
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
    //输入框失去焦点时收起软键盘
    private Subscription fouceSub;
    /**
     * throttleFirst passes the first focus event and drops any others for 200 ms. When the field
     * loses focus, the keyboard is hidden using the matching field's window token. Gaining focus
     * does nothing.
     */
    private void onFocousChang(final View v){
        fouceSub = RxView.focusChanges(v).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                switch (v.getId()) {
                    case R.id.edt_tel:
                        if (aBoolean) {

                        } else {
                            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(_mActivity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edtTel.getWindowToken(), 0);
                        }
                        break;
                    case R.id.edt_pwd:
                        if (aBoolean) {

                        } else {
                            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(_mActivity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edtPwd.getWindowToken(), 0);
                        }
                        break;

                }
            }
        });
    }
    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * flag reports whether login succeeded. On success it reads Config.USER_KEY and
     * Config.userInfo, which this fragment never sets, so they must already hold the new session
     * when flag is true.
     */
    @Override
    public void ShowResult(boolean flag, String msg) {
        // Cleared before anything else so the user can retry after a failure.
        isLogin = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            SPUtil.putString(_mActivity,"USERNAME",phone);
            SPUtil.putString(_mActivity,"TOKEN",Config.USER_KEY);
            SPUtil.putString(_mActivity,"ID",Config.userInfo.getUserId());
            CommonUtils.ToastS(_mActivity,"登录成功");
            // After saving the session it asks for user info, posts "login suc" over EventBus and
            // then pops this screen.
            presenter.getUserInfo("ignore");
            DataSynEvent event = new DataSynEvent();
            event.setCommand("login suc");
            EventBus.getDefault().post(event);
            ((BaseFragmentActivity)_mActivity).onBackPressedSupport();
        } else {
            CommonUtils.ToastS(_mActivity,msg);
        }
    }

    @Override
    public void showCodeReslt(boolean flag, String msg) {
        isGetCode = false;
        DialogManager.getInstance().clearLoadDialog();
        if (btn_code.isStart()) {
            btn_code.reset("");
        }
        if (flag) {
            btn_code.start();
            CommonUtils.ToastS(_mActivity,"发送成功");
        } else {
            CommonUtils.ToastS(_mActivity,msg);
        }
    }

    @Override
    public void showPwdResult(boolean flag, String msg) {

    }

    /**
     * Each click passes through throttleFirst, so clicks within 200 ms after an accepted one are
     * dropped. The handler then branches on the view id.
     */
    private void OnClickAction(final View v){
        subscription = RxView.clicks(v).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.btn_login:
                        if (isLogin) {
                            CommonUtils.ToastS(_mActivity,"正在登录...");
                            return;
                        }
                        // doCheck runs before phone and vercode are captured, so those fields only
                        // change once the input has passed validation.
                        if (doCheck()) {
                            // The trimmed values are taken only after doCheck passes, so a
                            // rejected attempt leaves the earlier phone value unchanged.
                            phone = edtTel.getText().toString().trim();
                            vercode = edtPwd.getText().toString().trim();
                            // The same timestamp t goes into both the signature bean and the post
                            // body, so the signed fields match the fields that are sent.
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            VercodeLoginSignBean bean = new VercodeLoginSignBean(RequestUrl.VERCOER_LOGIN_ENUM,t,Config.BUSINESS_NUMBER,  phone,vercode,Config.REF_CODE,"Android");
                            VercodeLoginPostBean postEntity = new VercodeLoginPostBean();
                            postEntity.setService(RequestUrl.VERCOER_LOGIN_ENUM);
                            postEntity.setMerchantNo(Config.BUSINESS_NUMBER);
                            postEntity.setSignature(bean.getSign());
                            postEntity.setTimestamp(t);
                            postEntity.setCellphone(phone);
                            postEntity.setVercode(vercode);
                            postEntity.setRefcode(Config.REF_CODE);
                            postEntity.setDeviceType("Android");
                            // The flag and loading dialog are set only once the request is fully
                            // built, and ShowResult undoes both.
                            isLogin = true;
                            DialogManager.getInstance().showLoadingDialog(_mActivity,"");
                            presenter.doLogin(postEntity,"doLogin");
                        }
                        break;
                    case R.id.rl_back:
                        // The back button always pops this screen, and it posts "go index" first
                        // only when the fragment was opened with type "index".
                        if ("index".equals(type)) {
                            DataSynEvent event = new DataSynEvent();
                            event.setCommand("go index");
                            EventBus.getDefault().post(event);
                        }
                        ((BaseFragmentActivity)_mActivity).onBackPressedSupport();
                        break;
                    case R.id.btn_code:
                        if (isGetCode) {
                            CommonUtils.ToastS(_mActivity,"正在发送验证码...");
                            return;
                        }
                        // Unlike login, the number is taken before it is checked, so an invalid
                        // entry still overwrites phone.
                        phone = edtTel.getText().toString().trim();
                        if (!VerifyUtil.isMobileNO(phone)) {
                            CommonUtils.ToastS(_mActivity,"手机号码输入有误");
                            // A rejected number also stops any countdown that is still running, so
                            // the button can be tapped again at once.
                            if (btn_code.isStart()) {
                                btn_code.reset("");
                            }
                            return;
                        }
                        // Set before the request goes out and cleared in showCodeReslt. Until
                        // then, further taps only show a toast.
                        isGetCode = true;
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        // The code type "SignIn" goes into both the signed bean and the post body,
                        // and it must match in both.
                        GetCodePostSignBean bean = new GetCodePostSignBean(RequestUrl.CODE_ENUM,t,Config.BUSINESS_NUMBER,"SignIn",phone);
                        GetCodePostEntity postEntity = new GetCodePostEntity();
                        postEntity.setCellphone(phone);
                        postEntity.setType("SignIn");
                        postEntity.setMerchantNo(Config.BUSINESS_NUMBER);
                        postEntity.setService(RequestUrl.CODE_ENUM);
                        postEntity.setTimestamp(t);
                        postEntity.setSignature(bean.getSign());
                        DialogManager.getInstance().showLoadingDialog(_mActivity,"正在发送");
                        presenter.getCode(postEntity,"getCode");
                        break;
                }
            }
        });
    }
    private boolean isGetCode = false;//避免重复点击
    /**
     * Checks run in a fixed order and stop at the first failure. An empty phone field gives the
     * empty-number toast, "123" gives the bad-number toast, and a valid number with an empty code
     * field gives the empty-code toast. The code's content is checked only for being non-empty.
     */
    private boolean doCheck(){
        if (!_phone) {
            CommonUtils.ToastS(_mActivity,"手机号码不能为空");
            return false;
        } else if (!VerifyUtil.isMobileNO(edtTel.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity,"手机号码输入有误");
            return false;
        } else if (!_psw) {
            CommonUtils.ToastS(_mActivity,"验证码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.scrollView:
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                break;
            case R.id.edt_tel:

                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtTel != null) {
                    edtTel.setFocusable(true);
                    edtTel.setFocusableInTouchMode(true);
                    edtTel.requestFocus();
                }
                break;
            case R.id.edt_pwd:
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                if (edtPwd != null) {
                    edtPwd.setFocusable(true);
                    edtPwd.setFocusableInTouchMode(true);
                    edtPwd.requestFocus();
                }
                break;
            case R.id.ll_main:
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                break;
            case R.id.ll_login:
                if (edtPwd != null) {
                    edtPwd.setFocusable(false);
                }
                if (edtTel != null) {
                    edtTel.setFocusable(false);
                }
                break;
        }
        // Returning false lets the touched view still handle the event itself, for example to
        // place the cursor or to scroll.
        return false;
    }

    @Override
    public void onDestroyView() {
        unsubscribe(subscription);
        unsubscribe(fouceSub);
        DialogManager.getInstance().clearLoadDialog();
        edtTel.clearFocus();
        edtTel = null;
        edtPwd.clearFocus();
        edtPwd = null;
        // Resetting a running countdown here stops its timer from working on a view that is being
        // torn down.
        if (btn_code != null && btn_code.isStart()) {
            btn_code.reset("");
        }
        ll_main.removeAllViews();
        ll_main = null;
        scrollView.removeAllViews();
        scrollView = null;
        ll_login.removeAllViews();
        ll_login = null;
        super.onDestroyView();
    }
}
