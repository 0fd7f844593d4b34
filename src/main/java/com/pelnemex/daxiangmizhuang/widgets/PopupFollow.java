/*
 * A full-screen, focusable popup shell. initView inflates and binds the content view with
 * ButterKnife, turns off outside touches and sizes the window to match its parent. show then
 * centers it over the given view's window. A DoAction listener can be stored, and two click
 * handlers are defined: one does nothing, and one dismisses.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

public class PopupFollow extends PopupWindow {

    private View mRootView;
    private Context mContext;
    private DoAction doAction;

    public interface DoAction {
        void doConfirm(String value);
        void doCancel();
    }

    public PopupFollow(Context context) {
        this(context, null);

    }

    public PopupFollow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupFollow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Must run before show, because show only positions the window and relies on the content view
     * set here.
     */
    public void initView() {
        mRootView = LayoutInflater.from(this.mContext).inflate(0, null);
        this.setContentView(this.mRootView);
        ButterKnife.bind(this, this.mRootView);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.getContentView().setFocusableInTouchMode(true);
        this.getContentView().setFocusable(true);
        this.setFocusable(true);
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);

    }

    public void setInterface(DoAction doAction) {
        this.doAction = doAction;
    }

    public void show(View view){
        initShow();
        this.showAtLocation(view, Gravity.CENTER,0,0);
    }
    /**
     * Its empty body consumes a tap without effect wherever it is attached.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Dismisses without calling doAction.
     */
    View.OnClickListener dismissListener =  new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * Empty hook that show calls before showAtLocation.
     */
    public void initShow() {
    }

}
