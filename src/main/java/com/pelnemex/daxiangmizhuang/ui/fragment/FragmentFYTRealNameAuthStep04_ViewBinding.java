/*
 * Connects the fragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each view by id and assigns it to the matching field, failing if a view is
 * missing or of the wrong type. unbind nulls every field so the fragment holds no view references
 * after its layout is gone, and it may run only once per binding.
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

public class FragmentFYTRealNameAuthStep04_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind, which marks the binding as cleared.
   */
  private FragmentFYTRealNameAuthStep04 target;

  @UiThread
  public FragmentFYTRealNameAuthStep04_ViewBinding(FragmentFYTRealNameAuthStep04 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from the layout or the view is not of the expected class, so a layout edit that drops
    // or retypes a view fails here rather than later.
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
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", ClearableEditText.class);
    target.edtId = Utils.findRequiredViewAsType(source, R.id.edt_id, "field 'edtId'", ClearableEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.panel_main = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panel_main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the member, so the fields can still be nulled
    // after this.target is reset.
    FragmentFYTRealNameAuthStep04 target = this.target;
    // A second unbind call finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 21 fields bound in the constructor is nulled here; a view field added to the
    // fragment needs a matching lookup above and a matching line here.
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
    target.edtName = null;
    target.edtId = null;
    target.btnConfirm = null;
    target.panel_main = null;
  }
}
