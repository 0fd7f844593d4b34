/*
 * Drives a reset-password screen where the user asks for an SMS code and then submits a new
 * password. initView binds the views, creates a ForgetPwdPresenter and wires the send-code button,
 * the throttled confirm button, focus listeners and touch listeners. Two flags, isGetCode and
 * isPost, block repeat requests while one is in flight; the presenter clears them by calling
 * showCode or ShowResult back. Both requests build a signed entity whose signature comes from a
 * sign bean fed the same timestamp and fields. onDestroyView stops the countdown and the Rx
 * subscriptions before the views go away.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.pelnemex.daxiangmizhuang.util.CheckUtils;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the view for ForgetPwdPresenter through IFragmentForgetPwd, and as the touch listener
 * for the four inputs and the root layout.
 */
public class FragmentFytForgetPwd extends BaseFragment implements IFragmentForgetPwd, View.OnTouchListener{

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
    @BindView(R.id.ll_net_error)
    LinearLayout llNetError;
    @BindView(R.id.edt_phone)
    ClearableEditText edtPhone;
    @BindView(R.id.edt_check_code)
    ClearableEditText edtCheckCode;
    @BindView(R.id.btn_check_code)
    TextView btnCheckCode;
    @BindView(R.id.edt_new_pwd)
    ClearableEditText edtNewPwd;
    @BindView(R.id.edt_check_pwd)
    ClearableEditText edtCheckPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_main)
    LinearLayout llmain;
    private ForgetPwdPresenter presenter;
    /**
     * Rx subscriptions kept so onDestroyView can unsubscribe them; each call to onFocousChang
     * replaces fouceSub with its newest subscription.
     */
    private Subscription subscription, fouceSub;
    /**
     * In-flight guards: isGetCode is set before the code request and cleared in showCode, and
     * isPost is set before the reset request and cleared in ShowResult.
     */
    private boolean isPost=false, isGetCode=false;

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static FragmentFytForgetPwd newInstance(Bundle bundle) {
        FragmentFytForgetPwd fragment = new FragmentFytForgetPwd();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_forget_pwd;
    }

    /**
     * The order matters: ButterKnife.bind must fill the view fields before any listener or title
     * call below dereferences them.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        presenter = new ForgetPwdPresenter(this);
        // Registered with the base fragment's lifecycle handling, alongside the fragment itself.
        addLifeCircle(presenter);
        txtTitle.setText("忘记密码");
        rlBack.setOnClickListener(ExitClickListener);
        // Subscribes to throttled clicks on the confirm button rather than setting a plain
        // listener.
        onClick(btnConfirm);
        btnCheckCode.setOnClickListener(onClickListener);

        // Hides the soft keyboard when any of these inputs loses focus.
        onFocousChang(edtPhone);
        onFocousChang(edtCheckCode);
        onFocousChang(edtNewPwd);
        onFocousChang(edtCheckPwd);

        // Touching an input focuses it and unfocuses the other three; touching the root layout
        // unfocuses all four.
        edtPhone.setOnTouchListener(this);
        edtCheckCode.setOnTouchListener(this);
        edtNewPwd.setOnTouchListener(this);
        edtCheckPwd.setOnTouchListener(this);
        llmain.setOnTouchListener(this);
    }




    /**
     * Cancels the timer first, so that no onTick or onFinish can touch the button after the views
     * are unbound.
     */
    @Override
    public void onDestroyView() {
        if(time!=null){
            time.cancel();
        }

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
     * Send-code handler, also reattached by the countdown's onFinish. It only sends when no
     * request is pending and the trimmed phone passes CheckUtils.isMobileNO3.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!isGetCode) {
                String phone = edtPhone.getText().toString().trim();
                if (CheckUtils.isMobileNO3(phone)) {
                    // Set before the request so that a second tap during the call only shows a
                    // toast.
                    isGetCode=true;
                    // The one timestamp goes into both the sign bean and the entity, so the
                    // signature is computed over the same values that are posted.
                    String t = TimeUtils.getSignTime(System.currentTimeMillis());
                    GetCodePostSignBean getCodePostSignBean = new GetCodePostSignBean(RequestUrl.CODE_ENUM, t, Config.BUSINESS_NUMBER, "Reset", phone);
                    GetCodePostEntity getCodePostEntity = new GetCodePostEntity();
                    getCodePostEntity.setCellphone(phone);
                    getCodePostEntity.setType("Reset");
                    getCodePostEntity.setMerchantNo(Config.BUSINESS_NUMBER);
                    getCodePostEntity.setService(RequestUrl.CODE_ENUM);
                    getCodePostEntity.setTimestamp(t);
                    getCodePostEntity.setSignature(getCodePostSignBean.getSign());
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "正在发送");
                    presenter.getCode(getCodePostEntity, "getCode");
                    // The 60-second lockout starts as soon as the request is sent, whatever the
                    // reply is.
                    SendBtnUi();
                } else {
                    CommonUtils.ToastS(_mActivity, "手机号码输入有误");
                }
            }else{
                CommonUtils.ToastS(_mActivity, "正在发送验证码...");
            }
        }
    };
    /**
     * The countdown for the send-code button, held so onDestroyView can cancel it.
     */
    private CountDownTimer time;

    /**
     * Locks the send-code button for 60 s and ticks every second. For example, 45300 ms left shows
     * "45秒" through integer division.
     */
    public void SendBtnUi() {
        time = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Both steps run on every tick. Removing the listener is what stops taps, because
                // a plain setOnClickListener call would make the view clickable again.
                btnCheckCode.setClickable(false);
                btnCheckCode.setOnClickListener(null);
                btnCheckCode.setText((millisUntilFinished / 1000L) + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and the listener so that a new code can be requested.
                btnCheckCode.setText("重新发送");
                btnCheckCode.setClickable(true);
                btnCheckCode.setOnClickListener(onClickListener);
            }
        };
        time.start();
    }

    /**
     * Subscribes to clicks on the given view. Only the confirm button's id is handled, and any
     * other id does nothing.
     */
    private void onClick(View view) {
        // throttleFirst passes one click and then drops further clicks for 500 ms, which stops
        // double taps from sending twice.
        subscription = RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (view.getId()) {
                    case R.id.btn_confirm:
                        // isPost blocks a second reset until ShowResult clears it.
                        if(!isPost) {
                            if (check()) {
                                String phone = edtPhone.getText().toString().trim();
                                String code = edtCheckCode.getText().toString().trim();
                                String psw = edtNewPwd.getText().toString().trim();
                                edtCheckPwd.getText().toString().trim();
                                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                                // The sign bean gets the same service, timestamp, merchant number,
                                // phone, password and code as the entity, so the signature matches
                                // the posted fields.
                                ResetPswSignBean resetPswSignBean=new ResetPswSignBean(RequestUrl.RESET_ENUM,t,Config.BUSINESS_NUMBER,phone,psw,code);
                                ResetPswPostEntity resetPswPostEntity=new ResetPswPostEntity();
                                resetPswPostEntity.setCellphone(phone);
                                resetPswPostEntity.setVercode(code);
                                resetPswPostEntity.setPassword(psw);
                                resetPswPostEntity.setMerchantNo(Config.BUSINESS_NUMBER);
                                resetPswPostEntity.setService(RequestUrl.RESET_ENUM);
                                resetPswPostEntity.setTimestamp(t);
                                resetPswPostEntity.setSignature(resetPswSignBean.getSign());
                                // Set just before the request, and only after validation passes,
                                // so a failed check leaves the button usable.
                                isPost=true;
                                DialogManager.getInstance().showLoadingDialog(_mActivity,"正在修改...");
                                presenter.doForget(resetPswPostEntity,"doForget");
                            }
                        }else{
                            CommonUtils.ToastS(_mActivity,"正在修改...");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Runs the checks in order and shows a toast for the first one that fails, returning false. It
     * returns true only when all pass. Each value is trimmed first, so "abc" and " abc " count as
     * matching passwords, and input made only of spaces counts as empty.
     */
    private boolean check(){
        boolean flag=false;
        if(TextUtils.isEmpty(edtPhone.getText().toString().trim())){
            CommonUtils.ToastS(mContext,"手机号码不能为空");
        }else if(!CheckUtils.isMobileNO3(edtPhone.getText().toString().trim())){
            CommonUtils.ToastS(mContext,"手机号码格式为正确");
        }else if(TextUtils.isEmpty(edtCheckCode.getText().toString().trim())){
            CommonUtils.ToastS(mContext,"验证码不能为空");
        }else if(TextUtils.isEmpty(edtNewPwd.getText().toString().trim())){
            CommonUtils.ToastS(mContext,"密码不能为空");
        }else if(TextUtils.isEmpty(edtCheckPwd.getText().toString().trim())){
            CommonUtils.ToastS(mContext,"确认密码不能为空");
        }else if(!edtNewPwd.getText().toString().trim().equals(edtCheckPwd.getText().toString().trim())){
            CommonUtils.ToastS(mContext,"密码与确认密码不相同");
        }else{
            flag=true;
        }
        return flag;
    }


    /**
     * Hides the soft keyboard when the view loses focus. Focus gains are ignored.
     */
    private void onFocousChang(View view) {
        // throttleFirst drops focus changes that come within 200 ms of the last one handled.
        fouceSub = RxView.focusChanges(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                switch (view.getId()) {
                    case R.id.edt_phone:
                        if (!aBoolean) {
                            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edtPhone.getWindowToken(), 0);
                        }
                        break;
                    case R.id.edt_check_code:
                        if (!aBoolean) {
                            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edtCheckCode.getWindowToken(), 0);
                        }
                        break;
                    case R.id.edt_new_pwd:
                        if(!aBoolean){
                            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edtNewPwd.getWindowToken(), 0);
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

    /**
     * Moves focus by hand through CommonUtils. Each branch focuses the touched input, or none when
     * the root is touched, and unfocuses the others.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_main:
                if (edtPhone != null) {
                    CommonUtils.unfocusEdit(edtPhone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }

                if (edtNewPwd != null) {
                    CommonUtils.unfocusEdit(edtNewPwd);
                }

                if (edtCheckPwd != null) {
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_phone:
                if (edtPhone != null) {
                    CommonUtils.focusEdit(edtPhone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }

                if (edtNewPwd != null) {
                    CommonUtils.unfocusEdit(edtNewPwd);
                }

                if (edtCheckPwd != null) {
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_check_code:
                if (edtPhone != null) {
                    CommonUtils.unfocusEdit(edtPhone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.focusEdit(edtCheckCode);
                }

                if (edtNewPwd != null) {
                    CommonUtils.unfocusEdit(edtNewPwd);
                }

                if (edtCheckPwd != null) {
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_new_pwd:
                if (edtPhone != null) {
                    CommonUtils.unfocusEdit(edtPhone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }

                if (edtNewPwd != null) {
                    CommonUtils.focusEdit(edtNewPwd);
                }

                if (edtCheckPwd != null) {
                    CommonUtils.unfocusEdit(edtCheckPwd);
                }
                break;
            case R.id.edt_check_pwd:
                if (edtPhone != null) {
                    CommonUtils.unfocusEdit(edtPhone);
                }
                if (edtCheckCode != null) {
                    CommonUtils.unfocusEdit(edtCheckCode);
                }

                if (edtNewPwd != null) {
                    CommonUtils.unfocusEdit(edtNewPwd);
                }

                if (edtCheckPwd != null) {
                    CommonUtils.focusEdit(edtCheckPwd);
                }
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling (cursor
        // placement, text entry) still runs.
        return false;
    }

    /**
     * The presenter's callback for the reset request. It clears the guard and the loading dialog,
     * then either leaves the screen on success or shows the server message.
     */
    @Override
    public void ShowResult(boolean isOk, String msg) {
        isPost=false;
        DialogManager.getInstance().clearLoadDialog();
        // On success the host activity handles back navigation, which closes this screen.
        if(isOk){
            CommonUtils.ToastS(_mActivity,"修改成功");
            ((BaseFragmentActivity)_mActivity).onBackPressedSupport();
        }else{
            CommonUtils.ToastS(_mActivity,msg);
        }
    }

    /**
     * The presenter's callback for the code request. It does not stop the countdown, so after a
     * failure the button stays locked until the 60 s run out.
     */
    @Override
    public void showCode(boolean isOk, String msg) {
        // Cleared whatever the result, so the handler can send again once the countdown restores
        // the listener.
        isGetCode=false;
        DialogManager.getInstance().clearLoadDialog();
        if(isOk){
            CommonUtils.ToastS(_mActivity,"发送成功");
        }else{
            CommonUtils.ToastS(_mActivity,msg);
        }

    }
}
