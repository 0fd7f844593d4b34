/*
 * Fills the icon, name and radio button fields of a payment method row holder from its view.
 * Unbind nulls them, so the holder no longer refers to those views.
 */
package com.pelnemex.daxiangmizhuang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class PayWayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayWayListAdapter.ViewHolder target;

  @UiThread
  public PayWayListAdapter$ViewHolder_ViewBinding(PayWayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view found has another
    // type.
    target.icPayWay = Utils.findRequiredViewAsType(source, R.id.ic_pay_way, "field 'icPayWay'", ImageView.class);
    target.txtPayWay = Utils.findRequiredViewAsType(source, R.id.txt_pay_way, "field 'txtPayWay'", TextView.class);
    target.rdbCheck = Utils.findRequiredViewAsType(source, R.id.rdb_check, "field 'rdbCheck'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icPayWay = null;
    target.txtPayWay = null;
    target.rdbCheck = null;
  }
}
