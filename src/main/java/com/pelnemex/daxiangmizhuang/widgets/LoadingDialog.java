/*
 * Wraps a plain Dialog as a centred loading indicator, built from the loading_dalog layout, whose
 * view with id mouse spins while shown. The constructor prepares endless linear rotations and
 * finds that view once. show() attaches the rotation, and dismiss() resets the animations and
 * detaches them. The isShowing flag follows only this wrapper's own show and dismiss calls, so a
 * cancel through the back key leaves it true.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;

public class LoadingDialog {
    Dialog mDialog;
    String text;
    Animation operatingAnim;
    Animation eye_left_Anim;
    Animation eye_right_Anim;
    View mouse;
    private boolean isShowing = false;
    private boolean callEnable = false;
    private TextView tv_tag;

    public LoadingDialog(Context activity) {
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.cart_dialog);
            mDialog.setContentView(R.layout.loading_dalog);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            // Rotates from 360 to 0 degrees about its centre, counter-clockwise, one turn per 2000
            // ms, repeating until reset.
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

            // Found once here, and later calls depend on it being present in the layout.
            mouse = mDialog.getWindow().getDecorView().findViewById(R.id.mouse);
        }
    }
    public void setText(String str) {
        text=str;
        // Null or empty input leaves the label as it was, and otherwise it gets the text and
        // becomes visible.
        if (!TextUtils.isEmpty(text)) {
            tv_tag= mDialog.getWindow().getDecorView().findViewById(R.id.tv_tag);
            tv_tag.setText(text);
            tv_tag.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        isShowing = true;
        mDialog.show();

        // The rotation is attached after the dialog shows and starts when the view next draws.
        mouse.setAnimation(operatingAnim);
    }

    public void dismiss() {
        isShowing = false;
        mDialog.dismiss();
        // Resetting returns the rotations to their start so a later show() begins a fresh turn.
        operatingAnim.reset();
        eye_left_Anim.reset();
        eye_right_Anim.reset();
        mouse.clearAnimation();
        System.gc();
    }

    /**
     * Reflects this wrapper's own calls, not the underlying Dialog's state.
     */
    public boolean isShowing() {
        return isShowing;
    }
}
