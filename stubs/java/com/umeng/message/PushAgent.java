// Stand-in for Umeng push's PushAgent: no push service; app starts and aliases are recorded in SharedPreferences "umeng_push".
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;
    private final Context app;
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        app = context.getApplicationContext();
        preferences = app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        // one agent per application (a test host starts a new application per test)
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * Counts app starts under "app_start_count".
     */
    public void onAppStart() {
        preferences.edit().putInt("app_start_count", preferences.getInt("app_start_count", 0) + 1).apply();
    }

    /**
     * Adds the alias to the set stored under "alias_" + type, then calls back.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callBack.onMessage(false, "alias or type is empty");
            return;
        }
        Set<String> aliases = new HashSet<>(preferences.getStringSet("alias_" + type, new HashSet<String>()));
        aliases.add(alias);
        preferences.edit().putStringSet("alias_" + type, aliases).apply();
        callBack.onMessage(true, "alias added");
    }
}
