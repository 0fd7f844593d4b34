/*
 * Connects FragmentPersonCenter's annotated view fields to the inflated layout and later clears
 * them. The constructor looks up each of the ten IDs in the given root view and stores the typed
 * view in the matching field of the target; ButterKnife's findRequiredViewAsType throws if an ID
 * is missing or its view is of another type. unbind nulls those same fields and forgets the
 * target, so views are not held after the fragment's view is gone. A second unbind throws because
 * the target is already null.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;

public class FragmentPersonCenter_ViewBinding implements Unbinder {
    private FragmentPersonCenter target;

    @UiThread
    public FragmentPersonCenter_ViewBinding(FragmentPersonCenter target, View source) {
        // Kept so unbind can clear the same fragment's fields later; null marks bindings as
        // already cleared.
        this.target = target;

        target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
        target.btn_up = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btn_up'", Button.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_loan_record = Utils.findRequiredViewAsType(source, R.id.ll_loan_record, "field 'll_loan_record'", LinearLayout.class);
        target.ll_my_message = Utils.findRequiredViewAsType(source, R.id.ll_my_message, "field 'll_my_message'", LinearLayout.class);
        target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        target.ll_help = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'll_help'", LinearLayout.class);
        target.ll_net_error = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'll_net_error'", LinearLayout.class);
        target.ll_rate_query = Utils.findRequiredViewAsType(source, R.id.ll_rate_query, "field 'll_rate_query'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentPersonCenter target = this.target;
        // Guards against double unbinding, since the target reference is dropped right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_setting = null;
        target.btn_up = null;
        target.btn_login = null;
        target.tv_name = null;
        target.ll_loan_record = null;
        target.ll_my_message = null;
        target.ll_service = null;
        target.ll_help = null;
        target.ll_net_error = null;
        target.ll_rate_query = null;
    }
}
