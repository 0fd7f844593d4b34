// Stand-in for the Moxie SDK's MoxieContext: the task UI, a dialog on the caller's activity.
package com.moxie.client.manager;

import android.app.Dialog;

public class MoxieContext {
    Dialog dialog;

    /**
     * Closes the task UI.
     */
    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
