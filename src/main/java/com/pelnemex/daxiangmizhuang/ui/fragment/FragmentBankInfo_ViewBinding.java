package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to FragmentBankInfo's fields and clears them again on unbind.
 */
public class FragmentBankInfo_ViewBinding implements Unbinder {
  private FragmentBankInfo target;

  @UiThread
  public FragmentBankInfo_ViewBinding(FragmentBankInfo target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.tv_bank_code = Utils.findRequiredViewAsType(source, R.id.tv_bank_code, "field 'tv_bank_code'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBankInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.txt_title = null;
    target.refresh_layout = null;
    target.tv_bank_code = null;
    target.tv_bank_name = null;
    target.tv_name = null;
    target.tv_card = null;
    target.tv_phone = null;
    target.btn_confirm = null;
    target.tv_tips1 = null;
  }
}
