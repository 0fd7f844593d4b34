/*
 * Binds FragmentMine's view fields to a view tree and later releases them. The constructor looks
 * up each of 17 ids in source, checks the view's class and stores it in the matching field of the
 * target. unbind nulls those same 17 fields and drops the target, so the fragment no longer
 * references its views.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentMine_ViewBinding implements Unbinder {
  private FragmentMine target;

  /**
   * Runs on the UI thread. Each lookup is required: a missing id or a view of another class makes
   * findRequiredViewAsType throw, and the quoted field name appears in that error.
   */
  @UiThread
  public FragmentMine_ViewBinding(FragmentMine target, View source) {
    this.target = target;

    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.panelHead = Utils.findRequiredViewAsType(source, R.id.panel_head, "field 'panelHead'", RelativeLayout.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.edtBackAmount = Utils.findRequiredViewAsType(source, R.id.edt_back_amount, "field 'edtBackAmount'", EditText.class);
    target.icDelBackAmount = Utils.findRequiredViewAsType(source, R.id.ic_del_back_amount, "field 'icDelBackAmount'", ImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.btnBank = Utils.findRequiredViewAsType(source, R.id.btn_bank, "field 'btnBank'", TextView.class);
    target.edtCardNum = Utils.findRequiredViewAsType(source, R.id.edt_card_num, "field 'edtCardNum'", EditText.class);
    target.icDelCardNum = Utils.findRequiredViewAsType(source, R.id.ic_del_card_num, "field 'icDelCardNum'", ImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.panelRegister = Utils.findRequiredViewAsType(source, R.id.panel_register, "field 'panelRegister'", ScrollView.class);
    // The lookups are independent, so binding icDelName last has no effect on the others.
    target.icDelName = Utils.findRequiredViewAsType(source, R.id.ic_del_name, "field 'icDelName'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target before the field resets means a second unbind
    // hits the check and throws instead of repeating the work.
    FragmentMine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list matches the constructor field by field; a field bound but not cleared here would
    // keep its view referenced after unbind.
    target.btnLeft = null;
    target.txtLeft = null;
    target.imgLeft = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.txtRight = null;
    target.panelHead = null;
    target.txtMoney = null;
    target.edtBackAmount = null;
    target.icDelBackAmount = null;
    target.edtName = null;
    target.btnBank = null;
    target.edtCardNum = null;
    target.icDelCardNum = null;
    target.btnConfirm = null;
    target.panelRegister = null;
    target.icDelName = null;
  }
}
