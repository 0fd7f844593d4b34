// Stand-in for versionchecklib's AllenChecker: no version request; opens the params' dialog activity.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AllenChecker {
    private static boolean debug;

    public static void init(boolean debug) {
        AllenChecker.debug = debug;
    }

    /**
     * Starts params.getCustomDownloadActivityClass() with the params under VersionDialogActivity.VERSION_PARAMS_KEY.
     */
    public static void startVersionCheck(Context context, VersionParams params) {
        if (debug) {
            Log.d("AllenChecker", "version dialog for " + params.getDownloadUrl());
        }
        Intent intent = new Intent(context, params.getCustomDownloadActivityClass());
        intent.putExtra(VersionDialogActivity.VERSION_PARAMS_KEY, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Nothing is in flight: the stand-in sends no check request and leaves downloads to the system.
     */
    public static void cancelMission() {
    }
}
