/*
 * Shows the renewal summary for one loan record and lets the user confirm it. The record arrives
 * as JSON under the "content" argument. initView checks the login state and the argument, parses
 * the record, and then derives and displays the renewal days, the amounts, the new repayment date
 * and the overdue fee rates. The confirm click is throttled; it serializes the record again and
 * pushes FragmentRepayTwo, or sends the user to login when no user info is present. The click
 * subscription is kept in a field and released in onDestroyView.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentRenew extends BaseFragment implements Observer {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_renew_date)
    TextView txt_renew_date;
    @BindView(R.id.txt_reimb_money)
    TextView txt_reimb_money;
    @BindView(R.id.txt_renew_reimb_date)
    TextView txt_renew_reimb_date;
    @BindView(R.id.txt_out_money)
    TextView txt_out_money;
    @BindView(R.id.txt_extra_money)
    TextView txt_extra_money;
    @BindView(R.id.rl_extra_money)
    RelativeLayout rl_extra_money;
    @BindView(R.id.txt_out_service_money)
    TextView txt_out_service_money;
    @BindView(R.id.txt_current_interest_rate)
    TextView txt_current_interest_rate;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.tv_overdee)
    TextView tv_overdee;
    @BindView(R.id.tv_overdee1)
    TextView tv_overdee1;
    @BindView(R.id.tv_overdee2)
    TextView tv_overdee2;
    @BindView(R.id.ll_net_error)
    LinearLayout ll_net_error;
    @BindView(R.id.ll_overdee_tag)
    LinearLayout ll_overdee_tag;
    @BindView(R.id.ll_overdee_tag1)
    LinearLayout ll_overdee_tag1;
    /**
     * Keeps the click stream created in doOnClickAction so that onDestroyView can unsubscribe it.
     */
    private Subscription subscription;

    /**
     * Parsed in initView and read again by the confirm handler; stays null if parsing fails.
     */
    private LoanRecordContentEntity contentEntity;

    public FragmentRenew() {
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_fyt_renew;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        txtTitle.setText("我想续期");
        rlBack.setOnClickListener(ExitClickListener);
        // The click stream is wired before the validation checks, so it exists even when the
        // checks finish the activity.
        doOnClickAction(btn_confirm);

        if (Config.userInfo == null) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            // With no user info, this opens the login activity with REORDER_TO_FRONT, which brings
            // an existing instance forward, and passes "login" as the type extra.
            Intent intent = new Intent(mContext, LoanLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", "login");
            mContext.startActivity(intent);
            _mActivity.finish();
        }

        String conent = getArguments().getString("content");
        // A null or empty "content" argument shows the error toast and finishes the activity.
        if (TextUtils.isEmpty(conent)) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
        }
        // If parsing throws, contentEntity stays null and the next check ends initView.
        try {
            contentEntity = new Gson().fromJson(conent, LoanRecordContentEntity.class);
        } catch (Exception E) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
            E.printStackTrace();
        }
        // The return matters here, because every line below reads getLoanProduct().
        if (contentEntity == null || contentEntity.getLoanProduct() == null) {
            CommonUtils.ToastS(_mActivity, "异常错误");
            _mActivity.finish();
            return;
        }
        // Only the states WaittingRepay and BadDebt count as renewable.
        boolean isRenew = "WaittingRepay".equals(contentEntity.getState()) || "BadDebt".equals(contentEntity.getState());
        if (!isRenew) {
            CommonUtils.ToastS(_mActivity, "该订单不是待还款订单");
            _mActivity.finish();
        }
        float renewDay = contentEntity.getLoanProduct().getLoanDays();//续期天数
        txt_renew_date.setText(CommonUtils.getStringFromFloat(renewDay) + "天");
        float realeMoney = contentEntity.getActualRepayAmount();
        txt_reimb_money.setText(CommonUtils.getFloatTwo(realeMoney) + "元");
        // The overdue amounts are the fees minus their discounts. For example, a fee of 30 with a
        // discount of 10 gives 20.
        float outMoney = contentEntity.getOverdueFee() - contentEntity.getOverdueFeeDiscount();
        float extraMoney = contentEntity.getExtraOverdueFee() - contentEntity.getExtraOverdueFeeDiscount();
        float continueMoney = contentEntity.getLoanProduct().getContinuationFee();//续期费
        // The current interest is loan amount times rate, for example 1000 × 0.02 = 20. outMoney2
        // is the renewal fee minus that interest, for example 100 − 20 = 80, and it is shown as
        // the service fee.
        double currentMoney = contentEntity.getLoanProduct().getLoanAmount() * contentEntity.getLoanProduct().getInterestRate();//当期利息
        double outMoney2 = continueMoney-currentMoney;
        //延期还款日期
        Log.e("ll_rr",contentEntity.getRepayDate() + " " + CommonUtils.getCommonDate(contentEntity.getRepayDate()));
        String commitMineDate = CommonUtils.getCommonDate(contentEntity.getRepayDate());
        // A result of exactly 10 characters is a bare date, so a zero time is appended to give
        // addDay a full date-time string.
        if (commitMineDate.length() == 10) {
            commitMineDate += " 00:00:00";
        }
        // The new due date is the current repay date plus loanDays − 1 days; for example, 7 loan
        // days adds 6. Only the first 10 characters, the date part, are displayed.
        String repay_date = CommonUtils.addDay(commitMineDate, (int) (contentEntity.getLoanProduct().getLoanDays() - 1));
        if (repay_date.length() > 10) {
            repay_date = repay_date.substring(0, 10);
        }
        txt_renew_reimb_date.setText(repay_date);

        // A zero or negative overdue amount is shown as "0元".
        if (outMoney > 0) {
            txt_out_money.setText(CommonUtils.getFloatTwo(outMoney) + "元");
        } else {
            txt_out_money.setText("0元");
        }
        // The extra overdue row is shown only when that amount is positive.
        if (extraMoney > 0) {
            rl_extra_money.setVisibility(View.VISIBLE);
            txt_extra_money.setText(CommonUtils.getFloatTwo(extraMoney) + "元");
        } else {
            rl_extra_money.setVisibility(View.GONE);
        }
        txt_out_service_money.setText(CommonUtils.getDoubleTwo(outMoney2) + "元");
        txt_current_interest_rate.setText(CommonUtils.getDoubleTwo(currentMoney) + "元");

        // The total is the overdue amount plus the renewal fee, for example 20 + 100 = 120.
        float totalMoney = outMoney + continueMoney;
        txt_total.setText(CommonUtils.getFloatTwo(totalMoney) + "元");
        if (contentEntity.getLoanProduct() != null) {
            // The stored rate is a fraction, multiplied by 100 for display; for example, 0.015
            // shows as 1.5%.
            float rate = (float) (contentEntity.getLoanProduct().getOverdueFeeRate() * 100);
            tv_overdee.setText(CommonUtils.getStringFromFloat(rate) + "%");
            // Both extra-overdue tags appear only when the product defines a positive number of
            // extra-overdue days.
            if (contentEntity.getLoanProduct().getExtraOverdueFeeDays() > 0) {
                tv_overdee1.setText(String.valueOf(contentEntity.getLoanProduct().getExtraOverdueFeeDays()));
                float rate1 = (float) (contentEntity.getLoanProduct().getExtraOverdueFeeRate() * 100);
                tv_overdee2.setText(CommonUtils.getStringFromFloat(rate1) + "%");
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
    public void initData() {

    }

    private void doOnClickAction(View v) {
        // throttleFirst lets the first click through and drops any further clicks within 500 ms,
        // so a quick double tap starts only one payment screen.
        subscription = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {


            @Override
            public void call(Void aVoid) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        // The user info is checked again at click time, not only in initView.
                        if (Config.userInfo!=null){
                            if (contentEntity != null) {
                                Bundle bd = new Bundle();
                                // The record goes to FragmentRepayTwo as JSON under the same
                                // "content" key this fragment reads.
                                bd.putString("content", new Gson().toJson(contentEntity));
                                bd.putInt("type", 1);//1是续期
                                start(FragmentRepayTwo.newInstance(bd));
                            } else {
                                CommonUtils.ToastS(_mActivity, "订单异常");
                                _mActivity.finish();
                            }
                        }else{
                            Intent intent = new Intent(mContext, LoanLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("type", "login");
                            _mActivity.startActivity(intent);
                            _mActivity.finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {

    }


    @Override
    public void onDestroyView() {
        // The subscription is released before super runs, so the click stream no longer refers to
        // the button or to this fragment after the view is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public static FragmentRenew newInstance(Bundle args) {
        FragmentRenew fragmentFive = new FragmentRenew();
        fragmentFive.setArguments(args);
        return fragmentFive;
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }
}
