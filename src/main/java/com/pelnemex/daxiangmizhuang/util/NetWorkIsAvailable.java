/*
 * Reports connectivity from the active network's info; a missing ConnectivityManager or no active
 * network counts as offline.
 */
package com.pelnemex.daxiangmizhuang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkIsAvailable {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated like having no network at all.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // True when there is no network: the callers show 网络异常 on true.
    public static boolean isNetWorkUnavailable(Context context) {
        return !isInternetConnected(context);
    }
}
