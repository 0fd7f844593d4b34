/*
 * Decides where the app goes at launch after a one-second delay. It opens the guide screen when
 * the firstEnter flag is not set, and MainActivity when no saved session exists; when a session is
 * saved, it runs a profile request that checks it before opening MainActivity. onCreate posts a
 * numbered message to a static Handler, handleMessage maps each code to a navigation or to
 * doLogin, and doLogin's network callbacks report back through that same handler. The flow shares
 * global state in Config (userInfo, USER_KEY, the network flag, the auth info) and the TOKEN,
 * USERNAME and ID preferences in SPUtil, and it clears both whenever the saved session cannot be
 * confirmed.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.manage.contact.ContactManager;
import com.pelnemex.daxiangmizhuang.mvp.entity.AllUserInfoEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.NetWorkIsAvailable;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SplashActivity extends Activity {

    private static final int START_LOGIN = 2873;
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Holds the activity only through a weak reference, so a delayed message still queued after
     * the activity finishes does not keep it reachable. It is created during construction on the
     * main thread, so its messages are handled there.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched again from the launcher while the task already exists
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // Finishing here keeps the existing task as it is instead of stacking a second splash
            // on top; no message is posted in this branch.
            finish();
        } else {
            // The result is only stored in the global flag for other screens; the launch path
            // below does not read it.
            if (NetWorkIsAvailable.isInternetConnected(SplashActivity.this)) {
                Config.isNetWorkAvailable = true;
            } else {
                Config.isNetWorkAvailable = false;
            }

            // When firstEnter is not true, message 4 leads to the guide screen. Nothing in this
            // file sets that flag.
            if (!SPUtil.getBoolean(this, "firstEnter")) {
                mHandler.sendEmptyMessageDelayed(4, 1000);
            } else {
                // USERNAME, TOKEN and ID must all be non-empty to count as a saved session. If any
                // one is empty, message 5 clears the globals and opens MainActivity without a
                // request. Every branch waits 1000 ms before acting.
                if (!TextUtils.isEmpty(SPUtil.getString(this, "USERNAME")) && !TextUtils.isEmpty(SPUtil.getString(this, "TOKEN")) && !TextUtils.isEmpty(SPUtil.getString(this, "ID"))) {
                    mHandler.sendEmptyMessageDelayed(6, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(5, 1000);
                }
            }


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty so Back does nothing while the splash waits; the activity ends only through the
     * navigation methods or the relaunch check.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Opens MainActivity with CLEAR_TOP, so an existing MainActivity in the task is reused and the
     * activities above it are removed. It then finishes the splash so Back cannot return to it.
     */
    private void jumpToLoginActivity() {
        Intent normalIntent = new Intent(this, MainActivity.class);
        normalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(normalIntent);
        finish();
    }

    private void jumpToGuideActivity() {
        Intent normalIntent = new Intent(this, GuideActivity.class);
        startActivity(normalIntent);
        finish();
    }

    /**
     * Rebuilds the session from saved preferences and checks it with the all-user-info request.
     * Config.userInfo must be filled before the request is queued, because setJsonParams reads the
     * user id from it.
     */
    private void doLogin() {
        String TOKEN = SPUtil.getString(this, "TOKEN");
        String ID = SPUtil.getString(this, "ID");
        String USERNAME = SPUtil.getString(this, "USERNAME");

        LoginResultEntity userInfo = new LoginResultEntity();
        userInfo.setToken(TOKEN);
        userInfo.setUserId(ID);
        userInfo.setCellphone(USERNAME);
        Config.userInfo = userInfo;
        // The saved token becomes the global USER_KEY before the server has confirmed it; every
        // failure path below resets it.
        Config.USER_KEY = TOKEN;

        VolleyUtil.VolleyResponse volleyPostResponse = new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "获取个人信息结果：" + content);
                try {
                    AllUserInfoEntity allUserInfoEntity = new Gson().fromJson(content, AllUserInfoEntity.class);

                    // Only a resultCode of "0" keeps the session. Any other code, an exception, a
                    // failure or a timeout wipes TOKEN, USERNAME and ID, so the next launch takes
                    // the no-session path (message 5).
                    if ("0".equals(allUserInfoEntity.getResultCode())) {

                        Config.allUserAuthInfoEntity = allUserInfoEntity;

                        // With no data or no auth state, the status defaults to WaittingSubmit;
                        // otherwise the overall state and its failure reason are copied from the
                        // response.
                        if (allUserInfoEntity.getData() == null || allUserInfoEntity.getData().getAuthState() == null) {
                            Config.userInfo.setAuthState("WaittingSubmit");
                        } else {
                            Config.userInfo.setAuthState(allUserInfoEntity.getData().getAuthState().getAllInfo());
                            Config.userInfo.setAuthFailedReason(allUserInfoEntity.getData().getAuthState().getAllInfoFailedReason());
                        }

                        // The real name is set only when an id-card block is present, so it can
                        // stay unset.
                        if (allUserInfoEntity.getData() != null && allUserInfoEntity.getData().getIdCard() != null) {
                            Config.userInfo.setRealName(allUserInfoEntity.getData().getIdCard().getRealName());
                        }
                        //通讯录未第一次上传
                        Config.isUpLoadContacted = false;
                        // Message 1 opens MainActivity without clearing anything.
                        mHandler.sendEmptyMessage(1);

                    } else {
                        //凭证失效，清除记录
                        Config.USER_KEY = "";
                        Config.userInfo = null;

                        SPUtil.putString(SplashActivity.this, "TOKEN", "");
                        SPUtil.putString(SplashActivity.this, "USERNAME", "");
                        SPUtil.putString(SplashActivity.this, "ID", "");

                        // Message 2 also clears ContactManager data before navigating.
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    Config.USER_KEY = "";
                    Config.userInfo = null;

                    SPUtil.putString(SplashActivity.this, "TOKEN", "");
                    SPUtil.putString(SplashActivity.this, "USERNAME", "");
                    SPUtil.putString(SplashActivity.this, "ID", "");

                    mHandler.sendEmptyMessage(2);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "获取个人信息失败:" + content);

                Config.USER_KEY = "";
                Config.userInfo = null;

                SPUtil.putString(SplashActivity.this, "TOKEN", "");
                SPUtil.putString(SplashActivity.this, "USERNAME", "");
                SPUtil.putString(SplashActivity.this, "ID", "");
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onTimeOut(String content) {
                Log.e("ll_rr", "获取个人信息超时");

                Config.USER_KEY = "";
                Config.userInfo = null;

                SPUtil.putString(SplashActivity.this, "TOKEN", "");
                SPUtil.putString(SplashActivity.this, "USERNAME", "");
                SPUtil.putString(SplashActivity.this, "ID", "");
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void setStringParams(Map<String, String> params) {

            }

            @Override
            public String setJsonParams() {
                // One timestamp feeds both the signature and the posted body, so the two must come
                // from this single call.
                String currentTime = TimeUtils.getSignTime(System.currentTimeMillis());
                // Signs over the service name, time, merchant number and user id. The user id
                // comes from Config.userInfo, which is set at the start of doLogin.
                BaseAuthSignBean signBean = new BaseAuthSignBean(RequestUrl.ALLUSERINFO_ENUM, currentTime, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());

                BaseAuthPostBean baseAuthPostBean = new BaseAuthPostBean();
                baseAuthPostBean.setSignature(signBean.getSign());
                baseAuthPostBean.setService(RequestUrl.ALLUSERINFO_ENUM);
                baseAuthPostBean.setMerchantNo(Config.BUSINESS_NUMBER);
                baseAuthPostBean.setTimestamp(currentTime);
                baseAuthPostBean.setUserId(Config.userInfo.getUserId());
                return new Gson().toJson(baseAuthPostBean);
            }

            @Override
            public Map<String, String> setHead() {
                // These headers carry no signature; it travels in the JSON body instead.
                return HeaderUtil.makeNoSignHeader();
            }
        };
        // Queued on the application's shared request queue with the tag "splash"; the outcome
        // arrives in one of the callbacks above.
        VolleyUtil.getCommonPost(this, "splash", Config.getUrl() + RequestUrl.ACTION_ALLUSERINFO, volleyPostResponse, BaseApplication.getInstance().getQueue());
    }

    /**
     * Static, so it holds no hidden reference to the activity. Codes: 1 opens MainActivity, 2 and
     * 5 clear the session and contacts and then open MainActivity, 4 clears them and opens the
     * guide, and 6 runs doLogin.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SplashActivity splashActivity1 = mActivity.get();
                    if (splashActivity1 != null) {
                        splashActivity1.jumpToLoginActivity();
                    }
                    break;
                case 2:
                    SplashActivity splashActivity2 = mActivity.get();
                    // The globals and contact data are cleared even when the activity is gone;
                    // only the navigation needs it.
                    Config.userInfo = null;
                    Config.USER_KEY = null;
                    ContactManager.getInstance().clearData();
                    if (splashActivity2 != null) {
                        splashActivity2.jumpToLoginActivity();
                    }
                    break;
                case 4:
                    SplashActivity splashActivity4 = mActivity.get();
                    Config.userInfo = null;
                    Config.USER_KEY = null;
                    ContactManager.getInstance().clearData();
                    if (splashActivity4 != null) {
                        splashActivity4.jumpToGuideActivity();
                    }
                    break;
                case 5:
                    SplashActivity splashActivity5 = mActivity.get();
                    Config.userInfo = null;
                    Config.USER_KEY = null;
                    ContactManager.getInstance().clearData();
                    if (splashActivity5 != null) {
                        splashActivity5.jumpToLoginActivity();
                    }
                    break;
                case 6:
                    SplashActivity splashActivity6 = mActivity.get();
                    if (splashActivity6 != null) {
                        // doLogin runs here on the main thread, about one second after onCreate.
                        splashActivity6.doLogin();
                    }
                    break;
                // Other codes are ignored.
                default:
                    break;
            }
        }
    }
}
