// Stand-in for versionchecklib's AllenChecker: no version request; opens the params' dialog activity.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {

    /**
     * The stand-in has no log to switch on.
     */
    public static void init(boolean debug) {
    }

    /**
     * Starts params.getCustomDownloadActivityClass() with the params under VersionDialogActivity.VERSION_PARAMS_KEY.
     */
    public static void startVersionCheck(Context context, VersionParams params) {
        context.startActivity(new Intent(context, params.getCustomDownloadActivityClass()).putExtra(VersionDialogActivity.VERSION_PARAMS_KEY, params));
    }

    /**
     * Nothing is in flight: the stand-in sends no check request and leaves downloads to the system.
     */
    public static void cancelMission() {
    }
}
