/*
 * Attaches FragmentLoan's view fields to an inflated layout and clears them again, as
 * ButterKnife's Unbinder. The constructor resolves each id against source and writes the typed
 * view straight into the target's fields. These include a custom seek bar, a Fresco
 * SimpleDraweeView and a HandWriteView signature pad, next to plain text views and containers.
 * unbind is the reverse step: it may run once, nulls the same fields in the same order, and throws
 * if called again. The fragment must keep this object from binding until its views are released.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.MSeekBar1;
import com.pelnemex.daxiangmizhuang.widgets.handsignview.HandWriteView;

public class FragmentLoan_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Non-null from construction until unbind, then null for
   * good.
   */
  private FragmentLoan target;

  @UiThread
  public FragmentLoan_ViewBinding(FragmentLoan target, View source) {
    // The target is stored before any lookup. If a lookup throws, the fields already set keep
    // their views and the rest stay as they were.
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the quoted field when the id
    // is absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these ids therefore surfaces here.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    // Resolved as the custom MSeekBar1 rather than a framework SeekBar, so the layout must declare
    // that widget class for this id.
    target.seekbar_money = Utils.findRequiredViewAsType(source, R.id.seekbar_money, "field 'seekbar_money'", MSeekBar1.class);
    target.tv_loan_money_low = Utils.findRequiredViewAsType(source, R.id.tv_loan_money_low, "field 'tv_loan_money_low'", TextView.class);
    target.tv_loan_money_high = Utils.findRequiredViewAsType(source, R.id.tv_loan_money_high, "field 'tv_loan_money_high'", TextView.class);
    // A Fresco drawee view. The cast needs the layout to use SimpleDraweeView or a subclass for
    // this id.
    target.draweeView_sign = Utils.findRequiredViewAsType(source, R.id.draweeView_sign, "field 'draweeView_sign'", SimpleDraweeView.class);
    target.rl_loan_money = Utils.findRequiredViewAsType(source, R.id.rl_loan_money, "field 'rl_loan_money'", RelativeLayout.class);
    target.rl_loan_date = Utils.findRequiredViewAsType(source, R.id.rl_loan_date, "field 'rl_loan_date'", RelativeLayout.class);
    target.tv_loan_money = Utils.findRequiredViewAsType(source, R.id.tv_loan_money, "field 'tv_loan_money'", TextView.class);
    target.tv_loan_date = Utils.findRequiredViewAsType(source, R.id.tv_loan_date, "field 'tv_loan_date'", TextView.class);
    target.tv_loan_interest = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest, "field 'tv_loan_interest'", TextView.class);
    target.tv_loan_actual = Utils.findRequiredViewAsType(source, R.id.tv_loan_actual, "field 'tv_loan_actual'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.rl_relation = Utils.findRequiredViewAsType(source, R.id.rl_relation, "field 'rl_relation'", RelativeLayout.class);
    target.tv_sign_tag = Utils.findRequiredViewAsType(source, R.id.tv_sign_tag, "field 'tv_sign_tag'", TextView.class);
    target.ll_sign_container = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'll_sign_container'", LinearLayout.class);
    // Despite its tv_ prefix, this field is typed HandWriteView, and the lookup checks that type,
    // not a TextView.
    target.tv_write_view = Utils.findRequiredViewAsType(source, R.id.tv_write_view, "field 'tv_write_view'", HandWriteView.class);
    target.btn_reset_sign = Utils.findRequiredViewAsType(source, R.id.btn_reset_sign, "field 'btn_reset_sign'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    // The last lookup. Keep it paired with the last null assignment in unbind when fields are
    // added.
    target.iv_arrow_date = Utils.findRequiredViewAsType(source, R.id.iv_arrow_date, "field 'iv_arrow_date'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLoan target = this.target;
    // Guards against a second unbind. The reference is read into a local first so the field can be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, twenty-four in all, so no views from the
    // old layout stay reachable through the fragment.
    target.rl_back = null;
    target.txt_title = null;
    target.ll_net_error = null;
    target.seekbar_money = null;
    target.tv_loan_money_low = null;
    target.tv_loan_money_high = null;
    target.draweeView_sign = null;
    target.rl_loan_money = null;
    target.rl_loan_date = null;
    target.tv_loan_money = null;
    target.tv_loan_date = null;
    target.tv_loan_interest = null;
    target.tv_loan_actual = null;
    target.tv_bank_name = null;
    target.tv_bank = null;
    target.rl_relation = null;
    target.tv_sign_tag = null;
    target.ll_sign_container = null;
    target.tv_write_view = null;
    target.btn_reset_sign = null;
    target.tv_agreement = null;
    target.btn_confirm = null;
    target.ll_main = null;
    target.iv_arrow_date = null;
  }
}
