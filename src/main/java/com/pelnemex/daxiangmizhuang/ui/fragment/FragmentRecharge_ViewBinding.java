/*
 * Performs the view lookups for FragmentRecharge's annotated fields. The constructor finds each
 * view in source by its id and stores it, cast to the field's type, into the matching field of the
 * fragment. unbind later clears the same fields so the fragment stops holding the views.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentRecharge_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. A null value means the bindings were already
   * cleared.
   */
  private FragmentRecharge target;

  @UiThread
  public FragmentRecharge_ViewBinding(FragmentRecharge target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that carries the quoted field description
    // when the id is missing from source or the view is of another class. The layout must
    // therefore contain all seventeen ids.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.panelHead = Utils.findRequiredViewAsType(source, R.id.panel_head, "field 'panelHead'", RelativeLayout.class);
    target.rb200 = Utils.findRequiredViewAsType(source, R.id.rb_200, "field 'rb200'", RadioButton.class);
    target.rb500 = Utils.findRequiredViewAsType(source, R.id.rb_500, "field 'rb500'", RadioButton.class);
    target.rb1000 = Utils.findRequiredViewAsType(source, R.id.rb_1000, "field 'rb1000'", RadioButton.class);
    target.rb2000 = Utils.findRequiredViewAsType(source, R.id.rb_2000, "field 'rb2000'", RadioButton.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    target.rb3000 = Utils.findRequiredViewAsType(source, R.id.rb_3000, "field 'rb3000'", RadioButton.class);
    target.rb5000 = Utils.findRequiredViewAsType(source, R.id.rb_5000, "field 'rb5000'", RadioButton.class);
    target.rb10000 = Utils.findRequiredViewAsType(source, R.id.rb_10000, "field 'rb10000'", RadioButton.class);
    target.edtOther = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'edtOther'", EditText.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecharge target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's references to the old view hierarchy once
    // that hierarchy is gone.
    target.btnLeft = null;
    target.txtLeft = null;
    target.imgLeft = null;
    target.txtTitle = null;
    target.btnRight = null;
    target.txtRight = null;
    target.panelHead = null;
    target.rb200 = null;
    target.rb500 = null;
    target.rb1000 = null;
    target.rb2000 = null;
    target.rg1 = null;
    target.rb3000 = null;
    target.rb5000 = null;
    target.rb10000 = null;
    target.edtOther = null;
    target.rg2 = null;
  }
}
