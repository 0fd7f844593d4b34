/*
 * Runs a loan-request screen inside a fragment. It fetches the product list, replaces the local
 * LoanProductEntity table with it, and offers the distinct amounts within the user's available
 * credit on a seekbar and a day picker; each choice recomputes interest and fee. Startup, table
 * refresh, selection and submission all pass through a main-thread Handler keyed by message codes.
 * A submission runs in this order: checkLoan, storage permission, saveSign writes the signature
 * PNG, a user-info check, then doLoan or doComfirm, and finally a background upload of the
 * compressed signature. The isLoan flag blocks a second submission while one is in flight, and
 * global Config fields hold the login, credit, auth and device state.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.near.utils.SPUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.config.StringStatus;
import com.pelnemex.daxiangmizhuang.db.AppDatabase;
import com.pelnemex.daxiangmizhuang.event.LongConnectEvent;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BasePagePostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ComfirmOrerPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity_Table;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BasePageSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.ComfirmOrderSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.LoanSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.NewLoanPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanNew;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.OrderActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.ImageUtils;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.GeneralPop;
import com.pelnemex.daxiangmizhuang.widgets.MSeekBar1;
import com.pelnemex.daxiangmizhuang.widgets.TwoButtonDialog;
import com.pelnemex.daxiangmizhuang.widgets.handsignview.HandWriteView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 借款页面
 */

public class FragmentLoan extends BaseFragment implements IFragmentLoanNew, IBaseInfo, Observer, View.OnTouchListener {
    @BindView(R.id.txt_title)
    TextView txt_title;
    //-------------------mvp----解耦---------
    private NewLoanPresenter loanPresenter;
    /**
     * Its only use here is the user-info request made at startup and each time the fragment
     * becomes visible again after creation.
     */
    private GetBaseInfoPresenter baseInfoPresenter;
    //借款信息父布局
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    //借款信息
    @BindView(R.id.seekbar_money)
    MSeekBar1 seekbar_money;//借款总度
    @BindView(R.id.tv_loan_money)
    TextView tv_loan_money;//借款金额/
    @BindView(R.id.tv_loan_date)
    TextView tv_loan_date;//借款期限/
    @BindView(R.id.tv_loan_money_low)
    TextView tv_loan_money_low;//最小额度/
    @BindView(R.id.tv_loan_money_high)
    TextView tv_loan_money_high;//最大额度/
    @BindView(R.id.tv_loan_interest)
    TextView tv_loan_interest;//利息
    @BindView(R.id.tv_loan_actual)
    TextView tv_loan_actual;//实际到账
    @BindView(R.id.rl_loan_money)
    RelativeLayout rl_loan_money;
    @BindView(R.id.rl_loan_date)
    RelativeLayout rl_loan_date;

