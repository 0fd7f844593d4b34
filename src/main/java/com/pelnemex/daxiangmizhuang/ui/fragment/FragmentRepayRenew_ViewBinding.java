/*
 * Links the fragment's back button, title and three clickable rows (renew, repay, offline pay) to
 * views found by id in the source view. unbind sets them back to null. The fragment is kept in
 * target until unbind, which may run only once.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to FragmentRepayRenew's fields and clears them again on unbind.
 */
public class FragmentRepayRenew_ViewBinding implements Unbinder {
  private FragmentRepayRenew target;

  @UiThread
  public FragmentRepayRenew_ViewBinding(FragmentRepayRenew target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // The title field is named txt_title here, while the back field uses the camel-case rlBack.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rl_renew = Utils.findRequiredViewAsType(source, R.id.rl_renew, "field 'rl_renew'", RelativeLayout.class);
    target.rl_repay = Utils.findRequiredViewAsType(source, R.id.rl_repay, "field 'rl_repay'", RelativeLayout.class);
    // A missing rl_offline_pay view, or one that is not a RelativeLayout, throws from the
    // constructor.
    target.rl_offline_pay = Utils.findRequiredViewAsType(source, R.id.rl_offline_pay, "field 'rl_offline_pay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRepayRenew target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.txt_title = null;
    target.rl_renew = null;
    target.rl_repay = null;
    target.rl_offline_pay = null;
  }
}
