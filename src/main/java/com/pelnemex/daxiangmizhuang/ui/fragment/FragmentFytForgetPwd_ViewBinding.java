/*
 * Connects each @BindView field of FragmentFytForgetPwd to its view in the inflated layout, and
 * sets the fields back to null on unbind. ButterKnife.bind in the fragment's initView creates this
 * binding with the fragment as target and its root view as source. The constructor fills all 24
 * fields, and unbind nulls the same 24, so adding a view field to the fragment means updating both
 * places.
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

public class FragmentFytForgetPwd_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  private FragmentFytForgetPwd target;

  /**
   * Looks up each id under source and casts it to the field's declared type.
   * findRequiredViewAsType throws when an id is missing or its view has another type, and the
   * quoted field name appears in that error.
   */
  @UiThread
  public FragmentFytForgetPwd_ViewBinding(FragmentFytForgetPwd target, View source) {
    this.target = target;

    // Header views are bound as well, even though the fragment only uses txtTitle and rlBack from
    // this group.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.tvCloseIcon = Utils.findRequiredViewAsType(source, R.id.tv_close_icon, "field 'tvCloseIcon'", TextView.class);
    target.tvCloseTx = Utils.findRequiredViewAsType(source, R.id.tv_close_tx, "field 'tvCloseTx'", TextView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.panelHead = Utils.findRequiredViewAsType(source, R.id.panel_head, "field 'panelHead'", RelativeLayout.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    // The four inputs are bound as ClearableEditText, so the layout has to declare that widget
    // type for these ids.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearableEditText.class);
    target.edtCheckCode = Utils.findRequiredViewAsType(source, R.id.edt_check_code, "field 'edtCheckCode'", ClearableEditText.class);
    target.btnCheckCode = Utils.findRequiredViewAsType(source, R.id.btn_check_code, "field 'btnCheckCode'", TextView.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", ClearableEditText.class);
    target.edtCheckPwd = Utils.findRequiredViewAsType(source, R.id.edt_check_pwd, "field 'edtCheckPwd'", ClearableEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llmain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llmain'", LinearLayout.class);
  }

  /**
   * Can run only once per binding. The second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentFytForgetPwd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that a later call sees the binding as already
    // released.
    this.target = null;

    // Nulling the fields releases the view tree. After this, fragment code that reads these fields
    // gets null, which is why onTouch checks the inputs before using them.
    target.btnLeft = null;
    target.tvCloseIcon = null;
    target.tvCloseTx = null;
    target.rlClose = null;
    target.txtLeft = null;
    target.imgLeft = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.txtRight = null;
    target.ivHelp = null;
    target.tvHelp = null;
    target.rlHelp = null;
    target.ivBack = null;
    target.tvBack = null;
    target.rlBack = null;
    target.panelHead = null;
    target.llNetError = null;
    target.edtPhone = null;
    target.edtCheckCode = null;
    target.btnCheckCode = null;
    target.edtNewPwd = null;
    target.edtCheckPwd = null;
    target.btnConfirm = null;
    target.llmain = null;
  }
}
