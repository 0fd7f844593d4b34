/*
 * View binding for FragmentIndex. The constructor looks up each view by id in the given root and
 * writes it straight into the fragment's package-visible fields. unbind nulls the same fields and
 * detaches the target.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnemex.daxiangmizhuang.R;

public class FragmentIndex_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which fragment's fields to clear; null once unbound.
   */
  private FragmentIndex target;

  @UiThread
  public FragmentIndex_ViewBinding(FragmentIndex target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has a
    // different type. The quoted field name is used in that error message.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.draweeView1 = Utils.findRequiredViewAsType(source, R.id.draweeView1, "field 'draweeView1'", SimpleDraweeView.class);
    target.tv_loan_total = Utils.findRequiredViewAsType(source, R.id.tv_loan_total, "field 'tv_loan_total'", TextView.class);
    target.tv_loan_total_tag = Utils.findRequiredViewAsType(source, R.id.tv_loan_total_tag, "field 'tv_loan_total_tag'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.btn_news = Utils.findRequiredViewAsType(source, R.id.btn_news, "field 'btn_news'", ImageView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIndex target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is what the null checks in its helper
    // methods guard against.
    target.draweeView = null;
    target.draweeView1 = null;
    target.tv_loan_total = null;
    target.tv_loan_total_tag = null;
    target.tv_remark = null;
    target.btn_confirm = null;
    target.ll_net_error = null;
    target.btn_news = null;
    target.refresh_layout = null;
  }
}
