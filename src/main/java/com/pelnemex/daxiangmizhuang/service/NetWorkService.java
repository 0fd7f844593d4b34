/*
 * Listens for connectivity-change broadcasts and re-checks whether the internet is reachable. It
 * stores the answer in the shared Config.isNetWorkAvailable flag and posts "1" (reachable) or "0"
 * (not reachable) through the NetWorkEvent singleton for listeners elsewhere in the app.
 */
package com.pelnemex.daxiangmizhuang.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.event.NetWorkEvent;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;

public class NetWorkService extends BroadcastReceiver {

    private String Tag="ll_aution_NetWorkService";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored. The state comes from a fresh check rather than from
        // the intent's extras, so each event reports what is reachable now.
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            if(NetWorkIsAvailable.isInternetConnected(context)){
                Log.e(Tag,"网络从不可用变为可用");
                Config.isNetWorkAvailable=true;
                // 发送
                NetWorkEvent.getEvent().sendMessage("1");
            }else{
                Log.e(Tag,"网络从可用变为不可用");
                Config.isNetWorkAvailable=false;
                // 发送
                NetWorkEvent.getEvent().sendMessage("0");
            }
        }
    }



}
