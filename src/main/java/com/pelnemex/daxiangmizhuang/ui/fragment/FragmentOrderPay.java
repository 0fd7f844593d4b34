/*
 * Shows the repayment summary for one loan record and leads on to the repayment step. initData
 * decodes the "content" argument with Gson into a LoanRecordContentEntity and requires the state
 * WaittingRepay or BadDebt. It then fills in the amount, due date, days relative to it, overdue
 * and extra fees net of discounts, and the product's fee rates. The confirm button re-serialises
 * that entity and starts FragmentRepayTwo with it. While visible, the fragment observes
 * NetWorkEvent and toggles the network error banner; a missing user or bad input opens
 * LoanLoginActivity or finishes the activity with a toast.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.near.utils.DateUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentOrderPay extends BaseFragment implements Observer {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    @BindView(R.id.txt_reimb_money)
    TextView txt_reimb_money;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.bg_order_pay)
    RelativeLayout bg_order_pay;
    @BindView(R.id.txt_out_date)
    TextView txt_out_date;
    @BindView(R.id.txt_arrival_date)
    TextView txt_arrival_date;
    @BindView(R.id.txt_out_money)
    TextView txt_out_money;
    @BindView(R.id.tv_overdee)
    TextView tv_overdee;
    @BindView(R.id.tv_overdee1)
    TextView tv_overdee1;
    @BindView(R.id.ll_overdee_tag)
    LinearLayout ll_overdee_tag;
    @BindView(R.id.tv_overdee2)
    TextView tv_overdee2;
    @BindView(R.id.ll_overdee_tag1)
    LinearLayout ll_overdee_tag1;
    @BindView(R.id.rl_extra_money)
    RelativeLayout rl_extra_money;
    @BindView(R.id.txt_extra_money)
    TextView txt_extra_money;


    /**
     * Loan record decoded in initData; the confirm handler serialises it again, so the next screen
     * gets the same fields.
     */
    private LoanRecordContentEntity contentEntity;
    /**
     * Throttled click subscription of the confirm button, released in onDestroyView.
     */
    private Subscription subscription;

    public static final int REPAY = 1;
    public static final int RENEW = 2;

    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_reimbursement;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        txt_title.setText("我要还款");
        // ExitClickListener comes from the base class; the confirm button gets a throttled Rx
        // handler instead of a plain listener.
        rl_back.setOnClickListener(ExitClickListener);
        doOnClickAction(btn_confirm);
    }

    /**
     * Observer registration follows visibility: it is removed here and added again in
     * onSupportVisible, so update only reaches this fragment while it is on screen.
     */
    @Override
    public void onSupportInvisible() {
        NetWorkEvent.getEvent().deleteObserver(this);
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        NetWorkEvent.getEvent().addObserver(this);
        super.onSupportVisible();
    }

    @Override
    public void initData() {
        // Without a logged-in user the login screen is opened with REORDER_TO_FRONT, which brings
        // an existing instance forward rather than stacking a new one, and this activity is
        // finished.
        if (Config.userInfo == null) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            Intent login = new Intent(mContext, LoanLoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            login.putExtra("type", "login");
            mContext.startActivity(login);
            _mActivity.finish();
        }

        String content = getArguments().getString("content");
        if (TextUtils.isEmpty(content)) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
        }
        try {
            // A malformed string makes Gson throw and is caught here; a null or empty string
            // yields null, which the next check handles.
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
        //判断是否为待还款
        boolean isNeedRepay = false;
        // Only these two states count as awaiting repayment; any other state, including null, gets
        // a toast and a finish request.
        if ("WaittingRepay".equals(contentEntity.getState()) || "BadDebt".equals(contentEntity.getState())) {
            isNeedRepay = true;
        }

        if (!isNeedRepay) {
            CommonUtils.ToastS(_mActivity, "该订单不是待还款订单");
            _mActivity.finish();
        }

        float actualRepayAmount = contentEntity.getActualRepayAmount();
        txt_reimb_money.setText(CommonUtils.getStringFromFloat(actualRepayAmount) + "元");

        // The due date is normalised by CommonUtils.getCommonDate and cut to its first 10
        // characters; shorter strings are shown whole and an empty result leaves the field blank.
        String repayDate = CommonUtils.getCommonDate(contentEntity.getRepayDate());
        String repayDateText;
        if (!TextUtils.isEmpty(repayDate)) {
            if (repayDate.length() >= 10) {
                repayDateText = repayDate.substring(0, 10);
            } else {
                repayDateText = repayDate;
            }
        } else {
            repayDateText = "";
        }
        txt_arrival_date.setText(repayDateText);

        // Days between the due date and today: 0 means due today in blue, a positive count is
        // overdue and shown in red with the overdue prefix, and a negative count is days
        // remaining, shown as its absolute value in blue, e.g. -5 shows "5天".
        int overdueDays = CommonUtils.calDaysApart(CommonUtils.getCommonDate(contentEntity.getRepayDate()),
                DateUtil.getNowDate());
        if (overdueDays == 0) {
            txt_out_date.setText("0天");
            txt_out_date.setTextColor(mContext.getResources().getColor(R.color.normol_blue));
        } else if (overdueDays > 0) {
            txt_out_date.setText("已逾期" + overdueDays + "天");
            txt_out_date.setTextColor(mContext.getResources().getColor(R.color.normol_red));
        } else if (overdueDays < 0) {
            int time = -overdueDays;
            txt_out_date.setText(time + "天");
            txt_out_date.setTextColor(mContext.getResources().getColor(R.color.normol_blue));
        }

        // Overdue fee after discount, e.g. 12.5 - 2.5 = 10 goes through getFloatTwo; a discount
        // equal to or above the fee shows "0元".
        float overDue = contentEntity.getOverdueFee() - contentEntity.getOverdueFeeDiscount();
        if (overDue > 0) {
            txt_out_money.setText(CommonUtils.getFloatTwo(overDue) + "元");
        } else {
            txt_out_money.setText("0元");
        }

        // The extra overdue row appears only when the extra fee after its discount is positive;
        // otherwise the whole row is hidden.
        float extraDue = contentEntity.getExtraOverdueFee() - contentEntity.getExtraOverdueFeeDiscount();
        if (extraDue > 0) {
            rl_extra_money.setVisibility(View.VISIBLE);
            txt_extra_money.setText(CommonUtils.getFloatTwo(extraDue) + "元");
        } else {
            rl_extra_money.setVisibility(View.GONE);
        }

        if (contentEntity.getLoanProduct() != null) {
            // Rates are multiplied by 100 for the percent label, so 0.005 becomes 0.5 before
            // formatting. The extra rate and its day threshold are shown only when the threshold
            // is above 0; without a product the base rate reads "0%" and both tags are hidden.
            float overdeeRate = (float) (contentEntity.getLoanProduct().getOverdueFeeRate() * 100.0);
            tv_overdee.setText(CommonUtils.getStringFromFloat(overdeeRate) + "%");
            if (contentEntity.getLoanProduct().getExtraOverdueFeeDays() > 0) {
                tv_overdee1.setText(String.valueOf(contentEntity.getLoanProduct().getExtraOverdueFeeDays()));
                float overdeeRate1 = (float) (contentEntity.getLoanProduct().getExtraOverdueFeeRate() * 100.0);
                tv_overdee2.setText(CommonUtils.getStringFromFloat(overdeeRate1) + "%");
                ll_overdee_tag.setVisibility(View.VISIBLE);
                ll_overdee_tag1.setVisibility(View.VISIBLE);
            } else {
                ll_overdee_tag.setVisibility(View.GONE);
                ll_overdee_tag1.setVisibility(View.GONE);
            }
        } else {
            tv_overdee.setText("0%");
            ll_overdee_tag.setVisibility(View.GONE);
            ll_overdee_tag1.setVisibility(View.GONE);
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * Factory that sets the bundle as arguments; initData expects the loan record JSON under
     * "content".
     */
    public static FragmentOrderPay newInstance(Bundle bundle) {
        FragmentOrderPay fragment = new FragmentOrderPay();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * throttleFirst lets only the first click in each 500 ms through, so a double tap does not
     * open the repayment screen twice.
     */
    private void doOnClickAction(final View v) {
        subscription = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (v.getId()) {
                            case R.id.btn_confirm:
                                if (Config.userInfo != null) {
                                    if (contentEntity != null) {
                                        // The record travels on as JSON under "content" with
                                        // "type" set to 0, and FragmentRepayTwo is started on this
                                        // fragment's stack.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content", new Gson().toJson(contentEntity));
                                        bundle.putInt("type", 0);
                                        start(FragmentRepayTwo.newInstance(bundle));
                                    } else {
                                        CommonUtils.ToastS(_mActivity, "订单异常");
                                        _mActivity.finish();
                                    }

                                } else {
                                    // Same login redirect as in initData, for when the user is
                                    // absent at click time.
                                    Intent login = new Intent(mContext, LoanLoginActivity.class);
                                    login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    login.putExtra("type", "login");
                                    _mActivity.startActivity(login);
                                    _mActivity.finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only NetWorkEvent notifications act, and only while Config.isForgount is set; an
        // argument whose string is "1" hides the banner and any other value shows it.
        if (o instanceof NetWorkEvent && Config.isForgount) {
            if ("1".equals(arg.toString())) {
                ll_net_error.setVisibility(View.GONE);
            } else {
                ll_net_error.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; the returned view is bound here before it is handed
        // back.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
