/*
 * Binding object for a PopSelectPayList: the constructor finds six views in source by id, each
 * cast to its declared class, and writes them into the target's fields. unbind nulls the same six
 * fields and may run only once.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;

/**
 * Assigns the layout views to PopSelectPayList's fields and clears them again on unbind.
 */
public class PopSelectPayList_ViewBinding implements Unbinder {
  private PopSelectPayList target;

  @UiThread
  public PopSelectPayList_ViewBinding(PopSelectPayList target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail, named by the quoted field
    // text.
    target.llOutside = Utils.findRequiredViewAsType(source, R.id.ll_outside, "field 'llOutside'", RelativeLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.panelMain = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panelMain'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listMain = Utils.findRequiredViewAsType(source, R.id.list_main, "field 'listMain'", WheelView.class);
  }

  /**
   * Subclasses overriding unbind must call this one so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopSelectPayList target = this.target;
    // Nulling target first marks the binding as spent, so repeated unbind calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOutside = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.panelMain = null;
    target.txtTitle = null;
    target.listMain = null;
  }
}
