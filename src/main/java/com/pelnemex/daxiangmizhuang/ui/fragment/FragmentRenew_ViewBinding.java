/*
 * Binds the views of a FragmentRenew layout into that fragment's fields and later releases them.
 * The constructor looks up each view by id in the given root view and stores it on the target.
 * unbind() nulls the same fields. A binding can be unbound only once, because the target reference
 * is cleared on the first call and a second call throws.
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

public class FragmentRenew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how unbind() detects that the
   * bindings were already cleared.
   */
  private FragmentRenew target;

  /**
   * Must run on the UI thread. Every listed id must exist in source with the expected widget type,
   * or construction fails partway with an error that names the quoted field.
   */
  @UiThread
  public FragmentRenew_ViewBinding(FragmentRenew target, View source) {
    this.target = target;

    // findRequiredViewAsType fails rather than returning null, so after construction each bound
    // field can be used without a null check until unbind() runs.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.txt_renew_date = Utils.findRequiredViewAsType(source, R.id.txt_renew_date, "field 'txt_renew_date'", TextView.class);
    target.txt_renew_reimb_date = Utils.findRequiredViewAsType(source, R.id.txt_renew_reimb_date, "field 'txt_renew_reimb_date'", TextView.class);
    target.txt_reimb_money = Utils.findRequiredViewAsType(source, R.id.txt_reimb_money, "field 'txt_reimb_money'", TextView.class);
    target.txt_out_money = Utils.findRequiredViewAsType(source, R.id.txt_out_money, "field 'txt_out_money'", TextView.class);
    target.txt_out_service_money = Utils.findRequiredViewAsType(source, R.id.txt_out_service_money, "field 'txt_out_service_money'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.tv_overdee = Utils.findRequiredViewAsType(source, R.id.tv_overdee, "field 'tv_overdee'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.ll_overdee_tag = Utils.findRequiredViewAsType(source, R.id.ll_overdee_tag, "field 'll_overdee_tag'", LinearLayout.class);
    target.ll_overdee_tag1 = Utils.findRequiredViewAsType(source, R.id.ll_overdee_tag1, "field 'll_overdee_tag1'", LinearLayout.class);
    target.tv_overdee1 = Utils.findRequiredViewAsType(source, R.id.tv_overdee1, "field 'tv_overdee1'", TextView.class);
    target.tv_overdee2 = Utils.findRequiredViewAsType(source, R.id.tv_overdee2, "field 'tv_overdee2'", TextView.class);
    target.txt_current_interest_rate = Utils.findRequiredViewAsType(source, R.id.txt_current_interest_rate, "field 'txt_current_interest_rate'", TextView.class);
    target.rl_extra_money = Utils.findRequiredViewAsType(source, R.id.rl_extra_money, "field 'rl_extra_money'", RelativeLayout.class);
    target.txt_extra_money = Utils.findRequiredViewAsType(source, R.id.txt_extra_money, "field 'txt_extra_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local first because it is cleared before the view fields are
    // nulled.
    FragmentRenew target = this.target;
    // A second unbind() on the same binding ends here with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference stops the fragment from keeping the torn-down view hierarchy
    // reachable.
    target.txtTitle = null;
    target.rlBack = null;
    target.ll_net_error = null;
    target.txt_renew_date = null;
    target.txt_renew_reimb_date = null;
    target.txt_reimb_money = null;
    target.txt_out_money = null;
    target.txt_out_service_money = null;
    target.txt_total = null;
    target.tv_overdee = null;
    target.btn_confirm = null;
    target.ll_overdee_tag = null;
    target.ll_overdee_tag1 = null;
    target.tv_overdee1 = null;
    target.tv_overdee2 = null;
    target.txt_current_interest_rate = null;
    target.rl_extra_money = null;
    target.txt_extra_money = null;
  }
}