    @BindView(R.id.iv_arrow_date)
    ImageView iv_arrow_date;
    /**
     * Signature pad; checkLoan requires it to be visible and to report isSign before any
     * submission can go ahead.
     */
    @BindView(R.id.tv_write_view)
    HandWriteView tv_write_view;
    @BindView(R.id.btn_reset_sign)
    Button btn_reset_sign;
    @BindView(R.id.tv_bank)
    TextView tv_bank;//银行卡号
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;//银行名称
    @BindView(R.id.ll_sign_container)
    LinearLayout ll_sign_container;
    /**
     * Placeholder image loaded in setImage; tapping it swaps itself out for the signature pad.
     */
    @BindView(R.id.draweeView_sign)
    SimpleDraweeView draweeView_sign;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.rl_relation)
    RelativeLayout rl_relation;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_sign_tag)
    TextView tv_sign_tag;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Products whose loanAmount does not exceed Config.AvailableCredit, sorted by amount
     * ascending, so index 0 is the lowest and the last index the highest amount.
     */
    private List<LoanProductEntity> productEntities;
    /**
     * Every product whose loanAmount equals the selected amount; more than one row means several
     * terms exist for that amount and the day picker is enabled.
     */
    private List<LoanProductEntity> dayProduct;
    /**
     * Distinct amounts taken from productEntities in ascending order; this is the seekbar's data
     * and its index is the progress, and on error it holds a single 0.
     */
    private List<Float> moneys;
    private List<Float> days;

    //总额度
    private float canUserdMoney = 2000;
    /**
     * Copied from Config.AllCredit in showCredit when the credit request succeeds.
     */
    private float allMoney = 2000;
    /**
     * Upper bound shown in tv_loan_money_high and passed to the seekbar; taken from the last entry
     * of productEntities and zeroed by the error view.
     */
    private float highMoney = 2000;
    /**
     * Lower bound shown in tv_loan_money_low and passed to the seekbar; taken from the first entry
     * of productEntities and zeroed by the error view.
     */
    private float lowMoney = 500;
    //借款基本信息贷款基本信息
    private float loanMoney = 500;
    private float loanDay = 7;
    /**
     * Interest shown to the user, computed as loanMoney times the product's interestRate; for
     * example 1000 at a rate of 0.02 gives 20.
     */
    private double counter = 200;
    /**
     * Computed as loanMoney times the sum of managementFeeRate and creditQueryFeeRate, and
     * displayed in tv_loan_actual.
     */
    private double manageMoney = 0;//解析计算出的总费用服务费费用+征信费用
    //变量
    private boolean isCreate = false;
    /**
     * True while a credit request is pending; showCredit clears it.
     */
    private boolean isLoadCredit = false;
    /**
     * Keeps getProductData from sending a second product-list request; cleared when the last
     * product row is written or when the list request fails or comes back empty.
     */
    private boolean isLoadMoney = false;
    private boolean isLoadData = false;
    private boolean showPop = false;
    /**
     * Both this and isNeedDay must be true before tapping the term row opens the day picker.
     */
    private boolean isSelectMoney = false;
    private boolean isNeedDay = false;

    /**
     * True when no product matches the current amount; while set, seekbar moves are ignored and
     * checkLoan refuses to submit.
     */
    private boolean loanProdctError = false;
    /**
     * Set by updateAuthStatus; true unless bank auth state is Success and bank details are
     * present.
     */
    private boolean bankError = false;
    private boolean isSign = false;
    /**
     * Set by updateAuthStatus from whether the first contact's real name is filled in; checkLoan
     * requires it.
     */
    private boolean isContact = false;
    /**
     * In-flight submission guard, set when submission starts (saveSign or the agreement tap) and
     * cleared on every failure path and in showComfirmResult.
     */
    private boolean isLoan = false;

    /**
     * Holds the subscription from the most recent OnClickAction call; each call replaces the
     * reference, and onDestroyView unsubscribes whatever it holds.
     */
    private Subscription subscription;
    /**
     * Product that will be ordered; its id is sent as the productId, and showErrorLoanView sets it
     * to null.
     */
    private LoanProductEntity selectEntity;
    /**
     * Created on the first day-picker tap and reused afterwards; initView and setData are called
     * again on every tap to refill it.
     */
    private GeneralPop popupChooseList;

    /**
     * Set in initView to sign.png under the app's external pictures directory; saveSign writes it,
     * the reset button deletes it, and the upload runnable reads it.
     */
    private String signUrl = "";

    /**
     * Stores the argument string in the fragment's arguments bundle under the key "argument".
     */
    public static FragmentLoan newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString("argument", argument);
        FragmentLoan fragment = new FragmentLoan();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_loan_new;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        loanPresenter = new NewLoanPresenter(this);
        addLifeCircle(loanPresenter);
        baseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        addLifeCircle(baseInfoPresenter);
        LongConnectEvent.getEvent().addObserver(this);

        productEntities = new ArrayList<>();
        dayProduct = new ArrayList<>();
        moneys = new ArrayList<>();
        days = new ArrayList<>();

        //页面自适应
        setImage();

        txt_title.setText("我要借款");
        rl_back.setOnClickListener(ExitClickListener);
        signUrl = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sign.png";
        // onTouch only records that the pad has been touched; it does not consume the event.
        tv_write_view.setOnTouchListener(this);

        // Each registration throttles clicks to the first one per 200 ms; the switch in
        // OnClickAction routes by view id.
        OnClickAction(rl_relation);
        OnClickAction(btn_confirm);
        OnClickAction(btn_reset_sign);
        OnClickAction(tv_agreement);
        OnClickAction(draweeView_sign);
        OnClickAction(rl_loan_date);
        isLoadData = false;

        //借款金额拖动
        seekbar_money.setOnProgressChange(new MSeekBar1.OnProgressChange() {
            @Override
            public void progressChanged(float num) {
                Log.e("ll_rr", "金钱变化：" + num);
                if (!loanProdctError) {
                    if (num > 0) {
                        if (num != loanMoney) {
                            loanMoney = num;
                            dayProduct.clear();
                            dayProduct = SQLite.select().from(LoanProductEntity.class)
                                    .where(LoanProductEntity_Table.loanAmount.is(loanMoney))
                                    .queryList();
                            if (dayProduct.size() > 0) {
                                selectEntity = dayProduct.get(0);
                                loanMoney = selectEntity.getLoanAmount();
                                loanDay = selectEntity.getLoanDays();
                                // Example: amount 1000 with interestRate 0.01 gives counter 10.
                                counter = loanMoney * selectEntity.getInterestRate();
                                // Example: amount 1000 with fee rates 0.05 and 0.01 gives
                                // manageMoney 60.
                                manageMoney = loanMoney * (selectEntity.getManagementFeeRate() + selectEntity.getCreditQueryFeeRate());
                                tv_loan_money.setText(CommonUtils.getStringFromFloat(loanMoney) + "元");
                                tv_loan_interest.setText(CommonUtils.getDoubleTwo(counter) + "(元)");
                                tv_loan_actual.setText(CommonUtils.getDoubleTwo(manageMoney) + "(元)");
                                // One row means the term is fixed, so the arrow is hidden and the
                                // picker stays closed; several rows show the arrow and open the
                                // picker, with the first row's term displayed.
                                if (dayProduct.size() == 1) {
                                    isSelectMoney = true;
                                    isNeedDay = false;
                                    iv_arrow_date.setVisibility(View.GONE);
                                    tv_loan_date.setText(CommonUtils.getStringFromFloat(selectEntity.getLoanDays()) + "天");
                                    loanProdctError = false;
                                } else {
                                    loanProdctError = false;
                                    isSelectMoney = true;
                                    isNeedDay = true;
                                    iv_arrow_date.setVisibility(View.VISIBLE);
                                    tv_loan_date.setText(CommonUtils.getStringFromFloat(selectEntity.getLoanDays()) + "天");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSupportVisible() {
        if (isCreate) {
            //更新用户信息
            if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)) {
                getCredit();
                baseInfoPresenter.getUserInfo("getUserInfo");
            } else {
                Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("type", "login");
                startActivity(intent);
                _mActivity.onBackPressed();
            }
        }
        NetWorkEvent.getEvent().addObserver(this);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        NetWorkEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }

    @Override
    public void initData() {
        handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Subscribes a throttled click stream for one view and dispatches on that view's id; only ids
     * registered in initView can reach the switch.
     */
    private void OnClickAction(final View v) {
        subscription = RxView.clicks(v).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.draweeView_sign://开始签名
                        // Hides the placeholder, enables the reset button with its active
                        // background, and shows the pad with black paint.
                        int margin5 = (int) _mActivity.getResources().getDimension(R.dimen.margin_5);
                        draweeView_sign.setVisibility(View.GONE);
                        btn_reset_sign.setBackgroundResource(R.drawable.btn_radio_blue);
                        btn_reset_sign.setEnabled(true);
                        tv_write_view.setVisibility(View.VISIBLE);
                        tv_write_view.setPaintColor(Color.BLACK);
                        tv_write_view.setPaintWidth(2, margin5);
                        break;
                    case R.id.rl_loan_date://借款天数选择
                        // Opens only when the current amount has several terms. The options are
                        // the loanDays of dayProduct in query order, the first is preselected, and
                        // the confirmed choice is posted as handler message 7 with the day string
                        // as obj.
                        if (isNeedDay && isSelectMoney && dayProduct.size() > 0) {
                            List<String> temp = new ArrayList<>();
                            for (LoanProductEntity entity : dayProduct) {
                                temp.add(CommonUtils.getStringFromFloat(entity.getLoanDays()));
                            }
                            if (popupChooseList == null) {
                                popupChooseList = new GeneralPop(_mActivity);
                            }
                            popupChooseList.initView();
                            popupChooseList.setData("选择期限", temp, temp.get(0), "loanday");
                            popupChooseList.setAnimationStyle(R.style.popwin_anim_style);
                            popupChooseList.setListener(new GeneralPop.DoAction() {
                                @Override
                                public void doConfirm(String content) {
                                    Message message = Message.obtain();
                                    message.what = 7;
                                    message.obj = content;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void doCancel() {
                                }
                            });
                            popupChooseList.show(ll_main);
                        }
                        break;
                    case R.id.btn_confirm:
                        // Checks run in order: no submission in flight, logged in, checkLoan, pad
                        // visible and signed. The storage permission request uses code 100, which
                        // okPermissionResult answers with saveSign.
                        if (!isLoan) {
                            if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)) {
                                if (checkLoan()) {
                                    if (tv_write_view != null && tv_write_view.getVisibility() == View.VISIBLE) {
                                        if (tv_write_view.isSign()) {
                                            String[] Perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                            Requestpermission(Perms, 100, "需要使用存储权限");
                                        } else {
                                            CommonUtils.ToastS(_mActivity, "您还没有签名哦~");
                                        }
                                    } else {
                                        CommonUtils.ToastS(_mActivity, "您还没有签名哦~");
                                    }
                                }
                            } else {
                                Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", "login");
                                startActivity(intent);
                                _mActivity.onBackPressed();
                            }
                        } else {
                            CommonUtils.ToastS(_mActivity, "正在申请借款，请耐心等待");
                        }
                        break;
                    case R.id.btn_confirm_sign:
                        if (tv_write_view != null && tv_write_view.getVisibility() == View.VISIBLE) {
                            if (tv_write_view.isSign()) {
                                String[] Perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                Requestpermission(Perms, 100, "需要使用存储权限");
                            } else {
                                CommonUtils.ToastS(_mActivity, "您还没有签名哦~");
                            }
                        } else {
                            CommonUtils.ToastS(_mActivity, "您还没有签名哦~");
                        }
                        break;
                    case R.id.btn_reset_sign:
                        // Clearing only happens when something was drawn. The old PNG is deleted
                        // on the io scheduler, so a later saveSign starts without a stale file.
                        if (tv_write_view != null && tv_write_view.isSign()) {
                            tv_write_view.clear();
                            isWrited = false;
                            Observable.just("1").observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    try {
                                        File file = new File(signUrl);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.rl_relation:
                        // Ignored while a submission is in flight. The contacts permission uses
                        // code 101, which leads to the contacts auth page if the network is up.
                        if (!isLoan) {
                            if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)) {
                                String[] Perms = {Manifest.permission.READ_CONTACTS};
                                Requestpermission(Perms, 101, "需要阅读联系人权限");
                            } else {
                                Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", "login");
                                startActivity(intent);
                                _mActivity.onBackPressed();
                            }
                        }
                        break;
                    case R.id.tv_agreement:
                        // Sets isAgree before the user-info check so that handler message 9 opens
                        // the order page instead of submitting; isLoan and the loading dialog are
                        // cleared again in message 9 or in showCheckUserInfo on failure.
                        if (!isLoan) {
                            if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)) {
                                if (checkLoan()) {
                                    DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                                    isLoan = true;
                                    isAgree = true;
                                    loanPresenter.getUserInfo("getUserInfo");
                                }
                            } else {
                                isAgree = false;
                                Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", "login");
                                startActivity(intent);
                                _mActivity.onBackPressed();
                            }
                        } else {
                            isAgree = false;
                            CommonUtils.ToastS(_mActivity, "正在申请借款，请耐心等待");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 检测借款功能
     */
    private boolean checkLoan() {
        boolean isAvail = false;
        if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)) {
            if (loanProdctError) {
                CommonUtils.ToastS(_mActivity, "借款金额选择错误");
            } else {
                if (selectEntity == null) {
                    CommonUtils.ToastS(_mActivity, "借款金额选择错误");
                } else {
                    if (bankError) {
                        CommonUtils.ToastS(_mActivity, "银行卡认证未完成");
                    } else {
                        if (!isContact) {
                            CommonUtils.ToastS(_mActivity, "亲属关系未填写");
                        } else {
                            if (tv_write_view.getVisibility() == View.VISIBLE) {
                                if (tv_write_view.isSign()) {
                                    if (Config.AvailableCredit < selectEntity.getLoanAmount()) {
                                        CommonUtils.ToastS(_mActivity, "您的可用额度不足，请重新选择");
                                    } else {
                                        isAvail = true;
                                    }
                                } else {
                                    CommonUtils.ToastS(_mActivity, "您还未签名，请先签名");
                                }
                            } else {
                                CommonUtils.ToastS(_mActivity, "您还未签名，请先签名");
                            }
                        }
                    }
                }
            }

        } else {
            Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", "login");
            startActivity(intent);
            _mActivity.onBackPressed();
        }
        return isAvail;
    }

    @Override
    protected void okPermissionResult(int code) {
        if (code == 100) {
            //保存签名
            saveSign();
        } else if (code == 101) {
            if (!NetWorkIsAvailable.isNetWorkUnavailable(_mActivity)) {
                Intent intent = new Intent(_mActivity, AuthActivity.class);
                intent.putExtra("type", "contacts");
                _mActivity.startActivity(intent);
            } else {
                CommonUtils.ToastS(_mActivity, "网络异常，请检查！");
            }
        } else if (code == 102) {
            try {
                // Any exception, such as a refused phone-state permission, is swallowed and
                // Config.IMEI keeps its old value, so doComfirm will ask again on the next
                // submission.
                Config.IMEI = ((TelephonyManager) _mActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存签名
     */
    private void saveSign() {
        isLoan = true;
        DialogManager.getInstance().showLoadingDialog(_mActivity, "");
        Observable.just(signUrl).observeOn(Schedulers.io()).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                try {
                    File file = new File(signUrl);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    tv_write_view.save(signUrl, true, 10, false);
                    isSign = true;
                    handler.sendEmptyMessageDelayed(8, 100);
                } catch (IOException e) {
                    CommonUtils.ToastS(_mActivity, "签名获取失败");
                    isSign = false;
                    isLoan = false;
                    e.printStackTrace();
                }
            }
        });

    }

    //签名
    private String signPic = "";
    /**
     * Chooses the branch in handler message 9: true opens the order page, false submits directly.
     * The agreement tap sets it and message 8 clears it.
     */
    private boolean isAgree = false;
    /**
     * Set on the first touch of the pad and cleared by the reset button.
     */
    private boolean isWrited = false;

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (v.getId()) {
            case R.id.tv_write_view:
                if (!isWrited) {
                    isWrited = true;
                }
                break;
        }
        return false;
    }

    /**
     * Created with the constructing thread's looper; background code posts to it to reach the UI.
     * Codes: 1 startup, 5 reload after the table is written, 3 fill the amount range, 6 select by
     * amount, 7 select by term, 8 and 9 check then submit, 10 confirm an order, 11 reset after a
     * failed upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isCreate = true;
                    // Not logged in: opens the login screen with reorder-to-front and pops this
                    // fragment, so no requests are sent.
                    if (Config.userInfo != null && !TextUtils.isEmpty(Config.USER_KEY)) {
                        getCredit();
                        baseInfoPresenter.getUserInfo("getUserInfo");
                        getProductData();
                    } else {
                        Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("type", "login");
                        startActivity(intent);
                        _mActivity.onBackPressed();
                    }
                    break;
                case 3:
                    Log.e("ll_rr", "查找额度内的产品size:" + productEntities.size());
                    // Example: products of 500 for 7 days, 500 for 14 days and 1000 for 7 days
                    // give moneys [500, 1000], low 500 and high 1000; two rows for 500 enable the
                    // day picker. An empty list switches to the error view.
                    if (productEntities != null && productEntities.size() > 0) {
                        moneys.clear();
                        for (LoanProductEntity entity : productEntities) {
                            // contains compares boxed Float values with equals, so repeated
                            // amounts are added only once and order follows productEntities.
                            if (!moneys.contains(entity.getLoanAmount())) {
                                moneys.add(entity.getLoanAmount());
                            }
                        }
                        selectEntity = productEntities.get(0);
                        loanMoney = selectEntity.getLoanAmount();
                        dayProduct.clear();
                        dayProduct = SQLite.select().from(LoanProductEntity.class)
                                .where(LoanProductEntity_Table.loanAmount.is(loanMoney))
                                .queryList();
                        if (dayProduct.size() > 0) {
                            selectEntity = productEntities.get(0);
                            lowMoney = selectEntity.getLoanAmount();
                            highMoney = productEntities.get(productEntities.size() - 1).getLoanAmount();
                            loanDay = selectEntity.getLoanDays();
                            counter = loanMoney * selectEntity.getInterestRate();
                            manageMoney = loanMoney * (selectEntity.getManagementFeeRate() + selectEntity.getCreditQueryFeeRate());
                            tv_loan_money.setText(CommonUtils.getStringFromFloat(loanMoney) + "元");
                            tv_loan_interest.setText(CommonUtils.getDoubleTwo(counter) + "(元)");
                            tv_loan_actual.setText(CommonUtils.getDoubleTwo(manageMoney) + "(元)");
                            if (dayProduct.size() == 1) {
                                isSelectMoney = true;
                                isNeedDay = false;
                                iv_arrow_date.setVisibility(View.GONE);
                                tv_loan_date.setText(CommonUtils.getStringFromFloat(selectEntity.getLoanDays()) + "天");
                                loanProdctError = false;
                            } else {
                                loanProdctError = false;
                                isSelectMoney = true;
                                isNeedDay = true;
                                iv_arrow_date.setVisibility(View.VISIBLE);
                                tv_loan_date.setText(CommonUtils.getStringFromFloat(selectEntity.getLoanDays()) + "天");
                            }
                            showMoneyView();
                        } else {
                            loanProdctError = true;
                            isSelectMoney = false;
                            isNeedDay = false;
                            showErrorLoanView();
                        }
                    } else {
                        loanProdctError = true;
                        isSelectMoney = false;
                        isNeedDay = false;
                        showErrorLoanView();
                    }
                    break;
                case 5:
                    // Runs after the transaction reports its last row. lessThan(credit + 1)
                    // includes products equal to the credit: with credit 2000, a 2000 product
                    // passes because 2000 is less than 2001.
                    Log.e("ll_rr", "存储完毕");
                    productEntities.clear();
                    productEntities = SQLite.select().from(LoanProductEntity.class)
                            .where(LoanProductEntity_Table.loanAmount.lessThan(Config.AvailableCredit + 1))
                            .orderBy(LoanProductEntity_Table.loanAmount, true)
                            .queryList();
                    handler.sendEmptyMessage(3);
                    break;
                case 6:
                    // Looks up rows for the amount in obj. Even when rows match, the selection is
                    // reset to the lowest product in productEntities and the fees are computed
                    // from the current loanMoney, not from the parsed amount.
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        float money = Float.parseFloat(msg.obj.toString());
                        dayProduct.clear();
                        dayProduct = SQLite.select().from(LoanProductEntity.class)
                                .where(LoanProductEntity_Table.loanAmount.is(money))
                                .queryList();
                        if (dayProduct.size() > 0) {
                            selectEntity = productEntities.get(0);
                            lowMoney = selectEntity.getLoanAmount();
                            highMoney = productEntities.get(productEntities.size() - 1).getLoanAmount();
                            loanDay = selectEntity.getLoanDays();
                            counter = loanMoney * selectEntity.getInterestRate();
                            manageMoney = loanMoney * (selectEntity.getManagementFeeRate() + selectEntity.getCreditQueryFeeRate());
                            tv_loan_money.setText(CommonUtils.getStringFromFloat(loanMoney) + "元");
                            tv_loan_interest.setText(CommonUtils.getDoubleTwo(counter) + "(元)");
                            tv_loan_actual.setText(CommonUtils.getDoubleTwo(manageMoney) + "(元)");
                            if (dayProduct.size() == 1) {
                                isSelectMoney = true;
                                isNeedDay = false;
                                iv_arrow_date.setVisibility(View.GONE);
                                tv_loan_date.setText(CommonUtils.getStringFromFloat(selectEntity.getLoanDays()) + "天");
                                loanProdctError = false;
                            } else {
                                loanProdctError = false;
                                isSelectMoney = true;
                                isNeedDay = true;
                                iv_arrow_date.setVisibility(View.VISIBLE);
                                tv_loan_date.setText(CommonUtils.getStringFromFloat(selectEntity.getLoanDays()) + "天");
                            }
                            showMoneyView();
                        } else {
                            loanProdctError = true;
                            isSelectMoney = false;
                            isNeedDay = false;
                            showErrorLoanView();
                        }
                    } else {
                        loanProdctError = true;
                        isSelectMoney = false;
                        isNeedDay = false;
                        showErrorLoanView();
                    }
                    break;
                case 7:
                    // Matches the chosen day string against dayProduct; "14" parses to 14.0f and
                    // equals a loanDays of 14. When a row matches, the whole selection and its
                    // labels switch to that row.
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        float money = Float.parseFloat(msg.obj.toString());
                        if (dayProduct != null && dayProduct.size() > 0) {
                            for (LoanProductEntity entity : dayProduct) {
                                if (entity.getLoanDays() == money) {
                                    selectEntity = entity;
                                    loanMoney = selectEntity.getLoanAmount();
                                    highMoney = productEntities.get(productEntities.size() - 1).getLoanAmount();
                                    loanDay = selectEntity.getLoanDays();
                                    counter = loanMoney * selectEntity.getInterestRate();
                                    manageMoney = loanMoney * (selectEntity.getManagementFeeRate() + selectEntity.getCreditQueryFeeRate());
                                    tv_loan_money.setText(CommonUtils.getStringFromFloat(loanMoney) + "元");
                                    tv_loan_interest.setText(CommonUtils.getDoubleTwo(counter) + "(元)");
                                    tv_loan_actual.setText(CommonUtils.getDoubleTwo(manageMoney) + "(元)");
                                    tv_loan_date.setText(CommonUtils.getStringFromFloat(loanDay) + "天");
                                    loanProdctError = false;
                                    break;
                                }
                            }
                            //都没找到对应的用户的产品，则说明没有
                            if (loanProdctError) {
                                isSelectMoney = false;
                                isNeedDay = false;
                                showErrorLoanView();
                            }
                        } else {
                            isSelectMoney = false;
                            isNeedDay = false;
                            loanProdctError = true;
                            showErrorLoanView();
                        }
                    } else {
                        isSelectMoney = false;
                        isNeedDay = false;
                        loanProdctError = true;
                        showErrorLoanView();
                    }
                    break;
                case 8:
                    // Clearing isAgree makes the upcoming message 9 submit directly after the
                    // signature is saved, instead of opening the order page.
                    isAgree = false;
                    loanPresenter.getUserInfo("getUserInfo");
                    break;
                case 9:
                    // Order-page branch: the loading state is cleared first, blacklisted or
                    // refused users get the notice dialog, and everyone else gets OrderActivity
                    // with the selected product id.
                    if (isAgree) {
                        isAgree = false;
                        isLoan = false;
                        DialogManager.getInstance().clearLoadDialog();
                        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                                && Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
                            // Type "5" makes the dialog's confirm button do nothing, so this only
                            // informs the user.
                            if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                                    || StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {
                                showErrorDialog("温馨提示", "您的资质暂不符合要求，请去其他平台申请。", "知道了", "gone", "5");
                            } else {
                                if (Config.isNetWorkAvailable) {
                                    Intent intent = new Intent(_mActivity, OrderActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("content", String.valueOf(selectEntity.getId()));
                                    intent.putExtra("type", "order");
                                    _mActivity.startActivity(intent);
                                } else {
                                    DialogManager.getInstance().clearLoadDialog();
                                    SPUtil.putString(_mActivity, "orderId", "");
                                    CommonUtils.ToastS(_mActivity, "网络异常，请检查");
                                }
                            }
                        } else {
                            CommonUtils.ToastS(_mActivity, "获取数据失败");
                        }
                    } else {
                        //不去订单页，直接借款
                        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                                && Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
                            if (StringStatus.Black.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())
                                    || StringStatus.Refused.equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {
                                isAgree = false;
                                isLoan = false;
                                DialogManager.getInstance().clearLoadDialog();
                                showErrorDialog("温馨提示", "您的资质暂不符合要求，请去其他平台申请。", "知道了", "gone", "5");
                            } else {
                                if (Config.isNetWorkAvailable) {
                                    String orderId = SPUtil.getString(_mActivity, "orderId");
                                    if (!TextUtils.isEmpty(orderId)) {
                                        SPUtil.putString(_mActivity, "orderId", "");
                                        doComfirm(orderId);
                                    } else {
                                        doLoan(String.valueOf(selectEntity.getId()));
                                    }
                                } else {
                                    isLoan = false;
                                    DialogManager.getInstance().clearLoadDialog();
                                    SPUtil.putString(_mActivity, "orderId", "");
                                    CommonUtils.ToastS(_mActivity, "网络异常，请检查");
                                }
                            }
                        } else {
                            isLoan = false;
                            DialogManager.getInstance().clearLoadDialog();
                            CommonUtils.ToastS(_mActivity, "申请失败");
                        }
                    }
                    break;
                case 10:
                    // The obj is the message from a successful showLoanResult, used as the order
                    // id to confirm.
                    Log.e("ll_rr", "doComfirm");
                    if (Config.isNetWorkAvailable) {
                        doComfirm(msg.obj.toString());
                    } else {
                        isLoan = false;
                        DialogManager.getInstance().clearLoadDialog();
                        CommonUtils.ToastS(_mActivity, "网络异常，请检查");
                    }
                    break;
                case 11:
                    // Posted from the upload thread so the flag and dialog are reset on the
                    // handler's thread.
                    isLoan = false;
                    DialogManager.getInstance().clearLoadDialog();
                    break;
            }
        }
    };

    /**
     * Resets the selection and every amount to zero and leaves a single 0 in moneys, so the
     * seekbar still has one step to show.
     */
    private void showErrorLoanView() {
        selectEntity = null;
        tv_loan_money.setText("0元");
        iv_arrow_date.setVisibility(View.GONE);
        tv_loan_date.setText("1天");
        tv_loan_interest.setText("0元");
        tv_loan_actual.setText("0元");
        loanProdctError = true;
        loanMoney = 0;
        lowMoney = 0;
        highMoney = 0;
        loanDay = 1;
        counter = 0;
        manageMoney = 0;
        moneys.clear();
        moneys.add(0f);
        showMoneyView();
    }

    private void showCredit() {

    }

    /**
     * Requires a logged-in user and bank data in the auth info, and otherwise clears the
     * submission state. The sign bean and the post bean share the same timestamp, service,
     * merchant, user and product fields, so the signature matches the posted values. The result
     * arrives in showLoanResult.
     */
    private void doLoan(String content) {
        if (Config.userInfo != null) {
            if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                    && Config.allUserAuthInfoEntity.getData().getBank() != null) {
                String timestamp = TimeUtils.getSignTime(System.currentTimeMillis());
                LoanSignBean signBean = new LoanSignBean(RequestUrl.ADD_ORDER_ENUM, timestamp, Config.BUSINESS_NUMBER,
                        Config.userInfo.getUserId(), content);
                LoanPostBean postBean = new LoanPostBean();
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setTimestamp(timestamp);
                postBean.setProductId(content);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setService(RequestUrl.ADD_ORDER_ENUM);
                postBean.setSignature(signBean.getSign());
                loanPresenter.doLoan(postBean, "doLoan");
            } else {
                isLoan = false;
                DialogManager.getInstance().clearLoadDialog();
                CommonUtils.ToastS(_mActivity, "基础认证未完成，请先完成认证!");
            }
        } else {
            isLoan = false;
            DialogManager.getInstance().clearLoadDialog();
            Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", "login");
            _mActivity.startActivity(intent);
            _mActivity.onBackPressed();
        }
    }

    /**
     * Confirmation needs a device id. When IMEI is empty, it is read again here (READ_PHONE_STATE),
     * and the user has to submit again.
     */
    private void doComfirm(String content) {
        if (Config.userInfo != null) {
            if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                    && Config.allUserAuthInfoEntity.getData().getBank() != null) {
                if (TextUtils.isEmpty(Config.IMEI)) {
                    isLoan = false;
                    DialogManager.getInstance().clearLoadDialog();
                    CommonUtils.ToastS(_mActivity, "设备信息获取失败，请重试");
                    Requestpermission(new String[]{Manifest.permission.READ_PHONE_STATE}, 102, "需要获取设备号权限");
                } else {
                    orderId = content;
                    new Thread(runnable).start();
                }
            } else {
                isLoan = false;
                DialogManager.getInstance().clearLoadDialog();
                CommonUtils.ToastS(_mActivity, "基础认证未完成，请先完成认证!");
            }
        } else {
            isLoan = false;
            DialogManager.getInstance().clearLoadDialog();
            Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", "login");
            _mActivity.startActivity(intent);
            _mActivity.onBackPressed();
        }
    }

    /**
     * Hands the order id from doComfirm to the upload runnable.
     */
    private String orderId = "";
    /**
     * Runs off the main thread because it reads and compresses the signature file. It builds a
     * confirm request signed over the same timestamp, order id, device type and IMEI that it
     * posts, then hands it to the presenter. An empty result or any exception shows a toast and
     * posts message 11 to clear the submission state.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                signPic = ImageUtils.getPicStringcompress(signUrl);
                if (!TextUtils.isEmpty(signPic)) {
                    String timestamp = TimeUtils.getSignTime(System.currentTimeMillis());
                    ComfirmOrderSignBean signBean = new ComfirmOrderSignBean(RequestUrl.ORDER_COMFIRM_ENUM, timestamp, Config.BUSINESS_NUMBER,
                            Config.userInfo.getUserId(), orderId, "android", Config.IMEI);
                    ComfirmOrerPostBean postBean = new ComfirmOrerPostBean();
                    postBean.setDeviceNo(Config.IMEI);
                    postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                    postBean.setDeviceType("android");
                    postBean.setUserId(Config.userInfo.getUserId());
                    postBean.setOrderId(orderId);
                    postBean.setService(RequestUrl.ORDER_COMFIRM_ENUM);
                    postBean.setTimestamp(timestamp);
                    postBean.setSignature(signBean.getSign());
                    postBean.setSignImage(signPic);
                    loanPresenter.doComfirm(postBean, "doLoan");
                } else {
                    CommonUtils.ToastS(_mActivity, "上传失败");
                    handler.sendEmptyMessage(11);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.ToastS(_mActivity, "上传失败");
                handler.sendEmptyMessage(11);
            }
        }
    };

    /**
     * Dereferences Config.userInfo, so callers must be logged in. The signature covers the same
     * timestamp, service, merchant and user id that are posted, and showCredit receives the
     * result.
     */
    private void getCredit() {
        isLoadCredit = true;
        String timestamp = TimeUtils.getSignTime(System.currentTimeMillis());
        BaseAuthSignBean signBean = new BaseAuthSignBean(RequestUrl.CREDIT_LIMIT_ENUM, timestamp, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
        BaseAuthPostBean postBean = new BaseAuthPostBean();
        postBean.setTimestamp(timestamp);
        postBean.setUserId(Config.userInfo.getUserId());
        postBean.setMerchantNo(Config.BUSINESS_NUMBER);
        postBean.setService(RequestUrl.CREDIT_LIMIT_ENUM);
        postBean.setSignature(signBean.getSign());
        loanPresenter.getCredit(postBean, "getCredit");
    }

    /**
     * 获取产品列表
     */
    private void getProductData() {
        if (!isLoadMoney) {
            isLoadMoney = true;
            String timestamp = TimeUtils.getSignTime(System.currentTimeMillis());
            BasePageSignBean signBean = new BasePageSignBean(RequestUrl.PRODUCT_LIST_ENUM, timestamp, Config.BUSINESS_NUMBER, 1, 1000);
            BasePagePostBean pagePostBean = new BasePagePostBean();
            pagePostBean.setTimestamp(timestamp);
            pagePostBean.setSignature(signBean.getSign());
            pagePostBean.setPage("1");
            pagePostBean.setPageSize("1000");
            pagePostBean.setMerchantNo(Config.BUSINESS_NUMBER);
            pagePostBean.setService(RequestUrl.PRODUCT_LIST_ENUM);
            loanPresenter.getProductList(pagePostBean, "getProductList");
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void showGetPayListResult(boolean flag) {

    }

    @Override
    public void showUserInfo(boolean flag, String message) {
        if ("登录状态失效".equals(message)) {
            _mActivity.onBackPressed();
        } else {
            updateAuthStatus();
        }
    }

    /**
     * Bank and contact are evaluated only when the overall auth state is Success, and anything
     * else marks both as incomplete. The bank counts only when its own state is Success and bank
     * details exist. The signature tag row is shown while contacts are missing.
     */
    private void updateAuthStatus() {
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                && Config.allUserAuthInfoEntity.getData().getAuthState() != null
                && "Success".equals(Config.allUserAuthInfoEntity.getData().getAuthState().getAllInfo())) {
            if ("Success".equals(Config.allUserAuthInfoEntity.getData().getAuthState().getBank())
                    && Config.allUserAuthInfoEntity.getData().getBank() != null) {
                bankError = false;
                if (tv_bank != null) {
                    tv_bank.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankAccountNo());
                }
                if (tv_bank_name != null) {
                    tv_bank_name.setText(Config.allUserAuthInfoEntity.getData().getBank().getBankName());
                }
            } else {
                bankError = true;
                if (tv_bank != null) {
                    tv_bank.setText("");
                }
                if (tv_bank_name != null) {
                    tv_bank_name.setText("");
                }
            }
            if (Config.allUserAuthInfoEntity.getData().getContact() != null &&
                    !TextUtils.isEmpty(Config.allUserAuthInfoEntity.getData().getContact().getRealName1())) {
                isContact = true;
                tv_sign_tag.setVisibility(View.GONE);
            } else {
                isContact = false;
                tv_sign_tag.setVisibility(View.VISIBLE);
            }
        } else {
            tv_sign_tag.setVisibility(View.VISIBLE);
            bankError = true;
            isContact = false;
            if (tv_bank != null) {
                tv_bank.setText("");
            }
            if (tv_bank_name != null) {
                tv_bank_name.setText("");
            }
        }
    }

    @Override
    public void showComlaintType(boolean flag) {
    }

    @Override
    public void showSetting(boolean flag) {
    }

    @Override
    public void showMoxieSetting(boolean flag) {
    }

    @Override
    public void showGetProductList(boolean flag, final String message, final List<LoanProductEntity> entities) {
        if (flag) {
            if (entities != null && entities.size() > 0) {
                Log.e("ll_rr", "showGetProductList size" + entities.size());
                isLoadData = true;
                Observable.just(1).observeOn(Schedulers.newThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        Delete.table(LoanProductEntity.class);
                        ProcessModelTransaction<LoanProductEntity> processModelTransaction = new ProcessModelTransaction.Builder<LoanProductEntity>(new ProcessModelTransaction
                                .ProcessModel<LoanProductEntity>() {
                            @Override
                            public void processModel(LoanProductEntity product, DatabaseWrapper wrapper) {
                                // The table was just cleared, so an existing row is found only
                                // when the list repeats an id, and then the later entity updates
                                // the earlier one.
                                LoanProductEntity existing = SQLite.select()
                                        .from(LoanProductEntity.class)
                                        .where(LoanProductEntity_Table.id.is(product.getId()))
                                        .querySingle();
                                if (existing != null) {
                                    product.update();//更新
                                } else {
                                    product.insert();//插入数据
                                }
                            }
                        }).processListener(new ProcessModelTransaction.OnModelProcessListener<LoanProductEntity>() {
                            @Override
                            public void onModelProcessed(long current, long total, LoanProductEntity modifiedModel) {
                                Log.e("ll_rr", "onModelProcessed:" + current + "  " + total + " " + TimeUtils.LongToString(System.currentTimeMillis()));
                                // current is zero-based, so with 3 entities the callbacks report
                                // 0, 1 and 2, and the reload fires on 2; the 50 ms delay posts
                                // message 5 on the handler's thread.
                                if (current == total - 1) {
                                    isLoadMoney = false;
                                    handler.sendEmptyMessageDelayed(5, 50);
                                }
                            }
                        }).addAll(entities).build();
                        Transaction transactiomn = FlowManager.getDatabase(AppDatabase.class)
                                .beginTransactionAsync(processModelTransaction)
                                .build();
                        transactiomn.execute();
                    }
                });
            } else {
                isLoadData = false;
                isLoadMoney = false;
                CommonUtils.ToastS(_mActivity, "目前暂无法借款，请稍候重试");
                _mActivity.onBackPressed();
            }
        } else {
            isLoadData = false;
            isLoadMoney = false;
            if (!TextUtils.isEmpty(message)) {
                CommonUtils.ToastS(_mActivity, message);
            } else {
                CommonUtils.ToastS(_mActivity, "异常错误");
            }
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void showCredit(boolean flag, String message) {
        isLoadCredit = false;
        if (flag) {
            allMoney = Config.AllCredit;
            canUserdMoney = Config.AvailableCredit;
        } else {
            if ("登录状态失效".equals(message)) {
                _mActivity.onBackPressed();
            }
        }
    }

    @Override
    public void showLoanResult(boolean flag, final String message) {
        if (flag) {
            //生成订单
            Message msg = Message.obtain();
            msg.what = 10;
            msg.obj = message;
            handler.sendMessage(msg);
        } else {
            isLoan = false;
            DialogManager.getInstance().clearLoadDialog();
            CommonUtils.ToastS(_mActivity, message);
            if ("登录状态失效".equals(message)) {
                _mActivity.onBackPressed();
            }
        }
    }

    @Override
    public void showComfirmResult(boolean flag, final String message) {
        isLoan = false;
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            getCredit();
            CommonUtils.ToastS(_mActivity, "您好，借款已提交，请等待下款。");
            _mActivity.onBackPressed();
        } else {
            CommonUtils.ToastS(_mActivity, message);
            if ("登录状态失效".equals(message)) {
                _mActivity.onBackPressed();
            }
        }
    }

    @Override
    public void showCheckUserInfo(boolean flag, String message) {
        if (flag) {
            handler.sendEmptyMessage(9);
        } else {
            isLoan = false;
            DialogManager.getInstance().clearLoadDialog();
            if (!TextUtils.isEmpty(message)) {
                isAgree = false;
                CommonUtils.ToastS(_mActivity, message);
                if ("登录状态失效".equals(message)) {
                    _mActivity.onBackPressed();
                }
            } else {
                if (!isAgree) {
                    CommonUtils.ToastS(_mActivity, "借款失败");
                } else {
                    isAgree = false;
                }
            }
        }
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
    }

    @Override
    public void onDestroyView() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            unsubscribe(subscription);
        }
        LongConnectEvent.getEvent().deleteObserver(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * With moneys empty it inserts a 0 and zeroes both bounds. Progress is the index of the entry
     * equal to loanMoney, or 0 with no match, and max is the entry count. Example: moneys [500,
     * 1000, 1500] with loanMoney 1000 gives max 3 and progress 1.
     */
    private void showMoneyView() {
        if (moneys.size() <= 0) {
            moneys.add(0f);
            lowMoney = 0;
            highMoney = 0;
        }
        Log.e("ll_rr", "showMoneyView:" + moneys.size() + "  " + loanMoney);
        String low_str = CommonUtils.getStringFromFloat(lowMoney) + "元";
        String high_str = CommonUtils.getStringFromFloat(highMoney) + "元";
        tv_loan_money_low.setText(low_str);
        tv_loan_money_high.setText(high_str);
        int progess = 0;
        for (int i = 0; i < moneys.size(); i++) {
            if (loanMoney == moneys.get(i)) {
                progess = i;
            }
        }

        seekbar_money.setMax(moneys.size());
        seekbar_money.setMultiple(1);
        seekbar_money.setLow(lowMoney);
        seekbar_money.setHigh(highMoney);
        seekbar_money.setDatas(moneys);
        seekbar_money.setProgress(progess);
    }

    private Uri imageUri2;

    /**
     * The signature container is the width from sWidthPix minus two margin_20, with height at a
     * 132:288 ratio. Example: width 1080 with margin 40 gives 1000 by 458 after integer division.
     * The placeholder uses margin_30 on each side and is padded by margin_10.
     */
    private void setImage() {
        int screenHeight = BaseApplication.sWidthPix;
        /**************** 手写签名图区 开始*************/
        int height = screenHeight * 359 / 750;

        int width1 = screenHeight - (int) (_mActivity.getResources().getDimension(R.dimen.margin_20) * 2f);
        int height1 = width1 * 132 / 288;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width1, height1);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        ll_sign_container.setLayoutParams(params);

        int margin5 = (int) _mActivity.getResources().getDimension(R.dimen.margin_10);
        int width2 = screenHeight - (int) (_mActivity.getResources().getDimension(R.dimen.margin_30) * 2f);
        int height2 = width2 * 132 / 288;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width2, height2);
        params1.gravity = Gravity.CENTER;
        params1.setMargins(margin5, margin5, margin5, margin5);
        draweeView_sign.setLayoutParams(params1);

        // The placeholder is loaded from a res URI resized to the placeholder box, and that URI is
        // then evicted from the pipeline's memory and disk caches.
        imageUri2 = Uri.parse("res://com.pelnemex.daxiangmizhuang/2130837890");
        PipelineDraweeControllerBuilder controller2 = Fresco.newDraweeControllerBuilder().setCallerContext(null).setUri(imageUri2).setOldController(draweeView_sign.getController());
        ResizeOptions resizeOptions2 = new ResizeOptions(width2, height2);
        ImageRequest request2 = ImageRequestBuilder.newBuilderWithSource(imageUri2).setResizeOptions(resizeOptions2).build();
        controller2.setImageRequest(request2);
        draweeView_sign.setController(controller2.build());
        Fresco.getImagePipeline().evictFromMemoryCache(imageUri2);
        Fresco.getImagePipeline().evictFromDiskCache(imageUri2);
        Fresco.getImagePipeline().evictFromCache(imageUri2);
    }

    /**
     * Clears the loading dialog before showing the two-button dialog. On confirm, types 0 and 6
     * switch the main page to tab 1, which assumes the host is MainActivity; 1, 2, 3 and 8 open
     * the matching auth page; 4 requests contacts; 5 does nothing. Cancel acts only for type 6,
     * opening login when logged out or else the loan record.
     */
    private void showErrorDialog(String title, String message, String button1, String button2, String type) {
        DialogManager.getInstance().clearLoadDialog();
        DialogManager.getInstance().showTwoButton(_mActivity, title, message, button1, button2, new TwoButtonDialog.TwoButtonCallBack() {

            @Override
            public void onClose() {

            }

            @Override
            public void onComfirm(String s) {
                if ("0".equals(type)) {
                    //首页
                    ((MainActivity) _mActivity).coverTo(1);
                } else if ("1".equals(type)) {
                    // Sets the loan_card preference before opening basic auth from this screen.
                    SPUtil.putBoolean(_mActivity, "loan_card", true);
                    Intent intent = new Intent(_mActivity, AuthActivity.class);
                    intent.putExtra("type", "basic");
                    intent.putExtra("load", "loan");
                    _mActivity.startActivity(intent);
                } else if ("2".equals(type)) {
                    Intent intent = new Intent(_mActivity, AuthActivity.class);
                    intent.putExtra("type", "bank");
                    intent.putExtra("load", "loan");
                    _mActivity.startActivity(intent);
                } else if ("3".equals(type)) {
                    Intent intent = new Intent(_mActivity, AuthActivity.class);
                    intent.putExtra("type", "personinfo");
                    intent.putExtra("load", "loan");
                    _mActivity.startActivity(intent);
                } else if ("4".equals(type)) {
                    String[] Perms = {Manifest.permission.READ_CONTACTS};
                    Requestpermission(Perms, 100, "需要阅读联系人权限");
                } else if ("5".equals(type)) {
                } else if ("6".equals(type)) {
                    //首页
                    ((MainActivity) _mActivity).coverTo(1);
                } else if ("8".equals(type)) {
                    Intent intent = new Intent(_mActivity, AuthActivity.class);
                    intent.putExtra("type", "phone");
                    intent.putExtra("load", "loan");
                    _mActivity.startActivity(intent);
                }
            }

            @Override
            public void onCancel(String s) {
                if ("6".equals(type)) {
                    //跳转记录页面
                    Intent intent;
                    if (Config.userInfo == null) {
                        intent = new Intent(_mActivity, LoanLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("type", "login");
                    } else {
                        intent = new Intent(_mActivity, MineActivity.class);
                        intent.putExtra("type", "loan_record");
                    }
                    _mActivity.startActivity(intent);
                }
            }
        });
    }
}
