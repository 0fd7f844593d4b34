package com.pelnemex.daxiangmizhuang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.VercodeLoginPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.GetCodePostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.VercodeLoginSignBean;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.LoanApiServer;
import standin.VendorServer;

import static org.junit.Assert.assertTrue;

/** Starts the stand-in servers once, points the app at them and resets the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static LoanApiServer server;
    protected static VendorServer vendor;

    @Before
    public void setUpServers() throws Exception {
        if (server == null) {
            server = LoanApiServer.start(0);
            vendor = VendorServer.start(0);
            System.setProperty("loan.api.url", server.baseUrl());
            System.setProperty("loan.web.url", server.webUrl());
            System.setProperty("vendor.api.url", vendor.baseUrl());
        }
        Config.userInfo = null;
        Config.USER_KEY = "";
        Config.allUserAuthInfoEntity = null;
        Config.setting = null;
        Config.SettingInfo = null;
        Config.payList = null;
        Config.BusinessInfo = null;
        Config.moxieEntity = null;
        Config.mp.clear();
        Config.AvailableCredit = Config.AllCredit = 2000;
        Config.IMEI = "";
        Field dialogs = DialogManager.class.getDeclaredField("instance"); // its loading dialog belongs to the last test's screen
        dialogs.setAccessible(true);
        dialogs.set(null, null);
    }

    /** Requests still running when a test ends must not answer into the next test's screens. */
    @After
    public void stopRequests() {
        RequestQueue queue = BaseApplication.getInstance().getQueue();
        queue.cancelAll((RequestQueue.RequestFilter) request -> true);
        queue.stop();
    }

    /** Posts a body the way the app's presenters do (VolleyUtil, the app's queue) and returns the reply. */
    protected static String apiPost(String service, Object body) {
        String[] reply = new String[1];
        VolleyUtil.getCommonPost(RuntimeEnvironment.getApplication(), "test", Config.getUrl() + "v1/service/do?name=" + service,
                new VolleyUtil.VolleyResponse() {
                    @Override public void onSuccess(String content) { reply[0] = content; }
                    @Override public void onFailure(String content) { reply[0] = "failure " + content; }
                    @Override public void onTimeOut(String content) { reply[0] = "timeout " + content; }
                    @Override public void setStringParams(Map<String, String> params) { }
                    @Override public String setJsonParams() { return new Gson().toJson(body); }
                    @Override public Map<String, String> setHead() { return HeaderUtil.makeNoSignHeader(); }
                }, BaseApplication.getInstance().getQueue());
        waitFor(service + " reply", () -> reply[0] != null);
        return reply[0];
    }

    private static int phones;

    /** A new user logged in by SMS code, stored as FragmentLoanLogin stores a session. */
    protected static LoginResultEntity newSession() {
        String phone = String.format("136%04d%04d", System.currentTimeMillis() % 10000, ++phones);
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        GetCodePostEntity code = new GetCodePostEntity();
        code.setCellphone(phone);
        code.setType("SignIn");
        code.setMerchantNo(Config.BUSINESS_NUMBER);
        code.setService(RequestUrl.CODE_ENUM);
        code.setTimestamp(t);
        code.setSignature(new GetCodePostSignBean(RequestUrl.CODE_ENUM, t, Config.BUSINESS_NUMBER, "SignIn", phone).getSign());
        apiPost(RequestUrl.CODE_ENUM, code);
        String vercode = server.lastSmsCode(phone);
        VercodeLoginPostBean login = new VercodeLoginPostBean();
        login.setService(RequestUrl.VERCOER_LOGIN_ENUM);
        login.setMerchantNo(Config.BUSINESS_NUMBER);
        login.setTimestamp(t);
        login.setCellphone(phone);
        login.setVercode(vercode);
        login.setRefcode(Config.REF_CODE);
        login.setDeviceType("Android");
        login.setSignature(new VercodeLoginSignBean(RequestUrl.VERCOER_LOGIN_ENUM, t, Config.BUSINESS_NUMBER, phone, vercode, Config.REF_CODE, "Android").getSign());
        LoginResultEntity user = new Gson().fromJson(apiPost(RequestUrl.VERCOER_LOGIN_ENUM, login), LoginResultEntity.class);
        user.setCellphone(phone);
        Config.userInfo = user;
        Config.USER_KEY = user.getToken();
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.putBoolean(app, "firstEnter", true);
        SPUtil.putString(app, "USERNAME", phone);
        SPUtil.putString(app, "TOKEN", user.getToken());
        SPUtil.putString(app, "ID", user.getUserId());
        return user;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; network replies come from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, i != null);
        assertTrue("started " + i.getComponent() + ", expected " + expected.getSimpleName(),
                i.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, i);
    }

    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static String screen(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }
}
