/*
 * Binds seventeen views of a FragmentContactsAuth1 layout into the fragment's fields and clears
 * them again on unbind. The views for the two people come in parallel sets: a relationship text
 * and a phone text as TextView, a name as ClearableEditText, and a relationship panel, a tag text
 * and an ImageView button for each. The constructor must finish before the fragment reads these
 * fields, and unbind succeeds only once per binding.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

public class FragmentContactsAuth1_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; it becomes null after unbind.
   */
  private FragmentContactsAuth1 target;

  /**
   * The lookups run on the main thread, which owns the view hierarchy.
   */
  @UiThread
  public FragmentContactsAuth1_ViewBinding(FragmentContactsAuth1 target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Relationship and phone views are requested as TextView and name views as ClearableEditText.
    // If the layout declares a view of an incompatible class for one of these ids, the constructor
    // throws instead of storing it.
    target.edtPerson1Relationship = Utils.findRequiredViewAsType(source, R.id.edt_person1_relationship, "field 'edtPerson1Relationship'", TextView.class);
    target.edtPerson1Name = Utils.findRequiredViewAsType(source, R.id.edt_person1_name, "field 'edtPerson1Name'", ClearableEditText.class);
    target.edtPerson1Phone = Utils.findRequiredViewAsType(source, R.id.edt_person1_phone, "field 'edtPerson1Phone'", TextView.class);
    target.edtPerson2Relationship = Utils.findRequiredViewAsType(source, R.id.edt_person2_relationship, "field 'edtPerson2Relationship'", TextView.class);
    target.edtPerson2Name = Utils.findRequiredViewAsType(source, R.id.edt_person2_name, "field 'edtPerson2Name'", ClearableEditText.class);
    target.edtPerson2Phone = Utils.findRequiredViewAsType(source, R.id.edt_person2_phone, "field 'edtPerson2Phone'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    target.labelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'labelTxt'", TextView.class);
    // The field and the id share the spelling relatinship. Renaming either one means changing this
    // line as well, or it no longer compiles.
    target.panel_person1_relatinship = Utils.findRequiredViewAsType(source, R.id.panel_person1_relatinship, "field 'panel_person1_relatinship'", RelativeLayout.class);
    target.panel_person2_relatinship = Utils.findRequiredViewAsType(source, R.id.panel_person2_relatinship, "field 'panel_person2_relatinship'", RelativeLayout.class);
    target.panel_main = Utils.findRequiredViewAsType(source, R.id.panel_main, "field 'panel_main'", LinearLayout.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.btn_go_to_contact1 = Utils.findRequiredViewAsType(source, R.id.btn_go_to_contact1, "field 'btn_go_to_contact1'", ImageView.class);
    target.btn_go_to_contact2 = Utils.findRequiredViewAsType(source, R.id.btn_go_to_contact2, "field 'btn_go_to_contact2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because this.target is cleared before the fields, a second unbind on this instance fails the
    // guard and throws IllegalStateException("Bindings already cleared.").
    FragmentContactsAuth1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so each assignment in the constructor
    // has a matching line here. A new view field needs an entry in both places.
    target.txtTitle = null;
    target.rlBack = null;
    target.edtPerson1Relationship = null;
    target.edtPerson1Name = null;
    target.edtPerson1Phone = null;
    target.edtPerson2Relationship = null;
    target.edtPerson2Name = null;
    target.edtPerson2Phone = null;
    target.btnNext = null;
    target.labelTxt = null;
    target.panel_person1_relatinship = null;
    target.panel_person2_relatinship = null;
    target.panel_main = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.btn_go_to_contact1 = null;
    target.btn_go_to_contact2 = null;
  }
}
