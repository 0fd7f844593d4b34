/*
 * Runs the personal-center screen, which shows either a masked phone number or a login button,
 * shows or hides a network-error banner, and turns taps into activity launches or a
 * customer-service call dialog. initView binds the views, creates the presenter, fills the user
 * area and wires each clickable view through a 500 ms throttle. After the first 100 ms,
 * onSupportVisible repeats that refresh and subscribes to NetWorkEvent and LongConnectEvent, which
 * onSupportInvisible drops again, so update only reacts while the screen is shown. State is shared
 * through static Config fields, the USERNAME preference and the phone field.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.pelnemex.daxiangmizhuang.event.LongConnectEvent;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PersonCenterPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonCenter;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.widgets.ServiceDialog;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 个人中心
 */
public class FragmentPersonCenter extends BaseFragment implements IFragmentPersonCenter, Observer {
    /**
     * Injected by FragmentPersonCenter_ViewBinding when ButterKnife.bind runs in initView; every
     * view below is null before that and after unbinding.
     */
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.btn_up)
    Button btn_up;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_loan_record)
    LinearLayout ll_loan_record;
    @BindView(R.id.ll_my_message)
    LinearLayout ll_my_message;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.ll_help)
    LinearLayout ll_help;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    @BindView(R.id.ll_rate_query)
    LinearLayout ll_rate_query;

    /**
     * Created in initView; the click on ll_service and initView itself use it to request business
     * info when Config.BusinessInfo is still null.
     */
    private PersonCenterPresenter presenter;

    /**
     * Stays false until the delayed message from initView arrives, so onSupportVisible skips its
     * refresh for the first 100 ms, when initView has just done the same work.
     */
    private boolean isCreate = false;
    /**
     * At most one service dialog is kept; any showing one is dismissed before a new one replaces
     * it, and onDestroyView dismisses it.
     */
    private ServiceDialog dialog;
    /**
     * Raw phone number last shown in tv_name; the view only ever receives the masked form when it
     * is longer than 7 characters.
     */
    private String cellPhone = "";

    /**
     * Each onClickAction call overwrites this, so it holds the subscription made last in initView.
     */
    private Subscription subscription;
    /**
     * Bound to the thread that creates the fragment; its only handled message, what == 1, is
     * posted 100 ms after initView and sets isCreate.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isCreate = true;
                    break;
            }
        }
    };

    /**
     * The argument is stored under the key "argument" in the fragment's arguments bundle; nothing
     * shown here reads it back.
     */
    public static FragmentPersonCenter newInstance(String argument) {
        Bundle args = new Bundle();
        args.putString("argument", argument);
        FragmentPersonCenter fragment = new FragmentPersonCenter();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 当fragment显示的时候调用
     */
    @Override
    public void onSupportVisible() {
        //页面可见时刷新网络状态和登录状态
        if (isCreate) {
            // Writes the result into the global Config.isNetWorkAvailable as well, which update
            // later reads when an "app available" event arrives.
            if (NetWorkIsAvailable.isInternetConnected(_mActivity)) {
                Config.isNetWorkAvailable = true;
                ll_net_error.setVisibility(View.GONE);
            } else {
                Config.isNetWorkAvailable = false;
                ll_net_error.setVisibility(View.VISIBLE);
            }

            // Same user-area refresh as initView; a login done elsewhere while this screen was
            // hidden is picked up here.
            if (Config.userInfo != null) {
                cellPhone = SPUtil.getString(_mActivity, "USERNAME");
                // Masking keeps the first 3 and last 4 characters, e.g. "12345678901" (11) becomes
                // "123****8901"; 7 characters or fewer are shown unmasked.
                if (cellPhone.length() > 7) {
                    String p =cellPhone.substring(0,3);
                    p+="****";
                    p+=cellPhone.substring(cellPhone.length()-4,cellPhone.length());
                    tv_name.setText(p);
                }else{
                    tv_name.setText(cellPhone);
                }
                tv_name.setVisibility(View.VISIBLE);
                btn_login.setVisibility(View.GONE);
            } else {
                tv_name.setVisibility(View.GONE);
                btn_login.setVisibility(View.VISIBLE);
            }
        }
        //网络状态改变时通知
        NetWorkEvent.getEvent().addObserver(this);
        // Registering on each visible call is harmless because java.util.Observable ignores an
        // observer that is already registered.
        LongConnectEvent.getEvent().addObserver(this);

        super.onSupportVisible();
    }

    /**
     * 当fragment隐藏的时候调用
     */
    @Override
    public void onSupportInvisible() {
        // Without these removals the events would keep reaching update while the fragment is
        // hidden and after its views are gone.
        NetWorkEvent.getEvent().deleteObserver(this);
        LongConnectEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_person_center;
    }

    /**
     * Order matters: views must be bound before the presenter or the user area touches them, and
     * clicks are wired last.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, root);

        presenter = new PersonCenterPresenter(this);

        // Fetches in the background without the dialog flag, so a later tap on ll_service can find
        // the numbers already loaded.
        if (Config.BusinessInfo == null) {
            //发送请求获取商务信息
            presenter.getBusinessInfo(false);
        }
        if (Config.userInfo != null) {
            cellPhone = SPUtil.getString(_mActivity, "USERNAME");
            if (cellPhone.length() > 7) {
                String p =cellPhone.substring(0,3);
                p+="****";
                p+=cellPhone.substring(cellPhone.length()-4,cellPhone.length());
                tv_name.setText(p);
            }else{
                tv_name.setText(cellPhone);
            }
            tv_name.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.GONE);
            btn_login.setVisibility(View.VISIBLE);
        }

        // Arms the isCreate flag; removeCallbacksAndMessages in onDestroyView cancels it if the
        // view goes away first.
        handler.sendEmptyMessageDelayed(1, 100);

        // Each call installs its own throttled subscription; the shared switch on the view ID
        // below decides what the tap does.
        onClickAction(ll_setting);
        onClickAction(btn_up);
        onClickAction(btn_login);
        onClickAction(ll_my_message);
        onClickAction(ll_loan_record);
        onClickAction(ll_service);
        onClickAction(ll_help);
        onClickAction(ll_rate_query);

    }

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * 防止连按
     */
    private void onClickAction(final View v) {
        // throttleFirst passes the first click and drops any further clicks on the same view for
        // the next 500 ms, so a double tap opens one screen.
        subscription = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    // Setting, loan record and message rows all send a logged-out user to
                    // LoanLoginActivity with type "login" instead of MineActivity.
                    case R.id.ll_setting:
                        Intent setting;
                        if (Config.userInfo == null) {
                            setting = new Intent(_mActivity, LoanLoginActivity.class);
                            // REORDER_TO_FRONT brings an existing login activity forward instead
                            // of stacking a second one.
                            setting.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            setting.putExtra("type", "login");
                        } else {
                            setting = new Intent(_mActivity, MineActivity.class);
                            setting.putExtra("type", "setting");
                        }
                        _mActivity.startActivity(setting);
                        break;
                    case R.id.ll_service:
                        // With no cached numbers it falls to the else branch, which shows a
                        // loading dialog and asks for them; showResult then opens the dialog.
                        if (Config.BusinessInfo != null && !TextUtils.isEmpty(Config.BusinessInfo.getTelephone())) {
                            try {
                                // The telephone value is a comma-separated list and only the first
                                // three entries are used, e.g. "a,b" gives two rows and a blank
                                // third.
                                String[] phones = Config.BusinessInfo.getTelephone().split(",");
                                String phone1 = "";
                                String phone2 = "";
                                String phone3 = "";
                                if(phones.length>=3){
                                    phone1 = phones[0];
                                    phone2 = phones[1];
                                    phone3 = phones[2];
                                }else if(phones.length==2){
                                    phone1 = phones[0];
                                    phone2 = phones[1];
                                    phone3 = "";
                                }else if(phones.length==1){
                                    phone1 = phones[0];
                                    phone2 = "";
                                    phone3 = "";
                                }
                                // Dismissing before reassigning keeps a previous dialog from
                                // staying on screen without a reference.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                // Each row text is "客服:" followed by the number; onComfirm relies
                                // on that colon to cut the number back out.
                                if(phones.length>=3){
                                    dialog = new ServiceDialog(_mActivity, "客服电话", "客服:" + phone1, "客服:" + phone2,"客服:"+phone3, "","","取消");
                                }else if(phones.length==2){
                                    dialog = new ServiceDialog(_mActivity, "客服电话", "客服:" + phone1, "客服:" + phone2,"", "","", "取消");
                                }else if(phones.length==1){
                                    dialog = new ServiceDialog(_mActivity, "客服电话", "客服:" + phone1,"","","", "","取消");
                                }
                                dialog.show(new ServiceDialog.TwoButtonCallBack() {
                                    @Override
                                    public void onComfirm(String message) {
                                        if (!TextUtils.isEmpty(message)) {
                                            // Splitting "客服:" + number on ":" gives the label at
                                            // index 0 and the number at index 1; a row with no
                                            // text after the colon yields one part and is ignored.
                                            String[] str = message.split(":");
                                            if (str.length > 1) {
                                                phone = str[1];
                                                String[] Perms = new String[]{"android.permission.CALL_PHONE"};
                                                // The number waits in the phone field until the
                                                // permission result arrives; request code 100 ties
                                                // it to okPermissionResult.
                                                Requestpermission(Perms, 100, "需要拨打电话权限");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel(String message) {
                                    }
                                });
                            } catch (Exception e) {
                                // Any runtime failure while building or showing the dialog ends
                                // here with a short toast instead of crashing the tap handler.
                                e.printStackTrace();
                                CommonUtils.ToastS(mContext, "客服电话获取出错");
                            }
                        } else {
                            //获取客服电话
                            DialogManager.getInstance().showLoadingDialog(mContext, "加载中......");
                            // Passing true asks for the service dialog to be opened once the reply
                            // reaches showResult.
                            presenter.getBusinessInfo(true);
                        }
                        break;
                    // Web-backed pages (up, help, rate) are all WebActivity with a different type
                    // extra and need no login.
                    case R.id.btn_up:
                        Intent up = new Intent(_mActivity, WebActivity.class);
                        up.putExtra("type", "up");
                        _mActivity.startActivity(up);
                        break;
                    case R.id.btn_login:
                        // Uses mContext where the other branches use _mActivity, but launches
                        // LoanLoginActivity with the same flag and extra as the logged-out
                        // branches.
                        Intent login = new Intent(mContext, LoanLoginActivity.class);
                        login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        login.putExtra("type", "login");
                        mContext.startActivity(login);
                        break;
                    case R.id.ll_loan_record:
                        Intent record;
                        if (Config.userInfo == null) {
                            record = new Intent(_mActivity, LoanLoginActivity.class);
                            record.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            record.putExtra("type", "login");
                        } else {
                            record = new Intent(_mActivity, MineActivity.class);
                            record.putExtra("type", "loan_record");
                        }
                        _mActivity.startActivity(record);
                        break;
                    case R.id.ll_my_message:
                        Intent message;
                        if (Config.userInfo == null) {
                            message = new Intent(_mActivity, LoanLoginActivity.class);
                            message.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            message.putExtra("type", "login");
                        } else {
                            message = new Intent(_mActivity, MineActivity.class);
                            message.putExtra("type", "news");
                        }
                        _mActivity.startActivity(message);
                        break;
                    case R.id.ll_help:
                        Intent help = new Intent(_mActivity, WebActivity.class);
                        help.putExtra("type", "help");
                        _mActivity.startActivity(help);
                        break;
                    case R.id.ll_rate_query:
                        Intent rate = new Intent(_mActivity, WebActivity.class);
                        rate.putExtra("type", "rate");
                        _mActivity.startActivity(rate);
                        break;
                }
            }
        });
    }


    /**
     * The dialog is dismissed, the last click subscription released and the pending isCreate
     * message dropped before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            unsubscribe(subscription);
        }
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }


    private String phone = "";

    /**
     * Only code 100, the call-phone request from the service dialog, is handled; other codes are
     * ignored.
     */
    @Override
    protected void okPermissionResult(int requestCode) {
        //权限通过后的回调
        if (requestCode == 100) {
            // ACTION_DIAL opens the dialer with the number filled in, for example "tel:" + "12345"
            // becomes tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Back is always consumed here and forwarded to the hosting activity, which must be a
     * BaseFragmentActivity or the cast fails.
     */
    @Override
    public boolean onBackPressedSupport() {
        ((BaseFragmentActivity) mContext).onBackPressedSupport();
        return true;
    }

    /**
     * 网络状态或长连接状态改变时通知
     */
    @Override
    public void update(Observable o, Object arg) {
        // NetWorkEvent sends "1" for connected and anything else for disconnected; the banner only
        // changes while Config.isForgount is true.
        if (o instanceof NetWorkEvent) {
            //网络状态改变时通知
            if ("1".equals(arg.toString())) {
                if (Config.isForgount) {
                    ll_net_error.setVisibility(View.GONE);
                }
            } else {
                if (Config.isForgount) {
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            }
        } else if (o instanceof LongConnectEvent) {
            // "app available" recomputes the banner from the stored network flag rather than
            // probing the network again.
            if ("app available".equals(arg.toString())) {
                if (Config.isNetWorkAvailable) {
                    ll_net_error.setVisibility(View.GONE);
                } else {
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            } else if ("login success".equals(arg.toString())) {
                if (Config.userInfo != null) {
                    // After login the number from the auth info is preferred; the stored USERNAME
                    // is the fallback when any link of that chain is null or the number is empty.
                    if(Config.allUserAuthInfoEntity!=null
                        &&Config.allUserAuthInfoEntity.getData()!=null
                            &&Config.allUserAuthInfoEntity.getData().getBaseInfo()!=null
                            &&!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBaseInfo().getCellphone())){
                        cellPhone = Config.allUserAuthInfoEntity.getData().getBaseInfo().getCellphone();
                    }else{
                        cellPhone = SPUtil.getString(_mActivity, "USERNAME");
                    }
                    if (cellPhone.length() > 7) {
                        String p =cellPhone.substring(0,3);
                        p+="****";
                        p+=cellPhone.substring(cellPhone.length()-4,cellPhone.length());
                        tv_name.setText(p);
                    }else{
                        tv_name.setText(cellPhone);
                    }
                    tv_name.setVisibility(View.VISIBLE);
                    btn_login.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.GONE);
                    btn_login.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Presenter callback for getBusinessInfo; flag reports success, result carries the error text,
     * and isShowDialog decides whether a successful reply should open the service dialog.
     */
    @Override
    public void showResult(boolean flag, String result, boolean isShowDialog) {
        // Runs first on both outcomes, so the loading dialog opened by the ll_service tap never
        // outlives the reply.
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            // A successful reply to the silent request from initView only fills
            // Config.BusinessInfo and shows nothing.
            if(isShowDialog){
                //显示客服弹窗
                if (Config.BusinessInfo != null && !TextUtils.isEmpty(Config.BusinessInfo.getTelephone())) {
                    try {
                        String[] phones = Config.BusinessInfo.getTelephone().split(",");
                        String phone1 = "";
                        String phone2 = "";
                        String phone3 = "";
                        if(phones.length>=3){
                            phone1 = phones[0];
                            phone2 = phones[1];
                            phone3 = phones[2];
                        }else if(phones.length==2){
                            phone1 = phones[0];
                            phone2 = phones[1];
                            phone3 = "";
                        }else if(phones.length==1){
                            phone1 = phones[0];
                            phone2 = "";
                            phone3 = "";
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Row layout mirrors the click handler: one row per number up to three,
                        // unused rows blank and a cancel button.
                        if(phones.length>=3){
                            dialog = new ServiceDialog(_mActivity, "客服电话", "客服:" + phone1, "客服:" + phone2,"客服:"+phone3, "","","取消");
                        }else if(phones.length==2){
                            dialog = new ServiceDialog(_mActivity, "客服电话", "客服:" + phone1, "客服:" + phone2,"", "","", "取消");
                        }else if(phones.length==1){
                            dialog = new ServiceDialog(_mActivity, "客服电话", "客服:" + phone1,"","","", "","取消");
                        }
                        dialog.show(new ServiceDialog.TwoButtonCallBack() {
                            @Override
                            public void onComfirm(String message) {
                                if (!TextUtils.isEmpty(message)) {
                                    String[] str = message.split(":");
                                    if (str.length > 1) {
                                        phone = str[1];
                                        String[] Perms = new String[]{"android.permission.CALL_PHONE"};
                                        Requestpermission(Perms, 100, "需要拨打电话权限");
                                    }
                                }
                            }

                            @Override
                            public void onCancel(String message) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.ToastS(mContext, "客服电话获取出错");
                    }
                }
            }
        } else {
            // On failure the presenter's message is shown as a toast.
            CommonUtils.ToastS(mContext, result);
        }
    }

}
