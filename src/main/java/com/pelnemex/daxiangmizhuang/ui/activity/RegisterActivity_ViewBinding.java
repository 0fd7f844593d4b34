/*
 * Finds each view that RegisterActivity declares as a bound field inside a root view and stores it
 * in that field, then nulls those fields again on unbind. The one-argument constructor passes to
 * the two-argument one with the window's decor view as the root, so the activity's content view
 * must already be set when a binding is built. unbind() works once per binding: it drops its
 * reference to the activity first and throws if called again.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window, so setContentView must already have run; otherwise the required
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Every lookup here is required: Utils.findRequiredViewAsType throws if the id is missing from
    // source or the view is not of the given class, and the quoted field name goes into that error
    // message. The matching fields on RegisterActivity must be reachable from this package and
    // have a compatible type.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.tvCloseIcon = Utils.findRequiredViewAsType(source, R.id.tv_close_icon, "field 'tvCloseIcon'", TextView.class);
    target.tvCloseTx = Utils.findRequiredViewAsType(source, R.id.tv_close_tx, "field 'tvCloseTx'", TextView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.panelHead = Utils.findRequiredViewAsType(source, R.id.panel_head, "field 'panelHead'", RelativeLayout.class);
    target.icLogo = Utils.findRequiredViewAsType(source, R.id.ic_logo, "field 'icLogo'", ImageView.class);
    // The phone, password, confirm-password and invite-code inputs are bound as the project's
    // ClearableEditText, next to the TextInputLayout with the matching til_ id.
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", ClearableEditText.class);
    target.tilTel = Utils.findRequiredViewAsType(source, R.id.til_tel, "field 'tilTel'", TextInputLayout.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", ClearableEditText.class);
    target.tilPwd = Utils.findRequiredViewAsType(source, R.id.til_pwd, "field 'tilPwd'", TextInputLayout.class);
    target.edtCheckPwd = Utils.findRequiredViewAsType(source, R.id.edt_check_pwd, "field 'edtCheckPwd'", ClearableEditText.class);
    target.tilCheckPwd = Utils.findRequiredViewAsType(source, R.id.til_check_pwd, "field 'tilCheckPwd'", TextInputLayout.class);
    target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", ClearableEditText.class);
    target.tilInviteCode = Utils.findRequiredViewAsType(source, R.id.til_invite_code, "field 'tilInviteCode'", TextInputLayout.class);
    target.chbAgreement = Utils.findRequiredViewAsType(source, R.id.chb_agreement, "field 'chbAgreement'", CheckBox.class);
    target.txtAgreement = Utils.findRequiredViewAsType(source, R.id.txt_agreement, "field 'txtAgreement'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The reference is copied to a local before this check, and target is nulled before the fields
    // are cleared, so a second call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding itself no longer holds the activity.
    this.target = null;

    // After this, code in RegisterActivity that reads any of these fields gets null, so view
    // access must not happen after unbind.
    target.btnLeft = null;
    target.tvCloseIcon = null;
    target.tvCloseTx = null;
    target.rlClose = null;
    target.txtLeft = null;
    target.imgLeft = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.txtRight = null;
    target.ivBack = null;
    target.tvBack = null;
    target.rlBack = null;
    target.panelHead = null;
    target.icLogo = null;
    target.edtTel = null;
    target.tilTel = null;
    target.edtPwd = null;
    target.tilPwd = null;
    target.edtCheckPwd = null;
    target.tilCheckPwd = null;
    target.edtInviteCode = null;
    target.tilInviteCode = null;
    target.chbAgreement = null;
    target.txtAgreement = null;
    target.btnConfirm = null;
    target.btnLogin = null;
  }
}
