/*
 * Shows the personal-center screen. It masks the logged-in user's phone number, sizes three
 * container rows from the screen width, and shows or hides an offline banner. Lifecycle methods, a
 * Handler, the login callback and Observer updates all rewrite the same label and banner from
 * global Config state. The isCreate and isGoLogin flags decide which refresh runs when the
 * fragment becomes visible. Six entries get throttled clicks that open login or account screens.
 * The service entry builds a contact dialog from a comma-separated list, fetching that list
 * through the presenter first when it is missing.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.event.LongConnectEvent;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PersonCenterPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPersonCenter;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ServiceDialog;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements java.util.Observer so NetWorkEvent and LongConnectEvent can push state changes. The
 * registration only lasts between onSupportVisible and onSupportInvisible.
 */
public class FragmentFYTPersonCenter extends BaseFragment implements IFragmentPersonCenter, Observer {
    /**
     * Attaches the given bundle as the fragment's arguments, so the fragment manager can hand them
     * back when it recreates the fragment.
     */
    public static FragmentFYTPersonCenter newInstance(Bundle argument) {
        FragmentFYTPersonCenter fragment = new FragmentFYTPersonCenter();
        fragment.setArguments(argument);
        return fragment;
    }
    @BindView(R.id.lab_title)
    TextView lab_title;

