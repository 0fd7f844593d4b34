/*
 * Fills the five view fields of a loan record row holder from its row view, and clears them again
 * on unbind. The constructor does every lookup before it returns, so the holder's fields can be
 * used at once, and unbind may run only once after that.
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

public class LoanRecordRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LoanRecordRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public LoanRecordRecyclerViewAdapter$ItemViewHolder_ViewBinding(
      LoanRecordRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is absent from the row
    // layout or the view found is of another type.
    target.tv_loan_title = Utils.findRequiredViewAsType(source, R.id.tv_loan_title, "field 'tv_loan_title'", TextView.class);
    target.txt_loan_status = Utils.findRequiredViewAsType(source, R.id.txt_loan_status, "field 'txt_loan_status'", TextView.class);
    target.txt_loan_tips = Utils.findRequiredViewAsType(source, R.id.txt_loan_tips, "field 'txt_loan_tips'", TextView.class);
    target.panel_item = Utils.findRequiredViewAsType(source, R.id.panel_item, "field 'panel_item'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRecordRecyclerViewAdapter.ItemViewHolder target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_loan_title = null;
    target.txt_loan_status = null;
    target.txt_loan_tips = null;
    target.panel_item = null;
    target.tv_date = null;
  }
}
