/*
 * Fills the date, amount, type, status and item panel fields of a repayment record row holder from
 * its view, and nulls them on unbind. The constructor resolves every view before returning, and
 * unbind may run only once.
 */
package com.pelnemex.daxiangmizhuang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class RepayRecordAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RepayRecordAdapter.ItemViewHolder target;

  @UiThread
  public RepayRecordAdapter$ItemViewHolder_ViewBinding(RepayRecordAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field named in its
    // message.
    target.txt_repay_date = Utils.findRequiredViewAsType(source, R.id.txt_repay_date, "field 'txt_repay_date'", TextView.class);
    target.txt_repay_money = Utils.findRequiredViewAsType(source, R.id.txt_repay_money, "field 'txt_repay_money'", TextView.class);
    target.txt_repay_type = Utils.findRequiredViewAsType(source, R.id.txt_repay_type, "field 'txt_repay_type'", TextView.class);
    target.panel_item = Utils.findRequiredViewAsType(source, R.id.panel_item, "field 'panel_item'", LinearLayout.class);
    target.txt_repay_status = Utils.findRequiredViewAsType(source, R.id.txt_repay_status, "field 'txt_repay_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayRecordAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_repay_date = null;
    target.txt_repay_money = null;
    target.txt_repay_type = null;
    target.panel_item = null;
    target.txt_repay_status = null;
  }
}
