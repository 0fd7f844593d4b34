/*
 * Links the notice fragment's seven view fields, including its WebView and NestedScrollView, to
 * views found by id in the source view, and sets them back to null in unbind. The fragment is kept
 * in target between the constructor and unbind. The constructor needs the inflated layout. Any
 * view it can't find, or that has the wrong type, stops the binding with an exception.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to FragmentNotice's fields and clears them again on unbind.
 */
public class FragmentNotice_ViewBinding implements Unbinder {
  private FragmentNotice target;

  @UiThread
  public FragmentNotice_ViewBinding(FragmentNotice target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The field and the id share the spelling tv_comfirm, so both must change together.
    target.tv_comfirm = Utils.findRequiredViewAsType(source, R.id.tv_comfirm, "field 'tv_comfirm'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // Each lookup throws on a missing id or a wrong view type, so the layout must contain all
    // seven ids.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNotice target = this.target;
    // unbind works once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The WebView field is cleared along with the others, so code that touches web_view later must
    // check for null.
    target.rl_back = null;
    target.tv_content = null;
    target.tv_comfirm = null;
    target.web_view = null;
    target.txt_title = null;
    target.tv_date = null;
    target.scrollView = null;
  }
}
