/*
 * Wraps a plain Dialog as a centred loading indicator whose view with id mouse spins while it is
 * shown. The constructor builds the dialog from the loading_dialog layout, turns off the dimming
 * behind it and prepares endless linear rotations. show() attaches the rotation to that view, and
 * dismiss() resets the animations and clears it. isShowing tracks only calls made through this
 * wrapper, so a dismissal by other means, such as the back key, leaves it true.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;

public class LoadDingDialog1 {
    Dialog mDialog;
    String text;
    Animation operatingAnim;
    Animation eye_left_Anim;
    Animation eye_right_Anim;
    View mouse;
    private boolean isShowing = false;
    private boolean callEnable = false;
    private TextView tv_tag;

    public LoadDingDialog1(Context activity) {
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.cart_dialog);
            mDialog.setContentView(R.layout.loading_dialog);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Rotation runs from 360 to 0 degrees about the view's centre, so the spin turns
            // counter-clockwise, taking 2000 ms per turn and repeating until reset.
            operatingAnim = new RotateAnimation(360f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            operatingAnim.setRepeatCount(RotateAnimation.INFINITE);
            operatingAnim.setDuration(2000);

            eye_left_Anim = new RotateAnimation(360f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            eye_left_Anim.setRepeatCount(RotateAnimation.INFINITE);
            eye_left_Anim.setDuration(1500);

            eye_right_Anim = new RotateAnimation(360f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f);
            eye_right_Anim.setRepeatCount(RotateAnimation.INFINITE);
            eye_right_Anim.setDuration(1500);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            eye_left_Anim.setInterpolator(lin);
            eye_right_Anim.setInterpolator(lin);

            // Looked up once after setContentView, and show() and dismiss() both use it, so the
            // layout needs a view with the mouse id.
            mouse = mDialog.getWindow().getDecorView().findViewById(R.id.mouse);
        }
    }
    public void setText(String str) {
        text=str;
        // Null or empty text leaves the label untouched, keeping whatever text and visibility it
        // already had.
        if (!TextUtils.isEmpty(text)) {
            tv_tag= mDialog.getWindow().getDecorView().findViewById(R.id.tv_tag);
            tv_tag.setText(text);
            tv_tag.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        isShowing = true;
        mDialog.show();

        // Attached after the dialog is shown; the rotation runs once the view is next drawn.
        mouse.setAnimation(operatingAnim);
    }

    public void dismiss() {
        isShowing = false;
        mDialog.dismiss();
        // Resetting lets the same animation objects start from the beginning on the next show().
        operatingAnim.reset();
        eye_left_Anim.reset();
        eye_right_Anim.reset();
        mouse.clearAnimation();
        System.gc();
    }

    public boolean isShowing() {
        return isShowing;
    }
}
