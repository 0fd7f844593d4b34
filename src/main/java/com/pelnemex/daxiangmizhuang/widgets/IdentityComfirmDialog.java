/*
 * Full-screen confirmation dialog that shows a name and an ID card string given to its constructor
 * and reports the user's choice through OrderListener. Callers use show(listener), which stores
 * the listener and then shows the dialog. onCreate inflates the layout, binds the two strings and
 * stretches the window to the display size. Confirm hands both strings to onOk, while cancel or
 * the back key calls onCancel, and each path then dismisses the dialog.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;

public class IdentityComfirmDialog extends Dialog implements View.OnClickListener {
    private LinearLayout ll_dialog;
    private RelativeLayout rl_main;
    private TextView tv_dtitle,tv_name,tv_idcard;
    private Button btn_comfirm,btn_cancel;
    /**
     * These empty defaults are what the single-argument constructor leaves in the two text views.
     */
    private String name = "", card = "";
    public IdentityComfirmDialog(@NonNull Context context) {
        super(context);
    }

    private Context context;

    public IdentityComfirmDialog(Context context, String name, String card) {
        super(context);
        this.context = context;
        this.name = name;
        this.card = card;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.identity_confirm_dialog);
        setCancelable(true);
        // Touches cannot cancel the dialog, so it closes through the buttons or the back key
        // handled in onKeyDown.
        setCanceledOnTouchOutside(false);
        rl_main = findViewById(R.id.rl_main);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_dtitle = findViewById(R.id.tv_dtitle);
        btn_comfirm = findViewById(R.id.btn_comfirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        tv_name = findViewById(R.id.tv_name);
        tv_idcard = findViewById(R.id.tv_idcard);

        rl_main.setOnClickListener(this);
        // The backdrop and the card are both clickable, but onClick has no case for either, so
        // tapping them closes nothing.
        ll_dialog.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_name.setText(name);
        tv_idcard.setText(card);

        // Runs after setContentView so the window already holds its layout when its size and
        // background change.
        windowDeploy();
    }


    /**
     * 设置窗口显示
     */
    public void windowDeploy() {
        Window window = getWindow(); // 得到窗口
        window.setBackgroundDrawableResource(R.color.transparent); // 设置窗口背景
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        // Width and height both take the full display size, so the transparent window covers the
        // screen and the layout draws its own backdrop.
        wl.width = d.getWidth();  // 宽度按照屏幕大小
        wl.height = d.getHeight();
        window.setAttributes(wl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here instead of going through the default cancel path, so the listener
        // hears onCancel before the dismiss, and returning true stops further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderListener != null) {
                orderListener.onCancel();
            }
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (orderListener != null) {
                    orderListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_comfirm:
                if (orderListener != null) {
                    // The strings passed back are the ones given to the constructor, not values
                    // read from the text views.
                    orderListener.onOk(name, card);
                }
                dismiss();
                break;
        }
    }

    private OrderListener orderListener;

    /**
     * The listener is stored before showing, and the inherited show() leaves it null, in which
     * case the buttons only dismiss.
     */
    public void show(OrderListener orderListener) {
        this.orderListener = orderListener;
        this.show();
    }

    public interface OrderListener {
        void onOk(String name, String card);

        void onCancel();
    }

}
