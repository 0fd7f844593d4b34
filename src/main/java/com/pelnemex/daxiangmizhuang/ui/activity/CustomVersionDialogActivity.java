package com.pelnemex.daxiangmizhuang.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

/**
 * Update dialog started by AllenChecker. MainActivity sets both fields before the check starts.
 */
public class CustomVersionDialogActivity extends VersionDialogActivity {
    /**
     * Dialog style; 2 is this class's own dialog, any other value the library default.
     */
    public static int customVersionDialogIndex = 2;
    /**
     * A forced update has no cancel button, and updating closes the app.
     */
    public static boolean isForceUpdate = false;

    @Override
    protected void showVersionDialog() {
        if (customVersionDialogIndex != 2) {
            super.showVersionDialog();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setCancelable(false)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealAPK();
                    }
                });
        if (!isForceUpdate) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        versionDialog = builder.create();
        versionDialog.show();
    }

    @Override
    public void dealAPK() {
        super.dealAPK();
        if (isForceUpdate) {
            finishAffinity();
        }
    }
}
