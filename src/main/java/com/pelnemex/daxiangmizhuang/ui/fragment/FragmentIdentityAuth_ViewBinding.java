/*
 * Binds fifteen view fields of FragmentIdentityAuth, by resource ID, to views found under a source
 * view, and clears them again on unbind. Three of these are SimpleDraweeView image views; the rest
 * are TextView, RelativeLayout and LinearLayout. The declared class is checked as each view is
 * fetched. The constructor and unbind follow the same pattern as the help screen's binding: bind
 * once, then unbind once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnemex.daxiangmizhuang.R;

public class FragmentIdentityAuth_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the fields have already been
   * released.
   */
  private FragmentIdentityAuth target;

  /**
   * Each lookup either returns a view of the requested class or throws IllegalStateException
   * naming the quoted field. A missing or retyped view in the layout stops construction at that
   * point, leaving the fields assigned before it already set.
   */
  @UiThread
  public FragmentIdentityAuth_ViewBinding(FragmentIdentityAuth target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rl_front_auth = Utils.findRequiredViewAsType(source, R.id.rl_front_auth, "field 'rl_front_auth'", RelativeLayout.class);
    target.rl_back_auth = Utils.findRequiredViewAsType(source, R.id.rl_back_auth, "field 'rl_back_auth'", RelativeLayout.class);
    target.rl_face_auth = Utils.findRequiredViewAsType(source, R.id.rl_face_auth, "field 'rl_face_auth'", RelativeLayout.class);
    target.ic_idcard_front_btn = Utils.findRequiredViewAsType(source, R.id.ic_idcard_front_btn, "field 'ic_idcard_front_btn'", SimpleDraweeView.class);
    target.ic_idcard_back_btn = Utils.findRequiredViewAsType(source, R.id.ic_idcard_back_btn, "field 'ic_idcard_back_btn'", SimpleDraweeView.class);
    target.iv_face_auth = Utils.findRequiredViewAsType(source, R.id.iv_face_auth, "field 'iv_face_auth'", SimpleDraweeView.class);
    target.tv_front = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tv_front'", TextView.class);
    target.tv_idcard_back = Utils.findRequiredViewAsType(source, R.id.tv_idcard_back, "field 'tv_idcard_back'", TextView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_front_container = Utils.findRequiredViewAsType(source, R.id.ll_front_container, "field 'll_front_container'", LinearLayout.class);
    target.ll_face_container = Utils.findRequiredViewAsType(source, R.id.ll_face_container, "field 'll_face_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIdentityAuth target = this.target;
    // A second call finds target null, because the next line clears it, and fails here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the same order they were set, so none of the bound views stays
    // reachable through the fragment.
    target.rlBack = null;
    target.txtTitle = null;
    target.rl_front_auth = null;
    target.rl_back_auth = null;
    target.rl_face_auth = null;
    target.ic_idcard_front_btn = null;
    target.ic_idcard_back_btn = null;
    target.iv_face_auth = null;
    target.tv_front = null;
    target.tv_idcard_back = null;
    target.tv_face = null;
    target.btn_next = null;
    target.ll_main = null;
    target.ll_front_container = null;
    target.ll_face_container = null;
  }
}
