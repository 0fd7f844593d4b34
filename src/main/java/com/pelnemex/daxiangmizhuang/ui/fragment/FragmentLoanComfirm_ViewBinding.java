package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to FragmentLoanComfirm's fields and clears them again on unbind.
 */
public class FragmentLoanComfirm_ViewBinding implements Unbinder {
  private FragmentLoanComfirm target;

  @UiThread
  public FragmentLoanComfirm_ViewBinding(FragmentLoanComfirm target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.ll_loan_comfirm = Utils.findRequiredViewAsType(source, R.id.ll_loan_comfirm, "field 'll_loan_comfirm'", RelativeLayout.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLoanComfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.txt_title = null;
    target.ll_loan_comfirm = null;
    target.web_view = null;
    target.scrollView = null;
  }
}
