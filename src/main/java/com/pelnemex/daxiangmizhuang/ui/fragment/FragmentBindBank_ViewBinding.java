/*
 * Connects FragmentBindBank's view fields to views in a given layout and disconnects them again.
 * The constructor looks up each view by id under source, checks its type and assigns it to the
 * matching field on target. unbind clears those same fields and may run only once.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentBindBank_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private FragmentBindBank target;

  @UiThread
  public FragmentBindBank_ViewBinding(FragmentBindBank target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field, taken from the description
    // string, when the id is absent or the view has another type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.panel_main = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panel_main'", LinearLayout.class);
    target.ll_bank_name = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'll_bank_name'", RelativeLayout.class);
    target.ll_bank_code = Utils.findRequiredViewAsType(source, R.id.ll_bank_code, "field 'll_bank_code'", RelativeLayout.class);
    // These two are bound as TextView, while the three ed_ fields below are bound as EditText.
    target.ed_bank_code = Utils.findRequiredViewAsType(source, R.id.ed_bank_code, "field 'ed_bank_code'", TextView.class);
    target.ed_bank_name = Utils.findRequiredViewAsType(source, R.id.ed_bank_name, "field 'ed_bank_name'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_idcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'ed_idcard'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBindBank target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    // Nulling each field drops the fragment's references to its views.
    target.txt_title = null;
    target.rl_back = null;
    target.panel_main = null;
    target.ll_bank_name = null;
    target.ll_bank_code = null;
    target.ed_bank_code = null;
    target.ed_bank_name = null;
    target.ed_name = null;
    target.ed_idcard = null;
    target.ed_phone = null;
    target.btn_confirm = null;
  }
}
