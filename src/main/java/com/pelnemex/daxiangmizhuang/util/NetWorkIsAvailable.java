package com.pelnemex.daxiangmizhuang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkIsAvailable {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Inverted on purpose: all callers read true as "no network" (they show 网络异常 on true).
    public static boolean isNetWorkConnected(Context context) {
        return !isInternetConnected(context);
    }
}