    @BindView(R.id.btn_borrow_form)
    LinearLayout btn_borrow_form;
    @BindView(R.id.btn_reimbursement)
    LinearLayout btn_reimbursement;
    @BindView(R.id.btn_certification)
    RelativeLayout btn_certification;
    @BindView(R.id.ll_renewal)
    RelativeLayout ll_renewal;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.txt_telphone)
    TextView txt_telphone;
    /**
     * Offline banner. initView and onSupportVisible set its visibility from NetWorkIsAvailable,
     * and update changes it from observer events.
     */
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;

    /**
     * The three container rows are sized in code in initView. Row 1 is half the usable width tall,
     * and rows 2 and 3 are a quarter of it.
     */
    @BindView(R.id.ll_person_caontaner1)
    LinearLayout ll_person_caontaner1;

    @BindView(R.id.ll_person_caontaner2)
    LinearLayout ll_person_caontaner2;

    @BindView(R.id.ll_person_caontaner3)
    LinearLayout ll_person_caontaner3;

    /**
     * Contact dialog shared by the click handler and showResult. Any instance still showing is
     * dismissed before a new one is built, and again in onDestroyView.
     */
    private ServiceDialog dialog;
    private Uri imageUri;
    private PersonCenterPresenter presenter;
    /**
     * Holds the subscription returned by the latest onClickAction call; onDestroyView unsubscribes
     * it.
     */
    private Subscription    subscription;
    /**
     * Gate for the onSupportVisible refresh. initView sets it at once when nobody is logged in.
     * When a user is logged in, handler message 1 sets it about 100 ms later.
     */
    private boolean isCreate=false;
    /**
     * When true, the next onSupportVisible takes the lighter branch, which clears this flag and
     * checks only Config.userInfo. initView or a visibility refresh sets it when it finds no
     * logged-in user.
     */
    private boolean isGoLogin=false;
    /**
     * Last raw phone string read for the label. When it is longer than seven characters, only its
     * masked form is displayed.
     */
    private String cellPhone="";

    /**
     * Runs delayed refreshes posted by initView (what 1) and doMainCallBack (what 5); other codes
     * are ignored. onDestroyView removes every pending message, so neither refresh runs against
     * released views.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
           switch (msg.what)
           {
               // Message 1 only opens the isCreate gate; it changes no view.
               case 1:
                   isCreate=true;
                   break;
               // Posted 100 ms after a "login suc" event. It redisplays the label only if both
               // Config.userInfo and a non-empty Config.USER_KEY are present, and otherwise leaves
               // the label unchanged.
               case 5:
                   if (Config.userInfo!=null&&!TextUtils.isEmpty(Config.USER_KEY)) {
                       cellPhone = SPUtil.getString(_mActivity, "USERNAME");
                       // Masking rule used for every display of the number: keep the first three
                       // characters, add ****, then add the last four. So 12345678901 becomes
                       // 123****8901 and 12345678 becomes 123****5678. Strings of seven characters
                       // or fewer, including the empty string, are shown unchanged.
                       if (cellPhone.length() > 7) {
                           String p = cellPhone.substring(0, 3);
                           p += "****";
                           p += cellPhone.substring(cellPhone.length() - 4, cellPhone.length());
                           txt_telphone.setText(p);
                       } else
                           txt_telphone.setText(cellPhone);
                       txt_telphone.setVisibility(View.VISIBLE);
                   }
                   break;
           }

        }
    };
    @Override
    public void onSupportInvisible() {
        // Stops observer callbacks while the fragment is hidden. Paired with the addObserver calls
        // in onSupportVisible, this means the banner and label only react to events while the
        // fragment is visible.
        NetWorkEvent.getEvent().deleteObserver(this);
        LongConnectEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_person_center;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        // The presenter reports back through the IFragmentPersonCenter callbacks, chiefly
        // showResult.
        presenter=new PersonCenterPresenter(this);

        // Worked example: a 1080 px screen with margin_40 at 120 px leaves 960 px usable, so
        // imageWidth is 480. Row 1 becomes 1080 x 480 and rows 2 and 3 become 1080 x 240. The rows
        // always span the full screen width, not the usable width.
        int screenWidth = BaseApplication.sWidthPix;
        float usable_width = screenWidth - _mActivity.getResources().getDimension(R.dimen.margin_40);

        int imageWidth = (int) (usable_width / 2.0f);
        int imageHeight = imageWidth;

        LinearLayout.LayoutParams lp_top_image = new LinearLayout.LayoutParams(screenWidth,
                imageHeight);
        // getDimension returns pixels as a float; the int cast truncates any fraction.
        lp_top_image.setMargins(0, (int)_mActivity.getResources().getDimension(R.dimen.margin_10), 0, 0);
        ll_person_caontaner1.setLayoutParams(lp_top_image);

        LinearLayout.LayoutParams lp_top_image2 = new LinearLayout.LayoutParams(screenWidth,
                imageHeight / 2);
        lp_top_image2.setMargins(0, (int)_mActivity.getResources().getDimension(R.dimen.margin_10), 0, 0);
        ll_person_caontaner2.setLayoutParams(lp_top_image2);
        ll_person_caontaner3.setLayoutParams(lp_top_image2);

        // Prefetches contact info while Config.BusinessInfo is null. It passes false, unlike the
        // service click, which passes true when the dialog should open once the data arrives.
        if (Config.BusinessInfo==null)
        {
            presenter.getBusinessInfo(false);
        }

        // Records the result in the global Config.isNetWorkAvailable as well as in the banner,
        // because update reuses that flag when an "app available" event arrives.
        if (NetWorkIsAvailable.isInternetConnected(_mActivity)) {
            Config.isNetWorkAvailable = true;
            ll_net_error.setVisibility(View.GONE);
        } else {
            Config.isNetWorkAvailable = false;
            ll_net_error.setVisibility(View.VISIBLE);
        }
        // Logged in means Config.userInfo is set and Config.USER_KEY is non-empty. In that case
        // isCreate waits for message 1, so an onSupportVisible that arrives within 100 ms skips
        // its refresh. Otherwise the label is hidden, and isGoLogin routes the first refresh to
        // the lighter branch.
        if (Config.userInfo!=null&&!TextUtils.isEmpty(Config.USER_KEY)) {
            handler.sendEmptyMessageDelayed(1,100);
            cellPhone = SPUtil.getString(_mActivity, "USERNAME");
            if (cellPhone.length() > 7) {
                String p = cellPhone.substring(0, 3);
                p += "****";
                p += cellPhone.substring(cellPhone.length() - 4, cellPhone.length());
                txt_telphone.setText(p);
            } else
                txt_telphone.setText(cellPhone);
            txt_telphone.setVisibility(View.VISIBLE);
        } else {
            txt_telphone.setVisibility(View.GONE);
            isCreate=true;
            isGoLogin=true;
        }
        // Each entry gets its own throttled click stream, and the switch in onClickAction
        // dispatches on the view id.
        onClickAction(btn_borrow_form);
        onClickAction(btn_reimbursement);
        onClickAction(btn_certification);
        onClickAction(ll_renewal);
        onClickAction(ll_service);
        onClickAction(ll_setting);

    }

    @Override
    public void onSupportVisible() {
        // Nothing is refreshed until isCreate is set, but the observers below are registered in
        // every case.
        if (isCreate) {
            // Normal branch: a full login check including USER_KEY, plus a fresh network check. If
            // the user turns out to be logged out, isGoLogin is set so the next visibility takes
            // the other branch.
            if (!isGoLogin) {
                if (Config.userInfo != null&&!TextUtils.isEmpty(Config.USER_KEY)) {
                    cellPhone = SPUtil.getString(_mActivity, "USERNAME");
                    if (cellPhone.length() > 7) {
                        String p = cellPhone.substring(0, 3);
                        p += "****";
                        p += cellPhone.substring(cellPhone.length() - 4, cellPhone.length());
                        txt_telphone.setText(p);
                    } else
                        txt_telphone.setText(cellPhone);
                    txt_telphone.setVisibility(View.VISIBLE);
                } else {
                    // Logs under the ll_rr tag when the full check fails, then hides the label.
                    Log.e("ll_rr", "Config.userInfo == null");
                    txt_telphone.setVisibility(View.GONE);
                    isGoLogin=true;
                }
                if (NetWorkIsAvailable.isInternetConnected(_mActivity)) {
                    Config.isNetWorkAvailable = true;
                    ll_net_error.setVisibility(View.GONE);
                } else {
                    Config.isNetWorkAvailable = false;
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            } else {
                // Branch taken while isGoLogin is set. It clears the flag, checks only
                // Config.userInfo and not USER_KEY, and leaves the banner untouched.
                isGoLogin=false;
                if (Config.userInfo!=null) {
                    cellPhone = SPUtil.getString(_mActivity, "USERNAME");
                    if (cellPhone.length() > 7) {
                        String p = cellPhone.substring(0, 3);
                        p += "****";
                        p += cellPhone.substring(cellPhone.length() - 4, cellPhone.length());
                        txt_telphone.setText(p);
                    } else
                        txt_telphone.setText(cellPhone);
                    txt_telphone.setVisibility(View.VISIBLE);
                } else {
                    txt_telphone.setVisibility(View.GONE);

                }
            }
        }
        // java.util.Observable does not add an observer that is already registered, so repeated
        // visibility does not cause duplicate callbacks.
        NetWorkEvent.getEvent().addObserver(this);
        LongConnectEvent.getEvent().addObserver(this);
        super.onSupportVisible();
    }

    /**
     * No data loading happens here. The screen reads Config state and relies on the presenter call
     * in initView.
     */
    @Override
    public void initData() {

    }
    @Override
    public void doMainCallBack(DataSynEvent event) {
        // Only the "login suc" command is handled. The refresh is posted with a 100 ms delay
        // through the handler, and the posted message is dropped if the view is destroyed first.
        if ("login suc".equals(event.getCommand()))
        {
            handler.sendEmptyMessageDelayed(5,100);
        }
    }
    /**
     * throttleFirst passes the first click and drops further clicks on the same view for the next
     * 500 ms, so a quick double tap cannot open two screens. The subscription is written to the
     * shared field, replacing the previous one.
     */
    private void onClickAction(final View v){
        subscription = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Every entry except the service row sends a user with a null
                        // Config.userInfo to LoanLoginActivity with type "login". REORDER_TO_FRONT
                        // brings an existing instance forward instead of stacking a new one.
                        // Logged-in users go to MineActivity or AuthActivity instead.
                        switch (v.getId())
                        {
                            case R.id.ll_renewal:
                                Intent intent1;
                                if (Config.userInfo == null) {
                                    intent1 = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent1.putExtra("type", "login");
                                }
                                else
                                {
                                    // MineActivity is opened for four entries that differ only in
                                    // the type extra: repay_renew here, then loan_record,
                                    // repay_record and setting.
                                    intent1 = new Intent(_mActivity, MineActivity.class);
                                    intent1.putExtra("type", "repay_renew");
                                }
                                _mActivity.startActivity(intent1);
                                break;
                            case R.id.btn_certification:
                                if (Config.userInfo == null) {
                                    Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", "login");
                                    _mActivity.startActivity(intent);
                                }
                                else
                                {
                                    Intent intent2;
                                    intent2 = new Intent(_mActivity, AuthActivity.class);
                                    // Certification is the only entry that opens AuthActivity,
                                    // with type "auth".
                                    intent2.putExtra("type", "auth");
                                    _mActivity.startActivity(intent2);
                                }

                                break;
                            case R.id.btn_borrow_form:
                                Intent intent3;
                                if (Config.userInfo == null) {
                                    intent3=new Intent(_mActivity, LoanLoginActivity.class);
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent3.putExtra("type", "login");
                                }
                                else {
                                    intent3=new Intent(_mActivity, MineActivity.class);
                                    intent3.putExtra("type", "loan_record");
                                }
                                _mActivity.startActivity(intent3);
                                break;
                            case R.id.btn_reimbursement:
                                Intent intent4;
                                if (Config.userInfo == null) {
                                    intent4 = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent4.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent4.putExtra("type", "login");
                                }
                                else
                                {
                                    intent4=new Intent(_mActivity, MineActivity.class);
                                    intent4.putExtra("type", "repay_record");
                                }
                                _mActivity.startActivity(intent4);
                                break;
                            case R.id.ll_service:
                                // Requires a non-empty telephone list in Config.BusinessInfo.
                                // Without one, the else branch shows a loading dialog and fetches
                                // the info, and showResult opens the dialog once it arrives.
                                if (Config.BusinessInfo!=null&& !TextUtils.isEmpty(Config.BusinessInfo.getTelephone())) {
                                    try {
                                        // The list is comma-separated, and String.split drops
                                        // trailing empty entries, so "a,b," yields two. At most
                                        // five entries are used: "a,b" gives a dialog with a, b
                                        // and three empty slots, and anything from the sixth entry
                                        // on is ignored.
                                        String[] phones = Config.BusinessInfo.getTelephone().split(",");
                                        String phone1 = "";
                                        String phone2 = "";
                                        String phone3 = "";
                                        String phone4 = "";
                                        String phone5 = "";
                                        if (phones.length >= 5) {
                                            phone1 = phones[0];
                                            phone2 = phones[1];
                                            phone3 = phones[2];
                                            phone4 = phones[3];
                                            phone5 = phones[4];
                                        } else if (phones.length == 4) {
                                            phone1 = phones[0];
                                            phone2 = phones[1];
                                            phone3 = phones[2];
                                            phone4 = phones[3];
                                            phone5 = "";
                                        } else if (phones.length == 3) {
                                            phone1 = phones[0];
                                            phone2 = phones[1];
                                            phone3 = phones[2];
                                            phone4 = "";
                                            phone5 = "";
                                        } else if (phones.length == 2) {
                                            phone1 = phones[0];
                                            phone2 = phones[1];
                                            phone3 = "";
                                            phone4 = "";
                                            phone5 = "";
                                        } else if (phones.length == 1) {
                                            phone1 = phones[0];
                                            phone2 = "";
                                            phone3 = "";
                                            phone4 = "";
                                            phone5 = "";
                                        }
                                        // Closes a dialog that is still open before the reference
                                        // is replaced by a fresh one.
                                        if (dialog != null && dialog.isShowing())
                                            dialog.dismiss();
                                        if (phones.length >= 5)
                                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), String.valueOf(phone3), String.valueOf(phone4), String.valueOf(phone5), "取消");
                                        else if (phones.length == 4)
                                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), String.valueOf(phone3), String.valueOf(phone4), "", "取消");
                                        else if (phones.length == 3)
                                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), String.valueOf(phone3), "", "", "取消");
                                        else if (phones.length == 2)
                                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), "", "", "", "取消");
                                        else if (phones.length == 1)
                                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), "", "", "", "", "取消");
                                        // message is the text of the chosen entry. A plain mobile
                                        // or fixed-line number is stored in phone and triggers the
                                        // CALL_PHONE request with code 100. A plain email address
                                        // is copied to the clipboard instead.
                                        dialog.show(new ServiceDialog.TwoButtonCallBack() {
                                            @Override
                                            public void onComfirm(String message) {
                                                if (!TextUtils.isEmpty(message)) {
                                                    if (VerifyUtil.isMobileNO(message)) {
                                                        phone = message;
                                                        String[] Perms = {Manifest.permission.CALL_PHONE};
                                                        Requestpermission(Perms, 100, "需要拨打电话权限");
                                                    }
                                                    else if (VerifyUtil.isFixedPhone(message)) {
                                                        phone = message;
                                                        String[] Perms = {Manifest.permission.CALL_PHONE};
                                                        Requestpermission(Perms, 100, "需要拨打电话权限");
                                                    }
                                                    else if (VerifyUtil.isEmail(message)) {
                                                        CommonUtils.ToastS(_mActivity, "已复制邮箱到剪贴板");
                                                        CommonUtils.copyToClipboard(_mActivity, message);
                                                    }
                                                    else {
                                                        // Labelled entries are split on an ASCII colon
                                                        // first, then on a full-width colon if that produced
                                                        // no second part. For example, "QQ:12345" gives
                                                        // ["QQ", "12345"]. Only str[1] is used, so "a:b:c"
                                                        // yields "b".
                                                        String[] str = message.split(":");
                                                        if (str.length<=1)
                                                            str = message.split("：");
                                                        if (str.length > 1) {
                                                            // Keywords are tested in order: the WeChat label, QQ
                                                            // in upper case then lower case, and the phone
                                                            // label. The phone label dials str[1] without
                                                            // validating it. Values without a known label fall
                                                            // back to the mobile and email checks, and finally
                                                            // to a plain copy.
                                                            if (message.contains("微信")) {
                                                                CommonUtils.ToastS(_mActivity, "已复制微信号到剪贴板，请打开微信添加客服QQ");
                                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                                            }
                                                            else if (message.contains("QQ")) {
                                                                CommonUtils.ToastS(_mActivity, "已复制QQ号到剪贴板，请打开QQ添加客服QQ");
                                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                                            }
                                                            else if (message.contains("qq")) {
                                                                CommonUtils.ToastS(_mActivity, "已复制QQ号到剪贴板，请打开QQ添加客服QQ");
                                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                                            }
                                                            else if (message.contains("电话")) {
                                                                phone = str[1];
                                                                String[] Perms = {Manifest.permission.CALL_PHONE};
                                                                Requestpermission(Perms, 100, "需要拨打电话权限");
                                                            }
                                                            else if (VerifyUtil.isMobileNO(str[1])) {
                                                                phone = str[1];
                                                                String[] Perms = {Manifest.permission.CALL_PHONE};
                                                                Requestpermission(Perms, 100, "需要拨打电话权限");
                                                            }
                                                            else if (VerifyUtil.isEmail(str[1])) {
                                                                CommonUtils.ToastS(_mActivity, "已复制邮箱到剪贴板");
                                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                                            }
                                                            else {
                                                                CommonUtils.ToastS(_mActivity, "已复制到剪贴板");
                                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                                            }
                                                        }
                                                        else {
                                                            // No colon of either kind was found, so the whole
                                                            // text is copied.
                                                            CommonUtils.ToastS(_mActivity, "已复制到剪贴板");
                                                            CommonUtils.copyToClipboard(_mActivity, message);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancel(String message) {

                                            }
                                        });
                                    } catch (Exception e) {
                                        // Any exception while parsing the list or showing the
                                        // dialog becomes an error toast instead of escaping the
                                        // click handler.
                                        e.printStackTrace();
                                        CommonUtils.ToastS(mContext, "客服电话获取出错");
                                    }
                                }
                                else
                                {
                                    DialogManager.getInstance().showLoadingDialog(mContext,"加载中......");
                                    // Passing true asks for the dialog once the fetch completes;
                                    // showResult also clears the loading dialog shown just above.
                                    presenter.getBusinessInfo(true);
                                }
                                break;
                            case R.id.ll_setting:
                                Intent intent5;
                                // Settings follow the same login-or-MineActivity rule, with type
                                // "setting".
                                if (Config.userInfo == null) {
                                    intent5 = new Intent(_mActivity, LoanLoginActivity.class);
                                    intent5.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent5.putExtra("type", "login");
                                    _mActivity.startActivity(intent5);
                                }
                                else
                                {
                                    intent5 = new Intent(_mActivity, MineActivity.class);
                                    intent5.putExtra("type", "setting");
                                    _mActivity.startActivity(intent5);
                                }

                                break;
                        }

                    }
                });

    }
    @Override
    public void onDestroyView() {
        // Dismisses the dialog so it does not outlive the view, unsubscribes the stored click
        // subscription, and clears the handler queue so delayed messages 1 and 5 cannot touch
        // released views.
        if (dialog!=null && dialog.isShowing())
            dialog.dismiss();
        if (subscription != null && !subscription.isUnsubscribed()) {
            unsubscribe(subscription);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * Number waiting for the CALL_PHONE grant. The dialog callbacks write it just before each
     * Requestpermission call, and okPermissionResult reads it.
     */
    private String phone="";
    @Override
    protected void okPermissionResult(int requestCode) {
        // Code 100 is the code every call request in this class uses. ACTION_DIAL opens the dialer
        // prefilled with the tel: URI; it does not place the call by itself.
        if (requestCode == 100) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _mActivity.startActivity(intent);
        }
    }
    /**
     * Hands the back press to the host activity and returns true so the event counts as consumed.
     * The host must be a BaseFragmentActivity, or the cast throws.
     */
    @Override
    public boolean onBackPressedSupport() {
        ((BaseFragmentActivity)mContext).onBackPressedSupport();
        return true;
    }
    @Override
    public void update(Observable o, Object arg) {
        // For NetWorkEvent, "1" hides the banner and any other value shows it. The banner only
        // changes while Config.isForgount is set, and Config.isNetWorkAvailable is not updated
        // here.
        if (o instanceof NetWorkEvent) {

            if ("1".equals(arg.toString())) {
                if (Config.isForgount){
                    ll_net_error.setVisibility(View.GONE);
                }
            } else {
                if (Config.isForgount){
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            }
        }else if(o instanceof LongConnectEvent)
        {
            // "app available" reapplies the last stored network flag instead of checking the
            // network again.
            if ("app available".equals(arg.toString())) {
                if (Config.isNetWorkAvailable) {
                    ll_net_error.setVisibility(View.GONE);
                } else {
                    ll_net_error.setVisibility(View.VISIBLE);
                }
            }
            else if ("login success".equals(arg.toString()))
            {
                // "login success" prefers the cellphone from Config.allUserAuthInfoEntity,
                // null-checking each level of that chain, and falls back to the stored USERNAME.
                // It checks only Config.userInfo, not USER_KEY, and masks the number with the same
                // rule as the handler.
                if (Config.userInfo!=null) {
                    if (Config.allUserAuthInfoEntity!=null&&Config.allUserAuthInfoEntity.getData()!=null&&Config.allUserAuthInfoEntity.getData().getBaseInfo()!=null&&!TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getBaseInfo().getCellphone()))
                        cellPhone = Config.allUserAuthInfoEntity.getData().getBaseInfo().getCellphone();
                    else
                        cellPhone = SPUtil.getString(_mActivity, "USERNAME");
                    if (cellPhone.length() > 7) {
                        String p = cellPhone.substring(0, 3);
                        p += "****";
                        p += cellPhone.substring(cellPhone.length() - 4, cellPhone.length());
                        txt_telphone.setText(p);
                    } else
                        txt_telphone.setText(cellPhone);
                    txt_telphone.setVisibility(View.VISIBLE);
                } else {
                    txt_telphone.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void showResult(boolean flag, String result, boolean isShowDialog) {
        // Clears any loading dialog first, including the one shown by the service click. A failure
        // shows result as a toast. A success opens the contact dialog only when isShowDialog is
        // true and the telephone list is now present; otherwise nothing more happens.
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            if (isShowDialog) {
                if (Config.BusinessInfo!=null&& !TextUtils.isEmpty(Config.BusinessInfo.getTelephone())) {
                    try {
                        // Same five-slot split as the click handler, so "a,b,c" gives three
                        // entries and two empty slots.
                        String[] phones = Config.BusinessInfo.getTelephone().split(",");
                        String phone1 = "";
                        String phone2 = "";
                        String phone3 = "";
                        String phone4 = "";
                        String phone5 = "";
                        if (phones.length >= 5) {
                            phone1 = phones[0];
                            phone2 = phones[1];
                            phone3 = phones[2];
                            phone4 = phones[3];
                            phone5 = phones[4];
                        } else if (phones.length == 4) {
                            phone1 = phones[0];
                            phone2 = phones[1];
                            phone3 = phones[2];
                            phone4 = phones[3];
                            phone5 = "";
                        } else if (phones.length == 3) {
                            phone1 = phones[0];
                            phone2 = phones[1];
                            phone3 = phones[2];
                            phone4 = "";
                            phone5 = "";
                        } else if (phones.length == 2) {
                            phone1 = phones[0];
                            phone2 = phones[1];
                            phone3 = "";
                            phone4 = "";
                            phone5 = "";
                        } else if (phones.length == 1) {
                            phone1 = phones[0];
                            phone2 = "";
                            phone3 = "";
                            phone4 = "";
                            phone5 = "";
                        }
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        if (phones.length >= 5)
                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), String.valueOf(phone3), String.valueOf(phone4), String.valueOf(phone5), "取消");
                        else if (phones.length == 4)
                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), String.valueOf(phone3), String.valueOf(phone4), "", "取消");
                        else if (phones.length == 3)
                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), String.valueOf(phone3), "", "", "取消");
                        else if (phones.length == 2)
                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), String.valueOf(phone2), "", "", "", "取消");
                        else if (phones.length == 1)
                            dialog = new ServiceDialog(_mActivity, "请选择客服", String.valueOf(phone1), "", "", "", "", "取消");
                        dialog.show(new ServiceDialog.TwoButtonCallBack() {
                            @Override
                            public void onComfirm(String message) {
                                if (!TextUtils.isEmpty(message)) {
                                    // Unlike the click handler, this callback has no fixed-line
                                    // check, so an unlabelled fixed-line number goes straight to
                                    // the email and colon checks.
                                    if (VerifyUtil.isMobileNO(message)) {
                                        phone = message;
                                        String[] Perms = {Manifest.permission.CALL_PHONE};
                                        Requestpermission(Perms, 100, "需要拨打电话权限");
                                    }
                                    else if (VerifyUtil.isEmail(message)) {
                                        CommonUtils.ToastS(_mActivity, "已复制邮箱到剪贴板");
                                        CommonUtils.copyToClipboard(_mActivity, message);
                                    }
                                    else {
                                        // Labelled entries follow the same colon split and keyword
                                        // order as the click handler.
                                        String[] str = message.split(":");
                                        if (str.length<=1)
                                            str = message.split("：");
                                        if (str.length > 1) {
                                            if (message.contains("微信")) {
                                                CommonUtils.ToastS(_mActivity, "已复制微信号到剪贴板，请打开微信添加客服QQ");
                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                            }
                                            else if (message.contains("QQ")) {
                                                CommonUtils.ToastS(_mActivity, "已复制QQ号到剪贴板，请打开QQ添加客服QQ");
                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                            }
                                            else if (message.contains("qq")) {
                                                CommonUtils.ToastS(_mActivity, "已复制QQ号到剪贴板，请打开QQ添加客服QQ");
                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                            }
                                            else if (message.contains("电话")) {
                                                phone = str[1];
                                                String[] Perms = {Manifest.permission.CALL_PHONE};
                                                Requestpermission(Perms, 100, "需要拨打电话权限");
                                            }
                                            else if (VerifyUtil.isMobileNO(str[1])) {
                                                phone = str[1];
                                                String[] Perms = {Manifest.permission.CALL_PHONE};
                                                Requestpermission(Perms, 100, "需要拨打电话权限");
                                            }
                                            else if (VerifyUtil.isEmail(str[1])) {
                                                CommonUtils.ToastS(_mActivity, "已复制邮箱到剪贴板");
                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                            }
                                            else {
                                                CommonUtils.ToastS(_mActivity, "已复制到剪贴板");
                                                CommonUtils.copyToClipboard(_mActivity, str[1]);
                                            }
                                        }
                                        else {
                                            CommonUtils.ToastS(_mActivity, "已复制到剪贴板");
                                            CommonUtils.copyToClipboard(_mActivity, message);
                                        }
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

        }else {
            // On failure, the presenter's result string is shown directly as the toast text.
            CommonUtils.ToastS(mContext, result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views to the root view that the base class builds, then returns that
        // root unchanged.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
