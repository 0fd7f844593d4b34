// Stand-in for versionchecklib's VersionDialogActivity: a plain update dialog; "update" opens the download URL with ACTION_VIEW.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class VersionDialogActivity extends Activity {
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    protected Dialog versionDialog;
    private VersionParams versionParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionParams = (VersionParams) getIntent().getSerializableExtra(VERSION_PARAMS_KEY);
        showVersionDialog();
    }

    /**
     * Title and message from the params, an update and a cancel button; subclasses may show their own.
     */
    protected void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealAPK();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        versionDialog.show();
    }

    /**
     * Hands the download URL to the system (browser / download manager) and closes.
     */
    public void dealAPK() {
        // Unlike the library, whose dialog activity downloads the APK itself, this stub only
        // passes the URL to the system.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDownloadUrl()));
        startActivity(intent);
        finish();
    }

    public String getDownloadUrl() {
        return versionParams.getDownloadUrl();
    }

    public String getVersionTitle() {
        return versionParams.getTitle();
    }

    public String getVersionUpdateMsg() {
        return versionParams.getUpdateMsg();
    }

    @Override
    protected void onDestroy() {
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        super.onDestroy();
    }
}
