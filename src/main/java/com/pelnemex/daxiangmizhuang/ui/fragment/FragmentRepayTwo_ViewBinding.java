/*
 * Binds and releases the view fields of FragmentRepayTwo. The constructor looks up each view in
 * source by id and casts it to the field's type. Utils.findRequiredViewAsType fails with the
 * quoted field name when a view is missing or of another type. unbind sets the same fields back to
 * null, and it can run only once.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentRepayTwo_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which also marks that the bindings are cleared.
   */
  private FragmentRepayTwo target;

  @UiThread
  public FragmentRepayTwo_ViewBinding(FragmentRepayTwo target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.txt_repay_money = Utils.findRequiredViewAsType(source, R.id.txt_repay_money, "field 'txt_repay_money'", TextView.class);
    target.rl_select_type = Utils.findRequiredViewAsType(source, R.id.rl_select_type, "field 'rl_select_type'", RelativeLayout.class);
    target.txt_repay_type = Utils.findRequiredViewAsType(source, R.id.txt_repay_type, "field 'txt_repay_type'", TextView.class);
    target.tv_overdee = Utils.findRequiredViewAsType(source, R.id.tv_overdee, "field 'tv_overdee'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.rl_renew_day = Utils.findRequiredViewAsType(source, R.id.rl_renew_day, "field 'rl_renew_day'", RelativeLayout.class);
    target.txt_renew_day = Utils.findRequiredViewAsType(source, R.id.txt_renew_day, "field 'txt_renew_day'", TextView.class);
    target.tv_money_tag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tv_money_tag'", TextView.class);
    target.tv_renew_line = Utils.findRequiredViewAsType(source, R.id.tv_renew_line, "field 'tv_renew_line'", TextView.class);
    target.ll_overdee_tag = Utils.findRequiredViewAsType(source, R.id.ll_overdee_tag, "field 'll_overdee_tag'", LinearLayout.class);
    target.ll_overdee_tag1 = Utils.findRequiredViewAsType(source, R.id.ll_overdee_tag1, "field 'll_overdee_tag1'", LinearLayout.class);
    target.tv_overdee1 = Utils.findRequiredViewAsType(source, R.id.tv_overdee1, "field 'tv_overdee1'", TextView.class);
    target.tv_overdee2 = Utils.findRequiredViewAsType(source, R.id.tv_overdee2, "field 'tv_overdee2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRepayTwo target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's references to the old view hierarchy, so
    // those views are not kept alive after unbinding.
    target.txtTitle = null;
    target.rlBack = null;
    target.ll_net_error = null;
    target.txt_repay_money = null;
    target.rl_select_type = null;
    target.txt_repay_type = null;
    target.tv_overdee = null;
    target.btn_confirm = null;
    target.ll_main = null;
    target.tv_tag = null;
    target.rl_renew_day = null;
    target.txt_renew_day = null;
    target.tv_money_tag = null;
    target.tv_renew_line = null;
    target.ll_overdee_tag = null;
    target.ll_overdee_tag1 = null;
    target.tv_overdee1 = null;
    target.tv_overdee2 = null;
  }
}
