/*
 * Runs a fragment that verifies the user's mobile carrier account through MoxieSDK, then moves on
 * to the bank-info step. On Confirm, it first checks that ID-card verification has passed or is
 * pending. It then makes sure the Moxie settings in Config are loaded, fetching them through the
 * handler if needed, and refreshes the user info. After that it requests READ_PHONE_STATE, and
 * once the permission is granted it starts the Moxie "carrier" task. A successful carrier import
 * posts handler message 1, which submits the auth through PhoneAuthPresenter; showResult then
 * replaces this fragment with FragmentFYTBankInfoAuth1. The steps share the static Config fields,
 * the loading dialog and the start flag.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.moxie.client.exception.ExceptionType;
import com.moxie.client.exception.MoxieException;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.near.utils.DebugUtil;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.mvp.entity.PhoneAuthResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PhoneAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IPhoneAuthView;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

/**
 * The two presenters report back through the view interfaces. PhoneAuthPresenter results arrive in
 * showResult, and GetBaseInfoPresenter results arrive in showMoxieSetting and showUserInfo.
 */
public class FragmentFYTOperatorAuth extends BaseFragment implements IPhoneAuthView, IBaseInfo {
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
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Bound as a plain TextView, so the phone number is shown, not typed. initData fills it from
     * Config.userInfo.
     */
    @BindView(R.id.edt_tel)
    TextView edt_tel;
    @BindView(R.id.edt_pwd)
    ClearableEditText edt_pwd;
    /**
     * Fetches the Moxie settings (message 2) and the user info (Confirm path). Its results drive
     * showMoxieSetting and showUserInfo.
     */
    private GetBaseInfoPresenter getBaseInfoPresenter;
    /**
     * Submits the carrier auth after a successful Moxie import; its result lands in showResult.
     */
    private PhoneAuthPresenter presenter;
    /**
     * Passed to Requestpermission in showUserInfo and matched again in okPermissionResult, so the
     * two must stay equal.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;


    /**
     * The bundle is only attached as arguments; nothing in this class reads it.
     */
    public static FragmentFYTOperatorAuth newInstance(Bundle bundle) {
        FragmentFYTOperatorAuth fragment = new FragmentFYTOperatorAuth();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_operator;
    }

