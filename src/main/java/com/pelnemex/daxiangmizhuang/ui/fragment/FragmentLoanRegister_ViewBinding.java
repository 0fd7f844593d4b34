/*
 * Attaches FragmentLoanRegister's view fields to the views of an inflated layout and detaches them
 * again, as ButterKnife's Unbinder. The constructor looks up each id in source with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, and
 * stores the result on the target. unbind nulls the same fields. It may be called only once after
 * construction; a second call throws.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.TimeButton;

public class FragmentLoanRegister_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null afterwards marks the bindings as cleared.
   */
  private FragmentLoanRegister target;

  @UiThread
  public FragmentLoanRegister_ViewBinding(FragmentLoanRegister target, View source) {
    this.target = target;

    // The quoted string names the field in the exception raised when source has no view with this
    // id or the view cannot be cast to the given type.
    target.ll_register = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'll_register'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", ClearableEditText.class);
    target.edtCheckCode = Utils.findRequiredViewAsType(source, R.id.edt_check_code, "field 'edtCheckCode'", ClearableEditText.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", TimeButton.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", ClearableEditText.class);
    target.edtCheckPwd = Utils.findRequiredViewAsType(source, R.id.edt_check_pwd, "field 'edtCheckPwd'", ClearableEditText.class);
    target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", ClearableEditText.class);
    target.chbAgreement = Utils.findRequiredViewAsType(source, R.id.chb_agreement, "field 'chbAgreement'", CheckBox.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLoanRegister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call stops at the check above.
    this.target = null;

    // Nulls all fourteen fields the constructor set, so the fragment keeps no views from the
    // discarded layout.
    target.ll_register = null;
    target.txtTitle = null;
    target.rlBack = null;
    target.edtTel = null;
    target.edtCheckCode = null;
    target.btn_code = null;
    target.edtPwd = null;
    target.edtCheckPwd = null;
    target.edtInviteCode = null;
    target.chbAgreement = null;
    target.tv_agreement = null;
    target.btnConfirm = null;
    target.scrollView = null;
    target.ll_main = null;
  }
}
