/*
 * Binds twelve views of FragmentFYTPersonCenter from the given root to the fragment's fields and
 * clears them again in unbind. Each lookup fails fast when the id is absent or the view has
 * another type. After unbind, this binder cannot be reused.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentFYTPersonCenter_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set back to null by unbind, which is how a repeat unbind is
   * detected.
   */
  private FragmentFYTPersonCenter target;

  @UiThread
  public FragmentFYTPersonCenter_ViewBinding(FragmentFYTPersonCenter target, View source) {
    this.target = target;

    // The class passed to each lookup must match the fragment field's declared type, or the lookup
    // throws at bind time.
    target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
    target.lab_title = Utils.findRequiredViewAsType(source, R.id.lab_title, "field 'lab_title'", TextView.class);
    target.txt_telphone = Utils.findRequiredViewAsType(source, R.id.txt_telphone, "field 'txt_telphone'", TextView.class);
    // ll_renewal and btn_certification are bound as RelativeLayout, not LinearLayout, so the
    // layout must use that type for these ids.
    target.ll_renewal = Utils.findRequiredViewAsType(source, R.id.ll_renewal, "field 'll_renewal'", RelativeLayout.class);
    target.btn_certification = Utils.findRequiredViewAsType(source, R.id.btn_certification, "field 'btn_certification'", RelativeLayout.class);
    target.ll_person_caontaner1 = Utils.findRequiredViewAsType(source, R.id.ll_person_caontaner1, "field 'll_person_caontaner1'", LinearLayout.class);
    target.btn_borrow_form = Utils.findRequiredViewAsType(source, R.id.btn_borrow_form, "field 'btn_borrow_form'", LinearLayout.class);
    target.btn_reimbursement = Utils.findRequiredViewAsType(source, R.id.btn_reimbursement, "field 'btn_reimbursement'", LinearLayout.class);
    target.ll_person_caontaner2 = Utils.findRequiredViewAsType(source, R.id.ll_person_caontaner2, "field 'll_person_caontaner2'", LinearLayout.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.ll_person_caontaner3 = Utils.findRequiredViewAsType(source, R.id.ll_person_caontaner3, "field 'll_person_caontaner3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFYTPersonCenter target = this.target;
    // Throws IllegalStateException when unbind is called after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so any field added above needs a
    // matching line in this list.
    target.ll_net_error = null;
    target.lab_title = null;
    target.txt_telphone = null;
    target.ll_renewal = null;
    target.btn_certification = null;
    target.ll_person_caontaner1 = null;
    target.btn_borrow_form = null;
    target.btn_reimbursement = null;
    target.ll_person_caontaner2 = null;
    target.ll_service = null;
    target.ll_setting = null;
    target.ll_person_caontaner3 = null;
  }
}
