/*
 * Links four view fields of the renewal-list fragment, including its RecyclerView and empty-state
 * layout, to views found by id in the source view. unbind sets them back to null. The fragment is
 * kept in target between the constructor and unbind. Each lookup needs an inflated layout that
 * holds every id with the matching view type.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to FragmentRenewList's fields and clears them again on unbind.
 */
public class FragmentRenewList_ViewBinding implements Unbinder {
  private FragmentRenewList target;

  @UiThread
  public FragmentRenewList_ViewBinding(FragmentRenewList target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A missing ll_empty view, or one that is not a LinearLayout, throws from the constructor.
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRenewList target = this.target;
    // Only one unbind is allowed; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's list and empty-state fields are null.
    target.rl_back = null;
    target.txt_title = null;
    target.recyclerView = null;
    target.ll_empty = null;
  }
}
