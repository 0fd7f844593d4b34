/*
 * Butter Knife binding for FragmentOrderPay: the constructor looks up each listed view in source
 * by id and assigns it to the matching fragment field, and unbind clears those same fields.
 * Utils.findRequiredViewAsType throws, naming the field, when a view is absent or of another type,
 * so the layout must contain every id listed here. The constructor runs first, and unbind may be
 * called only once.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentOrderPay_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set by the constructor and nulled by unbind, which is how a
   * second unbind is detected.
   */
  private FragmentOrderPay target;

  /**
   * Runs on the UI thread; each quoted field name is used only in the error message when its
   * lookup fails.
   */
  @UiThread
  public FragmentOrderPay_ViewBinding(FragmentOrderPay target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.txt_reimb_money = Utils.findRequiredViewAsType(source, R.id.txt_reimb_money, "field 'txt_reimb_money'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.bg_order_pay = Utils.findRequiredViewAsType(source, R.id.bg_order_pay, "field 'bg_order_pay'", RelativeLayout.class);
    target.txt_out_date = Utils.findRequiredViewAsType(source, R.id.txt_out_date, "field 'txt_out_date'", TextView.class);
    target.txt_arrival_date = Utils.findRequiredViewAsType(source, R.id.txt_arrival_date, "field 'txt_arrival_date'", TextView.class);
    target.txt_out_money = Utils.findRequiredViewAsType(source, R.id.txt_out_money, "field 'txt_out_money'", TextView.class);
    target.tv_overdee = Utils.findRequiredViewAsType(source, R.id.tv_overdee, "field 'tv_overdee'", TextView.class);
    target.tv_overdee1 = Utils.findRequiredViewAsType(source, R.id.tv_overdee1, "field 'tv_overdee1'", TextView.class);
    target.ll_overdee_tag = Utils.findRequiredViewAsType(source, R.id.ll_overdee_tag, "field 'll_overdee_tag'", LinearLayout.class);
    target.tv_overdee2 = Utils.findRequiredViewAsType(source, R.id.tv_overdee2, "field 'tv_overdee2'", TextView.class);
    target.ll_overdee_tag1 = Utils.findRequiredViewAsType(source, R.id.ll_overdee_tag1, "field 'll_overdee_tag1'", LinearLayout.class);
    target.rl_extra_money = Utils.findRequiredViewAsType(source, R.id.rl_extra_money, "field 'rl_extra_money'", RelativeLayout.class);
    target.txt_extra_money = Utils.findRequiredViewAsType(source, R.id.txt_extra_money, "field 'txt_extra_money'", TextView.class);
  }

  /**
   * Nulls every view field so the fragment keeps no views once its layout is gone; subclasses that
   * override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderPay target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as used, while the local copy still reaches
    // the fragment to null its fields.
    this.target = null;

    target.txt_title = null;
    target.rl_back = null;
    target.ll_net_error = null;
    target.txt_reimb_money = null;
    target.btn_confirm = null;
    target.bg_order_pay = null;
    target.txt_out_date = null;
    target.txt_arrival_date = null;
    target.txt_out_money = null;
    target.tv_overdee = null;
    target.tv_overdee1 = null;
    target.ll_overdee_tag = null;
    target.tv_overdee2 = null;
    target.ll_overdee_tag1 = null;
    target.rl_extra_money = null;
    target.txt_extra_money = null;
  }
}
