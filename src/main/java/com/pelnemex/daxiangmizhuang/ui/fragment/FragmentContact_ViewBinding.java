/*
 * Connects a FragmentContact to the views of an inflated layout and later releases them. The
 * constructor finds each view by resource id under source, casts it to the widget class named in
 * the call, and stores it straight into a field of the fragment. Those fields are therefore set
 * only once construction has finished. The only state the binding keeps is target, which unbind
 * uses to clear the same eighteen fields exactly once.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentContact_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. The constructor sets it, and the first unbind resets it to null, which
   * is how a repeated unbind is detected.
   */
  private FragmentContact target;

  @UiThread
  public FragmentContact_ViewBinding(FragmentContact target, View source) {
    this.target = target;

    // Each lookup is required. It throws IllegalStateException if the id is absent or the view has
    // another class, and the quoted field name goes into that message. Fields are assigned one at
    // a time, so a failure at, say, the fifth lookup leaves the first four already set on the
    // fragment.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy allows this.target to be cleared before the fields are nulled.
    FragmentContact target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds the old views, and any later read of
    // these fields yields null.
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
    target.recyclerView = null;
    target.llQq = null;
  }
}
