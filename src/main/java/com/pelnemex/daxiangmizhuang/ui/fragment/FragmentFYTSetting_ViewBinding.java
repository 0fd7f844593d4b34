/*
 * Fills the five view fields of FragmentFYTSetting by looking up each id in the source view and
 * checking its type, and unbind sets them back to null. The target is held only from construction
 * until unbind, and a second unbind throws IllegalStateException.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentFYTSetting_ViewBinding implements Unbinder {
  private FragmentFYTSetting target;

  @UiThread
  public FragmentFYTSetting_ViewBinding(FragmentFYTSetting target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.ll_my_bank = Utils.findRequiredViewAsType(source, R.id.ll_my_bank, "field 'll_my_bank'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFYTSetting target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.rl_back = null;
    target.btn_logout = null;
    target.ll_my_bank = null;
    target.ll_more = null;
  }
}
