/*
 * Connects FragmentFYTAuth to thirty-nine views and releases them on unbind. The first group is
 * header views: left, close, title, right, help and back controls, plus panel_head. Then come a
 * LinearLayout for the network-error state and a tag text. Four status rows follow, each with an
 * icon, a numbered title, a status text, a numbered label image and an enclosing RelativeLayout
 * panel. Last is a SwipeRefreshLayout. The constructor stores each view directly on the fragment,
 * and unbind clears the stored target and then every field, refusing to run twice.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentFYTAuth_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It is null once unbind has run.
   */
  private FragmentFYTAuth target;

  /**
   * View lookups must happen on the main thread.
   */
  @UiThread
  public FragmentFYTAuth_ViewBinding(FragmentFYTAuth target, View source) {
    this.target = target;

    // Field names here use underscores matching their ids. The quoted string in each call only
    // feeds the exception message when a required view is missing or mistyped.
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
    // ll_net_error must be a LinearLayout or a subclass, or construction fails with
    // IllegalStateException.
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    // The status rows follow one pattern with an offset between title and label numbers. The
    // real-name row pairs txt_title_02 with img_label01, and the following rows pair 03 with 02,
    // 04 with 03, and 05 with 04.
    target.iv_real_name_icon = Utils.findRequiredViewAsType(source, R.id.iv_real_name_icon, "field 'iv_real_name_icon'", ImageView.class);
    target.txt_title_02 = Utils.findRequiredViewAsType(source, R.id.txt_title_02, "field 'txt_title_02'", TextView.class);
    target.txt_real_name_status = Utils.findRequiredViewAsType(source, R.id.txt_real_name_status, "field 'txt_real_name_status'", TextView.class);
    target.img_label01 = Utils.findRequiredViewAsType(source, R.id.img_label01, "field 'img_label01'", ImageView.class);
    target.panel_cert_real_name = Utils.findRequiredViewAsType(source, R.id.panel_cert_real_name, "field 'panel_cert_real_name'", RelativeLayout.class);
    // Second status row, with the same five-view shape as the real-name row above.
    target.iv_phone_operator_icon = Utils.findRequiredViewAsType(source, R.id.iv_phone_operator_icon, "field 'iv_phone_operator_icon'", ImageView.class);
    target.txt_title_03 = Utils.findRequiredViewAsType(source, R.id.txt_title_03, "field 'txt_title_03'", TextView.class);
    target.txt_phone_operator_status = Utils.findRequiredViewAsType(source, R.id.txt_phone_operator_status, "field 'txt_phone_operator_status'", TextView.class);
    target.img_label02 = Utils.findRequiredViewAsType(source, R.id.img_label02, "field 'img_label02'", ImageView.class);
    target.panel_cert_phone_operator = Utils.findRequiredViewAsType(source, R.id.panel_cert_phone_operator, "field 'panel_cert_phone_operator'", RelativeLayout.class);
    // Third status row, again an icon, title, status text, label image and panel.
    target.iv_zfb_icon = Utils.findRequiredViewAsType(source, R.id.iv_zfb_icon, "field 'iv_zfb_icon'", ImageView.class);
    target.txt_title_04 = Utils.findRequiredViewAsType(source, R.id.txt_title_04, "field 'txt_title_04'", TextView.class);
    target.txt_zfb_status = Utils.findRequiredViewAsType(source, R.id.txt_zfb_status, "field 'txt_zfb_status'", TextView.class);
    target.img_label03 = Utils.findRequiredViewAsType(source, R.id.img_label03, "field 'img_label03'", ImageView.class);
    target.panel_cert_zfb = Utils.findRequiredViewAsType(source, R.id.panel_cert_zfb, "field 'panel_cert_zfb'", RelativeLayout.class);
    // Fourth and last status row.
    target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
    target.txt_title_05 = Utils.findRequiredViewAsType(source, R.id.txt_title_05, "field 'txt_title_05'", TextView.class);
    target.txt_bank_status = Utils.findRequiredViewAsType(source, R.id.txt_bank_status, "field 'txt_bank_status'", TextView.class);
    target.img_label04 = Utils.findRequiredViewAsType(source, R.id.img_label04, "field 'img_label04'", ImageView.class);
    target.panel_cert_bank = Utils.findRequiredViewAsType(source, R.id.panel_cert_bank, "field 'panel_cert_bank'", RelativeLayout.class);
    // refresh_layout is the support-library SwipeRefreshLayout from the import, so a layout that
    // uses another refresh widget under this id would fail here.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException rather than clearing the
    // fields again.
    FragmentFYTAuth target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in binding order, so the fragment drops every view it was given. Code
    // that reads them afterwards sees null.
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
    target.tv_tag = null;
    target.iv_real_name_icon = null;
    target.txt_title_02 = null;
    target.txt_real_name_status = null;
    target.img_label01 = null;
    target.panel_cert_real_name = null;
    target.iv_phone_operator_icon = null;
    target.txt_title_03 = null;
    target.txt_phone_operator_status = null;
    target.img_label02 = null;
    target.panel_cert_phone_operator = null;
    target.iv_zfb_icon = null;
    target.txt_title_04 = null;
    target.txt_zfb_status = null;
    target.img_label03 = null;
    target.panel_cert_zfb = null;
    target.iv_bank_icon = null;
    target.txt_title_05 = null;
    target.txt_bank_status = null;
    target.img_label04 = null;
    target.panel_cert_bank = null;
    // This is the thirty-ninth null, matching the last lookup in the constructor. A new view field
    // needs a line both there and here.
    target.refresh_layout = null;
  }
}
