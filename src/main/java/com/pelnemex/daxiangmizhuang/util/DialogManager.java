/*
 * A lazily created singleton that holds at most one loading dialog at a time. showLoadingDialog
 * dismisses the previous dialog first, and clearLoadDialog is harmless when nothing is showing.
 * The two-button dialog is not stored, so it can't be dismissed from here.
 */
package com.pelnemex.daxiangmizhuang.util;

import android.content.Context;

import com.pelnemex.daxiangmizhuang.widgets.LoadingDialog;
import com.pelnemex.daxiangmizhuang.widgets.TwoButtonDialog;

/**
 * The app's one loading dialog, and the confirm/cancel dialog.
 */
public class DialogManager {
    private static DialogManager instance;
    private LoadingDialog loadingDialog;

    /**
     * synchronized so that two threads calling at once can't each create an instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Replaces any loading dialog still showing.
     */
    public void showLoadingDialog(Context context, String msg) {
        // Clearing first means two show calls in a row leave just one dialog on screen.
        clearLoadDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setText(msg);
        loadingDialog.show();
    }

    public void clearLoadDialog() {
        if (loadingDialog != null) {
            // Dismissed only when it is showing; the reference is dropped either way, so a
            // repeated call does nothing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void showTwoButton(Context context, String title, String content, String confirmText, String cancelText,
                              TwoButtonDialog.TwoButtonCallBack callBack) {
        new TwoButtonDialog(context, title, content, confirmText, cancelText, callBack).show();
    }
}
