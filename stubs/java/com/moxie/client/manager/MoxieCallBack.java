// Stand-in for the Moxie SDK's MoxieCallBack: task results and start errors.
package com.moxie.client.manager;

import android.util.Log;

import com.moxie.client.exception.MoxieException;

public abstract class MoxieCallBack {

    /**
     * Return true when the result was handled.
     */
    public abstract boolean callback(MoxieContext context, MoxieCallBackData data);

    public void onError(MoxieContext context, MoxieException e) {
        Log.e("MoxieSDK", String.valueOf(e));
    }
}
