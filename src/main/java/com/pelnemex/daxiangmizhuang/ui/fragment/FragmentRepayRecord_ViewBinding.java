/*
 * Links six fields of the repayment-record fragment to views found by id in the source view,
 * including a SwipeRefreshLayout, a RecyclerView inside a NestedScrollView, and an empty-state
 * layout. unbind sets them back to null. target holds the fragment between the constructor and
 * unbind. unbind may run only once, and the fragment must not use these fields after it.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to FragmentRepayRecord's fields and clears them again on unbind.
 */
public class FragmentRepayRecord_ViewBinding implements Unbinder {
  private FragmentRepayRecord target;

  @UiThread
  public FragmentRepayRecord_ViewBinding(FragmentRepayRecord target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh_layout field comes from R.id.ll_refresh, so the field and the id have different
    // names.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.ll_refresh, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // Every lookup is required: a missing id, or the wrong view type, throws with the quoted field
    // name.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRepayRecord target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code in the fragment that runs after this sees null in all six fields.
    target.rlBack = null;
    target.txtTitle = null;
    target.recyclerView = null;
    target.refresh_layout = null;
    target.ll_empty = null;
    target.scrollView = null;
  }
}
