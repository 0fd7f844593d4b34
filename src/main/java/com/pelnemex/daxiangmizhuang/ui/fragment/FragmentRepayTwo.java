/*
 * Shows one loan order as either a repayment or a renewal screen and submits the chosen action.
 * initData parses the order JSON passed in the arguments and fills the amount, overdue-rate and
 * renewal rows according to the "type" argument. It then picks a default payment method from
 * Config.payList, or asks GetBaseInfoPresenter to load the list. Taps on the confirm button and
 * the payment-method row go through throttled Rx streams. Confirm calls
 * LoanDetailPresenter.doRepay or doRenew with the order id and payment id, and isGetData blocks
 * repeat submissions until showRepayResult or showRenewResult clears it.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OverDueResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.PaymentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RenewResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanDetailPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanDetail;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.PayWebActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.widgets.PopSelectPayList;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements Observer to receive network-state changes from NetWorkEvent while visible. The two
 * view interfaces receive the payment-list result and the repay and renew results from the
 * presenters.
 */
public class FragmentRepayTwo extends BaseFragment implements Observer, IBaseInfo, IFragmentLoanDetail {


    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    @BindView(R.id.txt_repay_money)
    TextView txt_repay_money;
    @BindView(R.id.rl_select_type)
    RelativeLayout rl_select_type;
    @BindView(R.id.txt_repay_type)
    TextView txt_repay_type;
    @BindView(R.id.tv_overdee)
    TextView tv_overdee;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.rl_renew_day)
    RelativeLayout rl_renew_day;
    @BindView(R.id.txt_renew_day)
    TextView txt_renew_day;
    @BindView(R.id.tv_money_tag)
    TextView tv_money_tag;
    @BindView(R.id.tv_renew_line)
    TextView tv_renew_line;
    @BindView(R.id.ll_overdee_tag)
    LinearLayout ll_overdee_tag;
    @BindView(R.id.ll_overdee_tag1)
    LinearLayout ll_overdee_tag1;
    @BindView(R.id.tv_overdee1)
    TextView tv_overdee1;
    @BindView(R.id.tv_overdee2)
    TextView tv_overdee2;

    /**
     * Holds only the subscription from the last doOnClickAction call, which is the one for
     * rl_select_type because that row is bound second.
     */
    private Subscription subscription;
    private LoanDetailPresenter presenter;
    private GetBaseInfoPresenter getBaseInfoPresenter;
    private PopSelectPayList popSelectPayList;
    private int type = 0;  //type-> 0,我要还款  1 我要续期
    /**
     * True means the next payment-list result came from a tap on the payment row and should open
     * the picker; false means it should only fill in the default method.
     */
    private boolean showDialog = false;
    /**
     * The selected payment method. It is null until one is defaulted or picked, and confirm
     * refuses to submit while it is null.
     */
    private PaymentEntity entity = null;
    /**
     * Set to true when a repay or renew request is sent and reset to false in both result
     * callbacks; while it is true, further confirm taps only show a wait toast.
     */
    private boolean isGetData = false;

    /**
     * The order parsed from the "content" argument in initData; its id is what gets submitted.
     */
    private LoanRecordContentEntity contentEntity;

    /**
     * The args must carry the order JSON under "content" and may carry an int "type"; a missing
     * type means repayment.
     */
    public static FragmentRepayTwo newInstance(Bundle args) {
        FragmentRepayTwo fragmentFive = new FragmentRepayTwo();
        fragmentFive.setArguments(args);
        return fragmentFive;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_repay_two;
    }

    /**
     * The picker callbacks post here. Message 6 shows the selected method's display name; message
     * 5 toasts and resets the label to "请选择". Any other value of what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    CommonUtils.ToastS(_mActivity, "支付方式错误");
                    txt_repay_type.setText("请选择");
                    break;
                case 6:
                    txt_repay_type.setText(entity.getDisplayName());
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Binding must come first, because the view fields are null until ButterKnife fills them.
        ButterKnife.bind(this, root);
        rlBack.setOnClickListener(ExitClickListener);
        getBaseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        presenter = new LoanDetailPresenter(this);

        addLifeCircle(getBaseInfoPresenter);
        addLifeCircle(presenter);
        doOnClickAction(btn_confirm);
        doOnClickAction(rl_select_type);
    }

    @Override
    public void initData() {


        // With no logged-in user, this opens login and finishes the host activity. The branch does
        // not return, so the argument parsing below still runs.
        if (Config.userInfo == null) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            Intent toLoanLogin = new Intent(mContext, LoanLoginActivity.class);
            toLoanLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            toLoanLogin.putExtra("type", "login");
            mContext.startActivity(toLoanLogin);
            _mActivity.finish();
        }

        // getArguments() is non-null when the fragment comes from newInstance, which always sets
        // it.
        String content = getArguments().getString("content");
        type = getArguments().getInt("type", 0);
        if (TextUtils.isEmpty(content)) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
        }
        // Malformed JSON is caught and turned into a toast and finish. contentEntity then stays
        // null, and the check below returns.
        try {
            contentEntity = new Gson().fromJson(content, LoanRecordContentEntity.class);
        } catch (Exception e) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
            e.printStackTrace();
        }
        if (contentEntity == null) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
            return;
        }

        // Only orders whose state is "WaittingRepay" or "BadDebt" are accepted; any other state
        // toasts and finishes the activity.
        boolean isOk = "WaittingRepay".equals(contentEntity.getState()) || "BadDebt".equals(contentEntity.getState());
        if (!isOk) {
            CommonUtils.ToastS(_mActivity, "该订单不是待还款订单");
            _mActivity.finish();
        }
        // Renewal mode shows the renew-day row. The charged total is the product's continuation
        // fee plus every overdue and extra overdue fee.
        if (type == 1) {
            txtTitle.setText("我想续期");
            tv_renew_line.setVisibility(View.VISIBLE);
            tv_tag.setText("续期费用结清后，续期操作方可生效");
            rl_renew_day.setVisibility(View.VISIBLE);
            if (contentEntity.getLoanProduct() != null) {
                txt_renew_day.setText(CommonUtils.getStringFromFloat(contentEntity.getLoanProduct().getLoanDays()));
            }
            tv_money_tag.setText("扣款总额");

            // The renewal fee counts as 0 when the order has no product.
            float renew = contentEntity.getLoanProduct() != null ? contentEntity.getLoanProduct().getContinuationFee() : 0;
            float price = 0;
            // Each overdue entry adds its overdue fee and extra overdue fee. For example, entries
            // (5.0, 1.25) and (2.5, 0) give 8.75, and with a continuation fee of 30 the total
            // shown is 38.75.
            if (contentEntity.getOverdueList() != null && contentEntity.getOverdueList().size() > 0) {
                for (OverDueResultEntity overDueResultEntity : contentEntity.getOverdueList()) {

                    price += overDueResultEntity.getOverdueFee();
                    price += overDueResultEntity.getExtraOverdueFee();
                }

                // The sum is rounded to two decimals by formatting it and parsing it back.
                // Locale.US keeps '.' as the decimal mark so that Float.parseFloat can read the
                // string in comma locales.
                String newMoney = String.format(Locale.US, "%.2f", price);
                price = Float.parseFloat(newMoney);
            }
            float sum = renew + price;
            txt_repay_money.setText(CommonUtils.getFloatTwo(sum));
        } else {
            txtTitle.setText("我要还款");
            tv_renew_line.setVisibility(View.GONE);
            tv_tag.setText("请确保您的余额充足，扣款失败将验证影响您的个人信用");
            rl_renew_day.setVisibility(View.GONE);
            tv_money_tag.setText("总共应还");

            float moneyEnd = contentEntity.getActualRepayAmount();
            txt_repay_money.setText(CommonUtils.getFloatTwo(moneyEnd));
        }


        if (contentEntity.getLoanProduct() != null) {

            // The rate is shown as a percent: a rate of 0.015 becomes 1.5, followed by "%".
            float result = (float) (contentEntity.getLoanProduct().getOverdueFeeRate() * 100.0);
            tv_overdee.setText(CommonUtils.getStringFromFloat(result) + "%");
            // The extra overdue rows appear only when the product has a positive day count. They
            // show that count and the extra rate as a percent.
            if (contentEntity.getLoanProduct().getExtraOverdueFeeDays() > 0) {
                tv_overdee1.setText(String.valueOf(contentEntity.getLoanProduct().getExtraOverdueFeeDays()));
                float result1 = (float) (contentEntity.getLoanProduct().getExtraOverdueFeeRate() * 100.0);
                tv_overdee2.setText(CommonUtils.getStringFromFloat(result1) + "%");
                ll_overdee_tag.setVisibility(View.VISIBLE);
                ll_overdee_tag1.setVisibility(View.VISIBLE);
            } else {
                ll_overdee_tag.setVisibility(View.GONE);
                ll_overdee_tag1.setVisibility(View.GONE);
            }


        } else {
            // With no product, the rate reads "0%" and both extra rows are hidden.
            tv_overdee.setText("0%");
            ll_overdee_tag.setVisibility(View.GONE);
            ll_overdee_tag1.setVisibility(View.GONE);
        }


        //支付方式
        if (Config.payList != null && Config.payList.size() > 0) {
            // The first cached payment method becomes the default selection.
            entity = Config.payList.get(0);
            txt_repay_type.setText(entity.getDisplayName());
        } else {
            // showDialog is false here, so when the list arrives showGetPayListResult fills in the
            // default method instead of opening the picker.
            showDialog = false;
            getBaseInfoPresenter.getPaymentList("ignore");
        }
    }

    /**
     * throttleFirst lets the first tap through and drops any further taps in the next 500 ms, so a
     * double tap acts once. The switch on the view id picks the action, and each call overwrites
     * subscription.
     */
    private void doOnClickAction(View v) {
        subscription = RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (v.getId()) {
                            case R.id.btn_confirm:
                                if (Config.userInfo != null) {
                                    if ((contentEntity != null)) {
                                        // A request is sent only when no earlier one is pending
                                        // and a method is selected. The flag is set before sending
                                        // so that a tap arriving before the result is rejected.
                                        if (isGetData == false) {
                                            if (entity != null) {
                                                isGetData = true;
                                                DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                                                // Type 1 renews and any other type repays. Both send
                                                // the order id and the payment id as strings.
                                                if (type == 1) {
                                                    //续期
                                                    presenter.doRenew(String.valueOf(contentEntity.getId()), String.valueOf(entity.getId()));
                                                } else {
                                                    //还款
                                                    presenter.doRepay(String.valueOf(contentEntity.getId()), String.valueOf(entity.getId()));
                                                }
                                            } else {
                                                CommonUtils.ToastS(_mActivity, "请选择支付方式");
                                            }

                                        } else {
                                            CommonUtils.ToastS(_mActivity, "正在还款中，请稍等");
                                        }
                                    } else {
                                        CommonUtils.ToastS(_mActivity, "异常错误");
                                        _mActivity.finish();
                                    }
                                } else {
                                    // With no logged-in user, the tap opens login, reordered to
                                    // front if it already exists, and closes this screen.
                                    Intent toLoanLogin = new Intent(mContext, LoanLoginActivity.class);
                                    toLoanLogin.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    toLoanLogin.putExtra("type", "login");
                                    _mActivity.startActivity(toLoanLogin);
                                    _mActivity.finish();
                                }


                                break;
                            case R.id.rl_select_type:
                                // With a cached list, the picker is built and wired once on the
                                // first tap and then reused. Later taps only show it anchored on
                                // ll_main, and the list it was given at build time stays the same.
                                if (Config.payList != null && Config.payList.size() > 0) {
                                    showDialog = false;
                                    if (popSelectPayList == null) {
                                        popSelectPayList = new PopSelectPayList(_mActivity);
                                        popSelectPayList.initView();
                                        popSelectPayList.setData("选择支付方式", Config.payList, "", "selectPay");
                                        popSelectPayList.setAnimationStyle(R.style.popwin_anim_style);
                                        popSelectPayList.setListener(new PopSelectPayList.DoAction() {

                                            @Override
                                            public void doCancel() {
                                            }

                                            @Override
                                            public void doConfirm(PaymentEntity content) {
                                                // A picked method is stored and message 6 updates
                                                // the label; a null pick sends message 5.
                                                if (content != null) {
                                                    entity = content;
                                                    handler.sendEmptyMessage(6);
                                                } else {
                                                    handler.sendEmptyMessage(5);
                                                }
                                            }
                                        });
                                    }
                                    popSelectPayList.show(ll_main);
                                } else {
                                    // With an empty cache, the tap sets showDialog so the load
                                    // result opens the picker.
                                    showDialog = true;
                                    getBaseInfoPresenter.getPaymentList("ignore");
                                }

                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops the stored click stream before the views are released.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void update(Observable o, Object arg) {
        // Reacts only to NetWorkEvent, and only while Config.isForgount is true. An argument whose
        // string is "1" hides the network-error bar; any other value shows it.
        if (o instanceof NetWorkEvent && Config.isForgount == true) {
            if ("1".equals(arg.toString())) {
                ll_net_error.setVisibility(View.GONE);
            } else {
                ll_net_error.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSupportVisible() {
        // The observer is added while the fragment is visible and removed when it is hidden, so
        // network updates reach it only while on screen.
        NetWorkEvent.getEvent().addObserver(this);
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        NetWorkEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }

    @Override
    public void showGetPayListResult(boolean isOk) {

        if (isOk) {
            if (showDialog) {
                showDialog = false;
                if (Config.payList != null && Config.payList.size() > 0) {
                    if (popSelectPayList == null) {
                        popSelectPayList = new PopSelectPayList(_mActivity);
                        popSelectPayList.initView();
                        popSelectPayList.setData("选择支付方式", Config.payList, "", "selectPay");
                        popSelectPayList.setAnimationStyle(R.style.popwin_anim_style);
                        popSelectPayList.setListener(new PopSelectPayList.DoAction() {

                            @Override
                            public void doCancel() {
                            }

                            @Override
                            public void doConfirm(PaymentEntity content) {
                                if (content != null) {
                                    entity = content;
                                    handler.sendEmptyMessage(6);
                                } else {
                                    handler.sendEmptyMessage(5);
                                }
                            }
                        });
                        popSelectPayList.show(ll_main);
                    }
                } else {
                    // The load reported success but the list is empty, so the selection is
                    // cleared.
                    CommonUtils.ToastS(_mActivity, "获取支付方式失败");
                    entity = null;
                    showDialog = false;
                }
            } else {
                if (Config.payList != null && Config.payList.size() > 0) {
                    entity = Config.payList.get(0);
                    txt_repay_type.setText(entity.getDisplayName());
                } else {
                    CommonUtils.ToastS(_mActivity, "获取支付方式失败");
                    entity = null;
                    showDialog = false;
                }
            }
        } else {
            if (showDialog) {
                CommonUtils.ToastS(_mActivity, "获取支付方式失败");
                entity = null;
                showDialog = false;
            }
        }
    }

    @Override
    public void showUserInfo(boolean isOk, String userId) {

    }

    @Override
    public void showComlaintType(boolean isOk) {

    }

    @Override
    public void showSetting(boolean isOk) {

    }

    @Override
    public void showMoxieSetting(boolean isOk) {

    }

    @Override
    public void showResult(boolean isOk, String msg, OrderDetailResultEntity entity) {

    }

    /**
     * Clears the pending flag and the loading dialog first, so confirm works again whatever the
     * outcome. On success with payment info, it opens PayWebActivity with that content under
     * "PayWebUrl" and finishes. Success without payment info toasts "还款失败", and failure toasts the
     * message passed in. The parameter named entity hides the selected-method field here.
     */
    @Override
    public void showRepayResult(boolean isOk, String msg, RepayResultEntity entity) {
        isGetData = false;
        DialogManager.getInstance().clearLoadDialog();
        if (isOk) {
            if (entity != null && entity.getData() != null && entity.getData().getPaymentInfo() != null) {
                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("PayWebUrl", entity.getData().getPaymentInfo().getContent());
                _mActivity.startActivity(intent);
                _mActivity.finish();
            } else {
                CommonUtils.ToastS(mContext, "还款失败");
            }
        } else {
            CommonUtils.ToastS(mContext, msg);
        }
    }

    /**
     * Mirrors showRepayResult for renewal: it clears the pending state, opens the pay page when
     * payment info is present, and otherwise toasts "续期失败" or the message passed in.
     */
    @Override
    public void showRenewResult(boolean isOk, String msg, final RenewResultEntity entity) {
        isGetData = false;
        DialogManager.getInstance().clearLoadDialog();
        if (isOk) {
            if (entity != null && entity.getData() != null && entity.getData().getPaymentInfo() != null) {
                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("PayWebUrl", entity.getData().getPaymentInfo().getContent());
                _mActivity.startActivity(intent);
                _mActivity.finish();
            } else {
                CommonUtils.ToastS(mContext, "续期失败");
            }
        } else {
            CommonUtils.ToastS(mContext, msg);
        }
    }
}
