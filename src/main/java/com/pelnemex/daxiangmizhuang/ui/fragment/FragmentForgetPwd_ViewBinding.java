/*
 * Binds the fragment's view fields by id from the inflated layout and clears them again on unbind.
 * The constructor looks up each required view and casts it to its field's type; unbind sets every
 * field back to null and works only once per binding.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.TimeButton;

public class FragmentForgetPwd_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to detect a second call.
     */
    private FragmentForgetPwd target;

    @UiThread
    public FragmentForgetPwd_ViewBinding(FragmentForgetPwd target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if an id is missing or its
        // view has another type, so the layout must define all eleven views.
        target.ll_forget = Utils.findRequiredViewAsType(source, R.id.ll_forget, "field 'll_forget'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", ClearableEditText.class);
        target.edtCheckCode = Utils.findRequiredViewAsType(source, R.id.edt_check_code, "field 'edtCheckCode'", ClearableEditText.class);
        target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", TimeButton.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", ClearableEditText.class);
        target.edtCheckPwd = Utils.findRequiredViewAsType(source, R.id.edt_check_pwd, "field 'edtCheckPwd'", ClearableEditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentForgetPwd target = this.target;
        // A second call fails loudly rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, the fragment's null checks on these fields see them as unbound.
        target.ll_forget = null;
        target.txtTitle = null;
        target.rlBack = null;
        target.edtTel = null;
        target.edtCheckCode = null;
        target.btn_code = null;
        target.edtPwd = null;
        target.edtCheckPwd = null;
        target.btnConfirm = null;
        target.scrollView = null;
        target.ll_main = null;
    }
}
