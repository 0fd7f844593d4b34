package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

/**
 * Assigns the layout views to FragmentManagerPwd's fields and clears them again on unbind.
 */
public class FragmentManagerPwd_ViewBinding implements Unbinder {
  private FragmentManagerPwd target;

  @UiThread
  public FragmentManagerPwd_ViewBinding(FragmentManagerPwd target, View source) {
    this.target = target;

    target.ll_reset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'll_reset'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.edt_old_pwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'edt_old_pwd'", ClearableEditText.class);
    target.edt_newpwd = Utils.findRequiredViewAsType(source, R.id.edt_newpwd, "field 'edt_newpwd'", ClearableEditText.class);
    target.edt_check_pwd = Utils.findRequiredViewAsType(source, R.id.edt_check_pwd, "field 'edt_check_pwd'", ClearableEditText.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentManagerPwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_reset = null;
    target.rlBack = null;
    target.txtTitle = null;
    target.edt_old_pwd = null;
    target.edt_newpwd = null;
    target.edt_check_pwd = null;
    target.btn_confirm = null;
    target.ll_main = null;
    target.txtPhone = null;
    target.scrollView = null;
  }
}
