/*
 * Binds the crop screen's views into fields of a CropAcitivity and later clears them. The
 * one-argument constructor looks the views up from the window's decor view; the two-argument one
 * searches any given root view. Each lookup throws if the id is missing or the view has another
 * type. unbind nulls every bound field and is allowed only once per binding.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kevin.crop.view.UCropView;
import com.pelnemex.daxiangmizhuang.R;

/**
 * 裁剪图片
 */
public class CropAcitivity_ViewBinding implements Unbinder {
  private CropAcitivity target;

  @UiThread
  public CropAcitivity_ViewBinding(CropAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropAcitivity_ViewBinding(CropAcitivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when rl_back cannot be found or
    // cast to RelativeLayout.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.weixin_act_ucrop, "field 'mUCropView'", UCropView.class);
    target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropAcitivity target = this.target;
    // Clearing target below makes a second unbind call fail here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.txt_title = null;
    target.mUCropView = null;
    target.rl_help = null;
    target.iv_help = null;
    target.tv_help = null;
  }
}
