/*
 * Connects the fragment's view fields to the views found by id under the root view, and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails if a view
 * is missing or has the wrong type. unbind nulls every field and can succeed only once per
 * binding.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

public class FragmentPersonInfoCompany_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private FragmentPersonInfoCompany target;

  @UiThread
  public FragmentPersonInfoCompany_ViewBinding(FragmentPersonInfoCompany target, View source) {
    this.target = target;

    // Each lookup must match an annotated field in the fragment by id and type. For example,
    // edtCompanyAddress is looked up as a plain EditText, while the other three inputs are
    // ClearableEditText.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.edt_company_name, "field 'edtCompanyName'", ClearableEditText.class);
    target.txtCompanyCity = Utils.findRequiredViewAsType(source, R.id.txt_company_city, "field 'txtCompanyCity'", TextView.class);
    target.panelCity = Utils.findRequiredViewAsType(source, R.id.panel_city, "field 'panelCity'", RelativeLayout.class);
    target.edtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.edt_company_address, "field 'edtCompanyAddress'", EditText.class);
    target.edtCompanyPhone = Utils.findRequiredViewAsType(source, R.id.edt_company_phone, "field 'edtCompanyPhone'", ClearableEditText.class);
    target.edtCompanyPosition = Utils.findRequiredViewAsType(source, R.id.edt_company_position, "field 'edtCompanyPosition'", ClearableEditText.class);
    target.edtSalary = Utils.findRequiredViewAsType(source, R.id.edt_salary, "field 'edtSalary'", TextView.class);
    target.panelSalary = Utils.findRequiredViewAsType(source, R.id.panel_salary, "field 'panelSalary'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    target.labelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'labelTxt'", TextView.class);
    target.panelMain = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panelMain'", LinearLayout.class);
    target.ll_com = Utils.findRequiredViewAsType(source, R.id.ll_com, "field 'll_com'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPersonInfoCompany target = this.target;
    // A second unbind call fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that runs later has to null-check
    // them as onTouch does.
    target.txtTitle = null;
    target.rlBack = null;
    target.edtCompanyName = null;
    target.txtCompanyCity = null;
    target.panelCity = null;
    target.edtCompanyAddress = null;
    target.edtCompanyPhone = null;
    target.edtCompanyPosition = null;
    target.edtSalary = null;
    target.panelSalary = null;
    target.btnNext = null;
    target.labelTxt = null;
    target.panelMain = null;
    target.ll_com = null;
    target.scrollView = null;
  }
}
