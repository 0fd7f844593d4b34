package com.pelnemex.daxiangmizhuang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.MyJazzyViewPager;

/**
 * Assigns the layout views to GuideActivity's fields and clears them again on unbind.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyJazzyViewPager.class);
    target.btnTransEnter = Utils.findRequiredViewAsType(source, R.id.btn_trans_enter, "field 'btnTransEnter'", View.class);
    target.tv_enter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tv_enter'", ImageView.class);
    target.iv_circle_one = Utils.findRequiredViewAsType(source, R.id.iv_circle_one, "field 'iv_circle_one'", ImageView.class);
    target.iv_circle_two = Utils.findRequiredViewAsType(source, R.id.iv_circle_two, "field 'iv_circle_two'", ImageView.class);
    target.ll_circle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnTransEnter = null;
    target.tv_enter = null;
    target.iv_circle_one = null;
    target.iv_circle_two = null;
    target.ll_circle = null;
  }
}
