package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.near.utils.DateUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RenewResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.LoanDetailPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanDetail;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

/**
 * 借款详情: one order from order.details; repay and renew lead to FragmentOrderPay / FragmentRenew.
 */
public class FragmentLoanDetail extends BaseFragment implements IFragmentLoanDetail {

    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.ll_main) LinearLayout ll_main;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refresh_layout;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.ll_borrow_date) LinearLayout ll_borrow_date;
    @BindView(R.id.txt_borrow_date) TextView txtBorrowDate;
    @BindView(R.id.ll_loan_date) LinearLayout ll_loan_date;
    @BindView(R.id.txt_loan_date) TextView txt_loan_date;
    @BindView(R.id.tv_status) TextView tv_status;
    @BindView(R.id.txt_money) TextView txtMoney;
    @BindView(R.id.rl_actual_money) RelativeLayout rl_actual_money;
    @BindView(R.id.txt_actual_arrival) TextView txtActualArrival;
    @BindView(R.id.rl_day) RelativeLayout rl_day;
    @BindView(R.id.txt_date) TextView txtDate;
    @BindView(R.id.rl_due_money) RelativeLayout rl_due_money;
    @BindView(R.id.txt_overdue_fee) TextView txtOverdueFee;
    @BindView(R.id.rl_penalty_money) RelativeLayout rl_penalty_money;
    @BindView(R.id.txt_penalty_money) TextView txtPenaltyMoney;
    @BindView(R.id.txt_repayment_date) TextView txtRepaymentDate;
    @BindView(R.id.txt_overdue_date) TextView txtOverdueDate;
    @BindView(R.id.btn_do_repayment) TextView btnDoRepayment;
    @BindView(R.id.btn_do_renew) TextView btnDoRenew;
    @BindView(R.id.txt_repaied_date) TextView txt_repaied_date;
    @BindView(R.id.ll_repayment_date) LinearLayout ll_repayment_date;
    @BindView(R.id.ll_repaied_date) LinearLayout ll_repaied_date;
    @BindView(R.id.ll_overdue_date) LinearLayout ll_overdue_date;
    @BindView(R.id.rl_help) RelativeLayout rl_help;
    @BindView(R.id.tv_help) TextView tv_help;
    @BindView(R.id.iv_help) ImageView iv_help;

    private LoanDetailPresenter presenter;
    private LoanRecordContentEntity entity;
    /** The order.details reply as JSON: the renewal history reads it. */
    private String detail;
    private String orderId;

    public static FragmentLoanDetail newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        FragmentLoanDetail fragment = new FragmentLoanDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.screen_loan_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        txtTitle.setText("借款详情");
        rlBack.setOnClickListener(ExitClickListener);
        rl_help.setVisibility(View.GONE);
        tv_help.setText("续期详情");
        rl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("content", detail);
                start(FragmentRenewList.newInstance(bundle));
            }
        });
        presenter = new LoanDetailPresenter(this);
        addLifeCircle(presenter);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("content", new Gson().toJson(entity));
                if (v.getId() == R.id.btn_do_repayment) {
                    bundle.putInt("type", 1);
                    start(FragmentOrderPay.newInstance(bundle));
                } else {
                    bundle.putInt("type", 2);
                    start(FragmentRenew.newInstance(bundle));
                }
            }
        };
        btnDoRepayment.setOnClickListener(listener);
        btnDoRenew.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        orderId = getArguments().getString("orderId");
        ll_main.setVisibility(View.GONE);
        refresh_layout.setRefreshing(true);
        load();
    }

    private void load() {
        // The presenter reads Config.userInfo without a null check.
        if (Config.userInfo == null) {
            refresh_layout.setRefreshing(false);
            Intent login = new Intent(mContext, LoanLoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            login.putExtra("type", "login");
            _mActivity.startActivity(login);
            return;
        }
        presenter.getLoanRecordDetail(orderId);
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    private static String day(String date) {
        String s = CommonUtils.getCommonDate(date);
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    @Override
    public void showResult(boolean isOk, String msg, OrderDetailResultEntity result) {
        refresh_layout.setRefreshing(false);
        if (!isOk || result.getData() == null) {
            CommonUtils.ToastS(_mActivity, TextUtils.isEmpty(msg) ? "获取订单详情失败" : msg);
            return;
        }
        entity = result.getData();
        detail = new Gson().toJson(result);
        rl_help.setVisibility(entity.getContinuationList() == null || entity.getContinuationList().isEmpty() ? View.GONE : View.VISIBLE);
        ll_main.setVisibility(View.VISIBLE);
        String state = entity.getState();
        boolean repayable = "WaittingRepay".equals(state) || "BadDebt".equals(state);
        String repayDate = day(entity.getRepayDate());
        // Positive = days past the due date (as in FragmentOrderPay).
        int days = repayable && !TextUtils.isEmpty(repayDate) ? CommonUtils.calDaysApart(repayDate, DateUtil.getNowDate()) : 0;

        txtBorrowDate.setText(day(entity.getCreateTime()));
        txt_loan_date.setText(day(entity.getPayDate()));
        ll_loan_date.setVisibility(TextUtils.isEmpty(entity.getPayDate()) ? View.GONE : View.VISIBLE);
        if ("WaittingCheck".equals(state)) tv_status.setText("待审核");
        else if ("Prepare".equals(state)) tv_status.setText("确认中");
        else if ("CheckFailed".equals(state) || "Refused".equals(state)) tv_status.setText("未通过");
        else if ("WaittingPay".equals(state)) tv_status.setText("待放款");
        else if ("Paid".equals(state)) tv_status.setText("放款中");
        else if ("WaittingRepay".equals(state)) tv_status.setText(days > 0 ? "已逾期" : "待还款");
        else if ("Repaid".equals(state)) tv_status.setText("已完结");
        else if ("BadDebt".equals(state)) tv_status.setText("已逾期");
        else tv_status.setText("待审核");

        txtMoney.setText(CommonUtils.getStringFromFloat(entity.getLoanAmount()) + "元");
        txtActualArrival.setText(CommonUtils.getStringFromFloat(entity.getActualPayAmount()) + "元");
        rl_actual_money.setVisibility(entity.getActualPayAmount() > 0 ? View.VISIBLE : View.GONE);
        if (entity.getLoanProduct() != null) {
            txtDate.setText(CommonUtils.getStringFromFloat(entity.getLoanProduct().getLoanDays()) + "天");
            rl_day.setVisibility(View.VISIBLE);
        } else {
            rl_day.setVisibility(View.GONE);
        }
        float overDue = entity.getOverdueFee() - entity.getOverdueFeeDiscount();
        txtOverdueFee.setText(CommonUtils.getFloatTwo(overDue) + "元");
        rl_due_money.setVisibility(overDue > 0 ? View.VISIBLE : View.GONE);
        float extraDue = entity.getExtraOverdueFee() - entity.getExtraOverdueFeeDiscount();
        txtPenaltyMoney.setText(CommonUtils.getFloatTwo(extraDue) + "元");
        rl_penalty_money.setVisibility(extraDue > 0 ? View.VISIBLE : View.GONE);

        txtRepaymentDate.setText(repayDate);
        ll_repayment_date.setVisibility(TextUtils.isEmpty(repayDate) ? View.GONE : View.VISIBLE);
        txtOverdueDate.setText(days + "天");
        ll_overdue_date.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
        // The detail carries no repayment time, so the row stays hidden.
        ll_repaied_date.setVisibility(View.GONE);
        btnDoRepayment.setVisibility(repayable ? View.VISIBLE : View.GONE);
        btnDoRenew.setVisibility(repayable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRepayResult(boolean isOk, String msg, RepayResultEntity result) {

    }

    @Override
    public void showRenewResult(boolean isOk, String msg, RenewResultEntity result) {

    }
}
