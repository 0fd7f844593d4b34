/*
 * Links each view field of FragmentFytRegister to its view in the inflated layout. The constructor
 * finds each id in the given root, checks its type and assigns it to the fragment. unbind later
 * sets every field back to null. Both run once per binding, and a second unbind throws.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release the views with a
 * single unbind call.
 */
public class FragmentFytRegister_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind, and unbind uses it to detect a second call.
     */
    private FragmentFytRegister target;
    @UiThread
    public FragmentFytRegister_ViewBinding(FragmentFytRegister target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has a different class; the "field
        // ..." text is used in that error message.
        target.btnLeft = Utils.findRequiredViewAsType(view, R.id.btn_left, "field 'btnLeft'", TextView.class);

        target.tvCloseIcon = Utils.findRequiredViewAsType(view, R.id.tv_close_icon, "field 'tvCloseIcon'", TextView.class);

        target.tvCloseTx = Utils.findRequiredViewAsType(view, R.id.tv_close_tx, "field 'tvCloseTx'", TextView.class);

        target.rlClose = Utils.findRequiredViewAsType(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);

        target.txtLeft = Utils.findRequiredViewAsType(view, R.id.txt_left, "field 'txtLeft'", TextView.class);

        target.imgLeft = Utils.findRequiredViewAsType(view, R.id.img_left, "field 'imgLeft'", ImageView.class);

        target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);

        target.btnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'btnRight'", TextView.class);

        target.txtRight = Utils.findRequiredViewAsType(view, R.id.txt_right, "field 'txtRight'", TextView.class);

        target.ivHelp = Utils.findRequiredViewAsType(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);

        target.tvHelp = Utils.findRequiredViewAsType(view, R.id.tv_help, "field 'tvHelp'", TextView.class);

        target.rlHelp = Utils.findRequiredViewAsType(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);

        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);

        target.tvBack = Utils.findRequiredViewAsType(view, R.id.tv_back, "field 'tvBack'", TextView.class);

        target.rlBack = Utils.findRequiredViewAsType(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);

        target.panelHead = Utils.findRequiredViewAsType(view, R.id.panel_head, "field 'panelHead'", RelativeLayout.class);

        // The four inputs must be ClearableEditText in the layout, or the type check here fails.
        target.edtTelphone = Utils.findRequiredViewAsType(view, R.id.edt_telphone, "field 'edtTelphone'", ClearableEditText.class);
        target.edtCheckCode = Utils.findRequiredViewAsType(view, R.id.edt_check_code, "field 'edtCheckCode'", ClearableEditText.class);

        // The code button is bound as a TextView, the type the countdown in FragmentFytRegister
        // uses to change its text.
        target.btnCheckCode = Utils.findRequiredViewAsType(view, R.id.btn_check_code, "field 'btnCheckCode'", TextView.class);

        target.edtPwd = Utils.findRequiredViewAsType(view, R.id.edt_pwd, "field 'edtPwd'", ClearableEditText.class);
        target.edtCheckPwd= Utils.findRequiredViewAsType(view, R.id.edt_check_pwd, "field 'edtCheckPwd'", ClearableEditText.class);
        target.chbAgreement = Utils.findRequiredViewAsType(view, R.id.chb_agreement, "field 'chbAgreement'", CheckBox.class);

        target.tvAgreement = Utils.findRequiredViewAsType(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);

        target.btnConfirm = Utils.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);

        target.btnLogin = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.llMain = Utils.findRequiredViewAsType(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // llRegister is the outer layout whose touches unfocus all inputs in
        // FragmentFytRegister.onTouch.
        target.llRegister = Utils.findRequiredViewAsType(view, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentFytRegister target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields puts this binding into its released state.
        this.target = null;

        target.btnLeft = null;

        target.tvCloseIcon = null;

        target.tvCloseTx = null;

        target.rlClose = null;

        target.txtLeft = null;

        target.imgLeft = null;

        target.txtTitle = null;

        target.btnRight = null;

        target.txtRight = null;

        target.ivHelp = null;

        target.tvHelp = null;

        target.rlHelp = null;

        target.ivBack = null;

        target.tvBack = null;

        target.rlBack = null;

        target.panelHead = null;

        // Once these inputs are null, the null checks in FragmentFytRegister.onTouch skip them.
        target.edtTelphone = null;
        target.edtCheckCode = null;

        target.btnCheckCode = null;

        target.edtPwd = null;
        target.edtCheckPwd = null;
        target.chbAgreement = null;

        target.tvAgreement = null;

        target.btnConfirm = null;

        target.btnLogin = null;

        target.llMain = null;
        target.scrollView = null;
        // After this line the fragment holds no view bound by this class.
        target.llRegister = null;
    }
}
