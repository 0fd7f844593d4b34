package com.pelnemex.daxiangmizhuang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Assigns the layout views to PayWebActivity's fields and clears them again on unbind.
 */
public class PayWebActivity_ViewBinding implements Unbinder {
  private PayWebActivity target;

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.mainWebview = Utils.findRequiredViewAsType(source, R.id.main_webview, "field 'mainWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.txtTitle = null;
    target.rlClose = null;
    target.mainWebview = null;
  }
}
