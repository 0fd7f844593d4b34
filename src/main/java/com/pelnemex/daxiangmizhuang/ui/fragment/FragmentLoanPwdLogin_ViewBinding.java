/*
 * Fills the login fragment's view fields from a layout root and clears them again. The constructor
 * looks up each id with findRequiredViewAsType, which fails when a view is missing or has another
 * type, and unbind sets each of those ten fields back to null.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

public class FragmentLoanPwdLogin_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private FragmentLoanPwdLogin target;

  /**
   * Annotated to run on the UI thread, since it touches the view hierarchy.
   */
  @UiThread
  public FragmentLoanPwdLogin_ViewBinding(FragmentLoanPwdLogin target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.edt_tel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edt_tel'", ClearableEditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", ClearableEditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.btn_msg_login = Utils.findRequiredViewAsType(source, R.id.btn_msg_login, "field 'btn_msg_login'", TextView.class);
    target.btn_forget_pwd = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd, "field 'btn_forget_pwd'", TextView.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLoanPwdLogin target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.rl_back = null;
    target.edt_tel = null;
    target.edt_pwd = null;
    target.btn_login = null;
    target.btn_msg_login = null;
    target.btn_forget_pwd = null;
    target.btn_register = null;
    target.ll_main = null;
    target.scrollView = null;
    target.ll_login = null;
  }
}
