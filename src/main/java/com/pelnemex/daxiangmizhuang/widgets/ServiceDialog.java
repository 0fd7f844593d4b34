/*
 * Dialog listing a title, five optional text rows and a cancel row. onCreate fills the views from
 * the constructor's strings, hides rows whose text is null or empty, and sizes the window.
 * show(callBack) stores the callback that onClick uses after dismissing. A row tap passes its
 * shown text to onComfirm, and the cancel row passes cancelText to onCancel.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;

/**
 * Customer-service chooser: a title, up to five entries (empty ones are hidden) and a cancel row.
 * A tapped entry's text goes to onComfirm.
 */
public class ServiceDialog extends Dialog implements View.OnClickListener {
    /**
     * Row ids are in the same order as items, so ITEM_IDS[i] shows items[i].
     */
    private static final int[] ITEM_IDS = {R.id.dialog_item1, R.id.dialog_item2, R.id.dialog_item3,
            R.id.dialog_item4, R.id.dialog_item5};
    private String title, cancelText;
    private String[] items;
    private TwoButtonCallBack callBack;

    public ServiceDialog(Context context, String title, String item1, String item2, String item3, String item4,
                         String item5, String cancelText) {
        super(context);
        this.title = title;
        this.items = new String[]{item1, item2, item3, item4, item5};
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; the window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_service);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView item = findViewById(ITEM_IDS[i]);
            if (TextUtils.isEmpty(items[i])) {
                item.setVisibility(View.GONE);
            } else {
                item.setText(items[i]);
                // Hidden rows get no listener, so onClick only sees visible rows and the cancel
                // view.
                item.setOnClickListener(this);
            }
        }
        TextView cancel = findViewById(R.id.dialog_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(this);
        // The window takes 80% of the screen width, e.g. 1080 px gives 864 px, and its height
        // wraps the content.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(TwoButtonCallBack callBack) {
        this.callBack = callBack;
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a callback, as after a plain show(), a tap only dismisses.
        if (callBack == null) {
            return;
        }
        if (v.getId() == R.id.dialog_cancel) {
            callBack.onCancel(cancelText);
        } else {
            callBack.onComfirm(((TextView) v).getText().toString());
        }
    }

    public interface TwoButtonCallBack {
        void onComfirm(String message);

        void onCancel(String message);
    }
}
