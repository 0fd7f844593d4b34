/*
 * Confirm dialog with a title, a message, a confirm button, an optional cancel button and a close
 * view. The texts come from the constructor, and onCreate fills the views and sizes the window.
 * Every click dismisses first and then reports to the callback by view id: confirm and cancel pass
 * their texts, and the close view calls onClose. A back-key cancel reaches onClose through the
 * cancel listener.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Title, message, a confirm button and a cancel button ("gone" as cancel text hides it). The close
 * mark and the back key report onClose.
 */
public class TwoButtonDialog extends Dialog implements View.OnClickListener {
    private String title, content, confirmText, cancelText;
    private TwoButtonCallBack callBack;

    public TwoButtonDialog(Context context, String title, String content, String confirmText, String cancelText,
                           TwoButtonCallBack callBack) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_button);
        // Taps outside the window leave the dialog open, so only its views and the back key end
        // it.
        setCanceledOnTouchOutside(false);
        TextView btnConfirm = findViewById(R.id.dialog_confirm);
        TextView btnCancel = findViewById(R.id.dialog_cancel);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        btnConfirm.setText(confirmText);
        // The exact string "gone" hides the cancel button instead of showing that text.
        if ("gone".equals(cancelText)) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
        }
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        // dismiss() from onClick does not run this listener, so a button tap reports once; only a
        // cancel, e.g. from the back key, does.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callBack != null) {
                    callBack.onClose();
                }
            }
        });
        // The width is 80% of the screen, e.g. a 720 px screen gives 576 px.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callBack == null) {
            return;
        }
        if (v.getId() == R.id.dialog_confirm) {
            callBack.onComfirm(confirmText);
        } else if (v.getId() == R.id.dialog_cancel) {
            callBack.onCancel(cancelText);
        } else {
            callBack.onClose();
        }
    }

    public interface TwoButtonCallBack {
        void onComfirm(String tag);

        void onCancel(String tag);

        void onClose();
    }
}
