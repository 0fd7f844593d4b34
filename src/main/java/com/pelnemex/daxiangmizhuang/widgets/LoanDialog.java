/*
 * Full-screen loan confirmation dialog that shows an amount and a number of days and asks for
 * agreement before confirming. It takes the figures either from ints or from a LoanProductEntity,
 * whose id is what the listener receives. show(listener) stores the OrderListener and displays the
 * dialog. The backdrop, the close area and the back key report onCancel and dismiss; the agreement
 * text reports onAgree and leaves the dialog open. Confirm reports onOk and dismisses only while
 * agreement is on, and otherwise a toast asks the user to agree.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

public class LoanDialog extends Dialog implements View.OnClickListener {
    private LinearLayout ll_dialog;
    private RelativeLayout rl_main;
    private TextView tv_dtitle,tv_money_count,tv_day_count,tv_agreement;
    private CheckBox chb_agreement;
    private Button btn_comfirm;
    private RelativeLayout rl_close;
    private String title = "";
    /**
     * Held as floats and shown through CommonUtils.getStringFromFloat; with the single-argument
     * constructor they stay 0.
     */
    private float money = 0.0f, day = 0.0f;
    /**
     * Starts true and changes only when the checkbox reports a change, so confirm works at once
     * unless the user unchecks the box.
     */
    private boolean isAgree = true;
    private Context context;
    private LoanProductEntity entity;

    public LoanDialog(Context context) {
        super(context);
    }

    /**
     * Stores money and day, but entity stays null, so confirm only dismisses and the agreement tap
     * calls nothing.
     */
    public LoanDialog(Context context, int money, int day, int moneyLimit, int dayLimit, int highMoney, int highDay, int lowMoney, int lowDay) {
        super(context);
        this.context = context;
        this.money = money;
        this.day = day;
    }
    /**
     * entity must be non-null, since its amount and days are read at once, and its id is later
     * passed to onOk and onAgree.
     */
    public LoanDialog(Context context, LoanProductEntity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
        this.money = entity.getLoanAmount();
        this.day = entity.getLoanDays();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loan);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        rl_main = findViewById(R.id.rl_main);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_dtitle = findViewById(R.id.tv_dtitle);
        rl_close = findViewById(R.id.rl_close);
        tv_money_count = findViewById(R.id.tv_money_count);
        tv_day_count = findViewById(R.id.tv_day_count);
        tv_agreement = findViewById(R.id.tv_agreement);
        chb_agreement = findViewById(R.id.chb_agreement);
        btn_comfirm = findViewById(R.id.btn_comfirm);

        tv_money_count.setText(String.valueOf(CommonUtils.getStringFromFloat(money)));
        tv_day_count.setText(String.valueOf(CommonUtils.getStringFromFloat(day)));
        rl_main.setOnClickListener(this);
        // The card's listener has no matching case, and a clickable child handles its own taps, so
        // only taps outside the card reach rl_main and cancel.
        ll_dialog.setOnClickListener(this);

        rl_close.setOnClickListener(this);
        tv_money_count.setOnClickListener(this);
        // The amount and day labels have no case in onClick, so tapping them does nothing.
        tv_day_count.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);
        chb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
            }
        });

        // Runs after the views are bound so the window already has its layout when resized.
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
        // Full display width and height make the transparent window cover the screen, leaving
        // rl_main as the backdrop.
        wl.width = d.getWidth();  // 宽度按照屏幕大小
        wl.height = d.getHeight();
        window.setAttributes(wl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so the listener gets onCancel before the dismiss, and returning
        // true stops the default handling.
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
            // A tap that reaches the backdrop behaves like the close area: cancel, then dismiss.
            case R.id.rl_main:
                if (orderListener != null) {
                    orderListener.onCancel();
                }
                dismiss();
                break;
            case R.id.rl_close:
                if (orderListener != null) {
                    orderListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_agreement:
                // The dialog stays open so the user can come back from the agreement and confirm.
                if (orderListener != null && entity != null) {
                    orderListener.onAgree(entity.getId());
                }
                break;
            case R.id.btn_comfirm:
                // With agreement off, the dialog stays up and a toast asks the user to read and
                // accept the loan agreement.
                if (isAgree) {
                    if (orderListener != null && entity != null) {
                        orderListener.onOk(entity.getId());
                    }
                    dismiss();
                }else {
                    CommonUtils.ToastS(context,"请阅读并同意借款协议");
                }
                break;
        }
    }
    private OrderListener orderListener;

    /**
     * The listener is set before showing, since the inherited show() leaves it null and every
     * callback is then skipped.
     */
    public void show(OrderListener orderListener) {
        this.orderListener = orderListener;
        this.show();
    }

    public interface OrderListener {
        void onOk(long id);
        void onCancel();
        void onAgree(long id);
    }
}
