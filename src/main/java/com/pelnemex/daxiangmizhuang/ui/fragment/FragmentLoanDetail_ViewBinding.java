/*
 * Connects the views of a FragmentLoanDetail layout to that fragment's fields and releases them
 * again, following ButterKnife's binding pattern. The constructor looks up each view id in source,
 * casts the view to the declared type and assigns it to the matching field of target. unbind sets
 * those same fields back to null and forgets the target. One binding object serves exactly one
 * bind and unbind pair.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentLoanDetail_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private FragmentLoanDetail target;

  @UiThread
  public FragmentLoanDetail_ViewBinding(FragmentLoanDetail target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    // refresh_layout and scrollView are support-library classes, so the layout must declare those
    // exact widget types or a subclass of them.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_borrow_date = Utils.findRequiredViewAsType(source, R.id.ll_borrow_date, "field 'll_borrow_date'", LinearLayout.class);
    target.txtBorrowDate = Utils.findRequiredViewAsType(source, R.id.txt_borrow_date, "field 'txtBorrowDate'", TextView.class);
    target.ll_loan_date = Utils.findRequiredViewAsType(source, R.id.ll_loan_date, "field 'll_loan_date'", LinearLayout.class);
    target.txt_loan_date = Utils.findRequiredViewAsType(source, R.id.txt_loan_date, "field 'txt_loan_date'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.rl_actual_money = Utils.findRequiredViewAsType(source, R.id.rl_actual_money, "field 'rl_actual_money'", RelativeLayout.class);
    target.txtActualArrival = Utils.findRequiredViewAsType(source, R.id.txt_actual_arrival, "field 'txtActualArrival'", TextView.class);
    target.rl_day = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'rl_day'", RelativeLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.rl_due_money = Utils.findRequiredViewAsType(source, R.id.rl_due_money, "field 'rl_due_money'", RelativeLayout.class);
    target.txtOverdueFee = Utils.findRequiredViewAsType(source, R.id.txt_overdue_fee, "field 'txtOverdueFee'", TextView.class);
    target.rl_penalty_money = Utils.findRequiredViewAsType(source, R.id.rl_penalty_money, "field 'rl_penalty_money'", RelativeLayout.class);
    target.txtPenaltyMoney = Utils.findRequiredViewAsType(source, R.id.txt_penalty_money, "field 'txtPenaltyMoney'", TextView.class);
    target.txtRepaymentDate = Utils.findRequiredViewAsType(source, R.id.txt_repayment_date, "field 'txtRepaymentDate'", TextView.class);
    target.txtOverdueDate = Utils.findRequiredViewAsType(source, R.id.txt_overdue_date, "field 'txtOverdueDate'", TextView.class);
    // The repayment and renew buttons are bound as TextView, so any widget extending TextView fits
    // these ids.
    target.btnDoRepayment = Utils.findRequiredViewAsType(source, R.id.btn_do_repayment, "field 'btnDoRepayment'", TextView.class);
    target.btnDoRenew = Utils.findRequiredViewAsType(source, R.id.btn_do_renew, "field 'btnDoRenew'", TextView.class);
    target.txt_repaied_date = Utils.findRequiredViewAsType(source, R.id.txt_repaied_date, "field 'txt_repaied_date'", TextView.class);
    target.ll_repayment_date = Utils.findRequiredViewAsType(source, R.id.ll_repayment_date, "field 'll_repayment_date'", LinearLayout.class);
    target.ll_repaied_date = Utils.findRequiredViewAsType(source, R.id.ll_repaied_date, "field 'll_repaied_date'", LinearLayout.class);
    target.ll_overdue_date = Utils.findRequiredViewAsType(source, R.id.ll_overdue_date, "field 'll_overdue_date'", LinearLayout.class);
    target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLoanDetail target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binder holds no
    // reference to the fragment afterwards.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the fragment keeps
    // no references to views from a layout that has been torn down.
    target.txtTitle = null;
    target.rlBack = null;
    target.ll_main = null;
    target.refresh_layout = null;
    target.scrollView = null;
    target.ll_borrow_date = null;
    target.txtBorrowDate = null;
    target.ll_loan_date = null;
    target.txt_loan_date = null;
    target.tv_status = null;
    target.txtMoney = null;
    target.rl_actual_money = null;
    target.txtActualArrival = null;
    target.rl_day = null;
    target.txtDate = null;
    target.rl_due_money = null;
    target.txtOverdueFee = null;
    target.rl_penalty_money = null;
    target.txtPenaltyMoney = null;
    target.txtRepaymentDate = null;
    target.txtOverdueDate = null;
    target.btnDoRepayment = null;
    target.btnDoRenew = null;
    target.txt_repaied_date = null;
    target.ll_repayment_date = null;
    target.ll_repaied_date = null;
    target.ll_overdue_date = null;
    target.rl_help = null;
    target.tv_help = null;
    target.iv_help = null;
  }
}