    @Override
    public void initView() {
        // Binding has to come before the listener calls below, because until then rlBack and
        // btnConfirm are still null.
        ButterKnife.bind(this, root);

        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("运营商认证");

        // Only btn_confirm is given this listener, so the switch below handles that single id.
        btnConfirm.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm://下一步的提交
                    // Passes only when every link from allUserAuthInfoEntity down to
                    // getAuthState() is non-null and the ID-card state equals Success or
                    // WaittingCheck. For example, a null authState or any other state string shows
                    // the "finish real-name auth first" toast and stops here.
                    if (Config.allUserAuthInfoEntity == null || Config.allUserAuthInfoEntity.getData() == null || Config.allUserAuthInfoEntity.getData().getAuthState() == null ||
                            !(StringStatus.Success.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard()) || StringStatus.WaittingCheck.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard()))) {
                        CommonUtils.ToastS(_mActivity, "请先完成实名认证");
                    } else {
                        // If the settings are already cached, it goes straight to the user-info
                        // refresh. Otherwise it sets start so that showMoxieSetting continues to
                        // getUserInfo once message 2 returns.
                        if (Config.moxieEntity != null) {
                            DialogManager.getInstance().showLoadingDialog(_mActivity,"");
                            getBaseInfoPresenter.getUserInfo("");
                        } else {
                            start=true;
                            handler.sendEmptyMessage(2);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // The click listener and the handler both call these presenters, so they must exist before
        // any click or posted message is handled. addLifeCircle ties them to the base fragment's
        // lifecycle.
        presenter = new PhoneAuthPresenter(this);
        addLifeCircle(presenter);
        getBaseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        addLifeCircle(getBaseInfoPresenter);
        // This prefetch runs with start still false, so a successful reply only clears the loading
        // dialog instead of moving the flow on. The 100 ms delay posts the fetch to the handler
        // rather than calling it inline.
        if (Config.moxieEntity == null) {
            handler.sendEmptyMessageDelayed(2, 100);
        }
        if (Config.userInfo != null) {
            // Appending "" turns the getCellphone() value into a String for setText.
            edt_tel.setText(Config.userInfo.getCellphone() + "");
        }
    }


    @Override
    public void doMainCallBack(DataSynEvent dataSynEvent) {


    }


    @Override
    protected void okPermissionResult(int requestCode) {
        // Only the READ_PHONE_STATE request code starts the Moxie task; any other granted code is
        // ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:
                starMX();
                break;
            default:
                break;
        }
    }

    //魔蝎的使用
    private void starMX() {
        // Any exception in this block, including one from a null Config field, is printed and
        // reported with a toast. The task does not start.
        try {
            // Reads Config.userInfo, Config.moxieEntity and Config.allUserAuthInfoEntity directly,
            // so the Confirm path has to have loaded them first.
            String mUserId = Config.userInfo.getUserId();
            String mApiKey = Config.moxieEntity.getApiKey();
            String phone = Config.userInfo.getCellphone();
            // An empty or null cellphone falls back to the "USERNAME" value saved in SPUtil.
            if (TextUtils.isEmpty(phone)) {
                phone = SPUtil.getString(_mActivity, "USERNAME");
            }
            // The theme is stored without a leading '#', so one is added here; for example,
            // "ff6600" becomes "#ff6600".
            String mThemeColor = "#" + Config.moxieEntity.getTheme();
            MxParam mxParam = new MxParam();
            mxParam.setUserId(mUserId);
            mxParam.setApiKey(mApiKey);
            mxParam.setThemeColor(mThemeColor);
            // The ID number and real name come from the same auth info that the Confirm click
            // checked.
            mxParam.setIdcard(Config.allUserAuthInfoEntity.getData().getIdCard().getIdCard());
            mxParam.setName(Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
            //手机号要传进去
            mxParam.setPhone(phone);
            //任务类型必传
            mxParam.setTaskType("carrier");
            /*
             * 设置Callback回调，可检测用户导入结果
             */
            MoxieSDK.getInstance().start(_mActivity, mxParam, new MoxieCallBack() {

                @Override
                public boolean callback(MoxieContext context, MoxieCallBackData callbackData) {
                    // A null callbackData skips the switch and falls through to return false.
                    if (null != callbackData) {
                        Log.d("BigdataFragment", "MoxieSDK Callback Data : " + callbackData.toString());
                        // Code 2 means in progress and is only logged. Code 1 means success. Codes
                        // 0, -2, -3 and -4 show failure toasts, with -4 including the SDK message.
                        // Code -1, "not started", is only logged.
                        switch (callbackData.getCode()) {
                            case 2:
                                if (callbackData.isLoginDone()) {
                                    DebugUtil.debugD("任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                                } else {
                                    DebugUtil.debugD("任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                                }
                                break;
                            case 1:
                                DebugUtil.debugD("任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                                String taskType = callbackData.getTaskType();
                                // Every task type toasts success, but only "carrier" posts message
                                // 1 to submit the auth to the backend.
                                switch (taskType) {
                                    case "email":// 邮箱
                                        Toast.makeText(_mActivity, "邮箱导入成功", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "bank":// 网银
                                        Toast.makeText(_mActivity, "网银导入成功", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "carrier":// 运营商
                                        Toast.makeText(_mActivity, "运营商导入成功", Toast.LENGTH_SHORT).show();
                                        // After 100 ms, message 1 shows the loading dialog and
                                        // calls presenter.doOpeartorAuth, whose result reaches
                                        // showResult.
                                        handler.sendEmptyMessageDelayed(1, 100);
                                        break;
                                    default:
                                        Toast.makeText(_mActivity, "导入成功", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                // Closes the SDK page before returning true. Code 1 is the only
                                // path that returns true.
                                context.finish();
                                return true;
                            case 0:
                                Toast.makeText(_mActivity, "导入失败", Toast.LENGTH_SHORT).show();
                                break;
                            case -2:
                                Toast.makeText(_mActivity, "导入失败(平台方服务问题)", Toast.LENGTH_SHORT).show();
                                break;
                            case -3:
                                Toast.makeText(_mActivity, "导入失败(魔蝎数据服务异常)", Toast.LENGTH_SHORT).show();
                                break;
                            case -4:
                                Toast.makeText(_mActivity, "导入失败(" + callbackData.getMessage() + ")", Toast.LENGTH_SHORT).show();
                                break;
                            case -1:
                                DebugUtil.debugD("任务未开始");
                                break;
                        }
                    }
                    // Returned for every code except 1, including a null callbackData.
                    return false;
                }

                @Override
                public void onError(MoxieContext context, MoxieException e) {
                    // The three listed exception types show the SDK's own message as a toast; any
                    // other type is only logged below.
                    super.onError(context, e);
                    if (e.getExceptionType() == ExceptionType.SDK_HAS_STARTED) {// 任务已启动，不可重复启动
                        Toast.makeText(_mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (e.getExceptionType() == ExceptionType.SDK_LACK_PARAMETERS) {// 任务启动参数不正确，请检查传入参数
                        Toast.makeText(_mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (e.getExceptionType() == ExceptionType.WRONG_PARAMETERS) {// SDK传入参数格式有误
                        Toast.makeText(_mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("BigdataFragment", "MoxieSDK onError : " + (e != null ? e.toString() : ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.ToastS(_mActivity, "获取数据失败");
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://魔蝎提交本地采集信息到后台
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                    presenter.doOpeartorAuth();
                    break;
                case 2://获取魔蝎的apiKey ,themeColor
                    DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                    getBaseInfoPresenter.getMoxieSetting();
                    break;

            }
        }
    };

    @Override
    public void showResult(boolean result, String message, PhoneAuthResultEntity entity) {

        // Clears the dialog opened by handler message 1, whatever the outcome.
        DialogManager.getInstance().clearLoadDialog();

        if (!result) {
            CommonUtils.ToastS(mContext, message);
            // On this particular failure message, the host activity closes after the toast.
            if ("登录状态失效".equals(message)) {
                _mActivity.finish();
            }
        } else {
            // startWithPop replaces this fragment with the bank-info step, so Back does not return
            // here.
            startWithPop(FragmentFYTBankInfoAuth1.newInstance(new Bundle()));

        }

    }

    @Override
    public void showSecondResult(boolean result, String message, PhoneAuthResultEntity entity) {

    }

    @Override
    public void showGetPayListResult(boolean result) {

    }


    @Override
    public void showUserInfo(boolean result, String message) {
        // Clears the dialog left open by the Confirm click or by the settings-then-user-info
        // chain.
        DialogManager.getInstance().clearLoadDialog();
        if (result) {
            // When the permission is granted, okPermissionResult receives
            // MY_PERMISSIONS_REQUEST_READ_PHONE_STATE and calls starMX.
            Requestpermission(new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE, "需要以下权限才能使用");

        } else {
            CommonUtils.ToastS(_mActivity, "获取数据失败");
        }

    }


    @Override
    public void showComlaintType(boolean result) {

    }

    @Override
    public void showSetting(boolean result) {

    }

    /**
     * Set to true only by the Confirm click when the settings are missing. showMoxieSetting reads
     * it and resets it, so a single settings reply advances the flow.
     */
    private boolean start=false;

    @Override
    public void showMoxieSetting(boolean result) {
        // On success with start true, the dialog stays open while getUserInfo runs, and
        // showUserInfo clears it. On success after the initData prefetch, the dialog is just
        // cleared.
        if (result) {
            if(start){
                start=false;
                getBaseInfoPresenter.getUserInfo("");
            }else {
                DialogManager.getInstance().clearLoadDialog();
            }
        } else {
            // On failure the dialog is always cleared, but the error toast appears only when the
            // user had pressed Confirm.
            DialogManager.getInstance().clearLoadDialog();
            if(start){
                start=false;
                CommonUtils.ToastS(_mActivity, "运营商配置信息获取失败");
            }

        }
    }


}
