/*
 * ButterKnife binding for FragmentFytModifyPwd. The constructor looks up each bound id in source
 * and writes the cast view into the matching fragment field, and unbind clears every one of them.
 * Between the two calls all bound fields are non-null; after unbind they are null, which is why
 * the fragment's onTouch null-checks its fields.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

public class FragmentFytModifyPwd_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private FragmentFytModifyPwd target;

  @UiThread
  public FragmentFytModifyPwd_ViewBinding(FragmentFytModifyPwd target, View source) {
    this.target = target;

    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", TextView.class);
    target.tv_close_icon = Utils.findRequiredViewAsType(source, R.id.tv_close_icon, "field 'tv_close_icon'", TextView.class);
    target.tv_close_tx = Utils.findRequiredViewAsType(source, R.id.tv_close_tx, "field 'tv_close_tx'", TextView.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.txt_left = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txt_left'", TextView.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", TextView.class);
    target.txt_right = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txt_right'", TextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
    target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.panel_head = Utils.findRequiredViewAsType(source, R.id.panel_head, "field 'panel_head'", RelativeLayout.class);
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.edt_original_pwd = Utils.findRequiredViewAsType(source, R.id.edt_original_pwd, "field 'edt_original_pwd'", ClearableEditText.class);
    target.edt_new_pwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edt_new_pwd'", ClearableEditText.class);
    target.edt_check_pwd = Utils.findRequiredViewAsType(source, R.id.edt_check_pwd, "field 'edt_check_pwd'", ClearableEditText.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFytModifyPwd target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the fields are nulled, so the binding no longer
    // holds the fragment.
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without keeping them referenced.
    target.btn_left = null;
    target.tv_close_icon = null;
    target.tv_close_tx = null;
    target.rl_close = null;
    target.txt_left = null;
    target.img_left = null;
    target.txt_title = null;
    target.btn_right = null;
    target.txt_right = null;
    target.iv_help = null;
    target.tv_help = null;
    target.rl_help = null;
    target.iv_back = null;
    target.tv_back = null;
    target.rl_back = null;
    target.panel_head = null;
    target.ll_net_error = null;
    target.edt_original_pwd = null;
    target.edt_new_pwd = null;
    target.edt_check_pwd = null;
    target.btn_confirm = null;
    target.ll_main = null;
  }
}
