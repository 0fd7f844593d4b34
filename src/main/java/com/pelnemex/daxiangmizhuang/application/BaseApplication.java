package com.pelnemex.daxiangmizhuang.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.umeng.message.PushAgent;

/**
 * The process-wide application: image pipeline, database, the shared request queue and push.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Screen width in pixels, filled at start-up.
     */
    public static int sWidthPix;

    private RequestQueue queue;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sWidthPix = getResources().getDisplayMetrics().widthPixels;
        Fresco.initialize(this);
        FlowManager.init(this);
    }

    /**
     * The one request queue every VolleyUtil call uses, created on first use.
     */
    public synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        return queue;
    }

    public PushAgent getPushAgent() {
        return PushAgent.getInstance(this);
    }
}
