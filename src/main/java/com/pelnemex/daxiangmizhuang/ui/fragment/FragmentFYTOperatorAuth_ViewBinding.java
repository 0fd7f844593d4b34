/*
 * Binds FragmentFYTOperatorAuth's views: ButterKnife.bind in the fragment's initView builds this
 * object. The constructor looks up each view by id in source and assigns it to the matching
 * fragment field. unbind nulls those fields again. Every field the fragment marks with @BindView
 * must have a matching line here, with the same id and type.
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

public class FragmentFYTOperatorAuth_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private FragmentFYTOperatorAuth target;

  @UiThread
  public FragmentFYTOperatorAuth_ViewBinding(FragmentFYTOperatorAuth target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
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
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Cast to TextView to match the fragment's field type, even though the id name suggests an
    // edit box.
    target.edt_tel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edt_tel'", TextView.class);
    // Must stay a ClearableEditText cast, because the fragment declares edt_pwd with that type.
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFYTOperatorAuth target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the check above also catches a repeat call if the nulling
    // below throws.
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so a detached view tree is
    // not kept alive through them.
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
    target.btnConfirm = null;
    target.edt_tel = null;
    target.edt_pwd = null;
  }
}
