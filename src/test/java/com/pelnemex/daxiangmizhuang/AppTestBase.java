package com.pelnemex.daxiangmizhuang;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseSignBean;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.GuideActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.SplashActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import standin.LoanApiServer;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the stand-in servers once, points the app at them, resets the app's static state; the steps the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A CCB card number that passes the Luhn check. */
    protected static final String CARD = "6217001234567821234";
    /** A one-pixel PNG, for every image a request carries. */
    protected static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    protected static LoanApiServer server;
    protected static VendorServer vendor;
    private static int serial;
    /** Added to the clock RxView's throttles read: each tap() comes a second after the last, as a user's does. */
    private static long tapClock;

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
        Config.complaintTypeEntities = null;
        Config.isUpLoadContacted = false;
        Config.phoneContacts.clear();
        Config.AvailableCredit = Config.AllCredit = 2000;
        Config.IMEI = "";
        Field dialogs = DialogManager.class.getDeclaredField("instance"); // its loading dialog belongs to the last test's screen
        dialogs.setAccessible(true);
        dialogs.set(null, null);
        // the device: a phone with a device id, whose user allows what the app asks for
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864000000000001");
        RxJavaHooks.setOnComputationScheduler(s -> new Scheduler() {
            @Override public Worker createWorker() { return s.createWorker(); }
            @Override public long now() { return s.now() + tapClock; }
        });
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

    /** A request signed as the app's sign beans sign it, for the session's user or none; images and confirmContext unsigned. */
    private static JsonObject post(boolean user, String service, String... kv) {
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        BaseSignBean sign = user ? new BaseAuthSignBean(service, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId())
                : new BaseSignBean(service, t, Config.BUSINESS_NUMBER);
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i].endsWith("Image") || kv[i].equals("confirmContext")) body.addProperty(kv[i], kv[i + 1]);
            else sign.maps.put(kv[i], kv[i + 1]);
        }
        sign.maps.forEach(body::addProperty);
        body.addProperty("signature", sign.getSign());
        return JsonParser.parseString(apiPost(service, body)).getAsJsonObject();
    }

    /** A request without a session; the server's reply as it is. */
    protected static JsonObject publicCall(String service, String... kv) {
        return post(false, service, kv);
    }

    /** A request of the session's user, which the server must accept. */
    protected static JsonObject api(String service, String... kv) {
        JsonObject r = post(true, service, kv);
        assertEquals(service + ": " + r, "0", r.get("resultCode").getAsString());
        return r;
    }

    protected static JsonObject allInfo() {
        return api("userinfo.allinfo.get").getAsJsonObject("data");
    }

    protected static String newPhone() {
        return String.format("136%04d%04d", System.currentTimeMillis() % 10000, ++serial);
    }

    /** A valid resident ID number, new for each call. */
    protected static String idNumber() {
        int n = ++serial;
        String s = String.format("1101051990%02d%02d%03d", 1 + n % 12, 1 + n / 12 % 28, n % 1000);
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}[i];
        return s + "10X98765432".charAt(sum % 11);
    }

    /** Stores a login reply as the login screens store a session. */
    protected static LoginResultEntity keep(JsonObject reply, String phone) {
        LoginResultEntity user = new Gson().fromJson(reply, LoginResultEntity.class);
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

    /** A new user logged in by SMS code, the session stored. */
    protected static LoginResultEntity newSession() {
        String phone = newPhone();
        publicCall("smsauth", "cellphone", phone, "type", "SignIn");
        return keep(publicCall("signin.vercode", "cellphone", phone, "vercode", server.lastSmsCode(phone), "refcode", Config.REF_CODE,
                "deviceType", "Android"), phone);
    }

    /**
     * A new session whose user passed the first steps of the auth centre through the server's endpoints: identity, operator,
     * bank card, Alipay, contacts. Returns the user's ID number.
     */
    protected static String authedUser(int steps) {
        String phone = newSession().getCellphone(), id = idNumber();
        if (steps > 0) api("userinfo.idcard.auth", "realName", "张三", "idCard", id, "frontImage", PNG, "reverseImage", PNG, "handImage", PNG);
        if (steps > 1) api("userinfo.advance.auth", "password", "1", "timestamp", "1");
        if (steps > 2) bindCard(id, CARD);
        if (steps > 3) api("userinfo.alipay.auth", "account", phone, "password", "secret1");
        if (steps > 4) api("userinfo.contact.auth", "realName1", "李四", "relationship1", "父亲", "cellPhone1", "13800000001",
                "realName2", "王五", "relationship2", "朋友", "cellPhone2", "13800000002");
        return id;
    }

    /** A binding of the session user's card, waiting for its confirmation. */
    protected static JsonObject bankAuth(String id, String card) {
        return api("userinfo.bank.auth", "bankCode", "CCB", "bankName", "中国建设银行", "bankAccountNo", card, "bankRealName", "张三",
                "bankIdCard", id, "bankCellPhone", Config.userInfo.getCellphone());
    }

    protected static void bindCard(String id, String card) {
        api("userinfo.bank.auth.confirm", "confirmContext", bankAuth(id, card).get("confirmContext").getAsString());
    }

    /** A loan of this product taken and signed through the server's endpoints (as on another device); returns its id. */
    protected static String takeLoan(String productId) {
        String id = api("order.add", "productId", productId).get("orderId").getAsString();
        api("order.add.confirm", "orderId", id, "deviceType", "android", "deviceNo", "1", "signImage", PNG);
        return id;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; network replies come from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        settle();
    }

    /** Runs the main looper, then draws every window on the screen as a phone draws each frame: a screen that throws while drawn fails its test. */
    protected static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        c.setup();
        settle();
        return c.get();
    }

    protected static <T extends Activity> T open(Class<T> cls, String type) {
        return open(cls, type, null);
    }

    /** The host activity with its type (and content) extra, as the app starts its screens. */
    protected static <T extends Activity> T open(Class<T> cls, String type, String content) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("type", type).putExtra("content", content));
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

    /** The intent of the activity of this class that the host started for a result since the last look, or null. */
    protected static Intent startedForResult(Activity host, Class<?> cls) {
        for (ShadowActivity.IntentForResult r; (r = Shadows.shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            if (cls.getName().equals(r.intent.getComponent().getClassName())) return r.intent;
        }
        return null;
    }

    /** The stand-in screen the host started for a result: fills its tagged fields (tag, text, ...), taps a tagged button, hands the result back. */
    protected static void standIn(Activity host, Class<? extends Activity> cls, String button, String... fields) {
        Intent[] i = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (i[0] = startedForResult(host, cls)) != null);
        Activity a = launch(cls, i[0]);
        View root = a.getWindow().getDecorView();
        for (int k = 0; k < fields.length; k += 2) ((TextView) root.findViewWithTag(fields[k])).setText(fields[k + 1]);
        root.findViewWithTag(button).performClick();
        Shadows.shadowOf(host).receiveResult(i[0], Shadows.shadowOf(a).getResultCode(), Shadows.shadowOf(a).getResultIntent());
    }

    private static SplashActivity splash() {
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("the splash to move on", splash::isFinishing);
        return splash;
    }

    /** A first start: the splash, then the guide to the main screen. */
    protected static MainActivity firstStart() {
        return throughGuide(next(splash(), GuideActivity.class));
    }

    /** The guide paged to its end and entered: the main screen on its home tab. */
    protected static MainActivity throughGuide(GuideActivity guide) {
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor("the guide's last page", () -> guide.findViewById(R.id.tv_enter).isShown());
        guide.findViewById(R.id.tv_enter).performClick();
        MainActivity main = next(guide, MainActivity.class);
        waitFor("home tab", () -> screen(main).contains("首页"));
        return main;
    }

    /** The app from its splash to the main screen; with a stored session, once home has the user's auth state. */
    protected static MainActivity startApp() {
        SplashActivity splash = splash();
        Object restored = Config.allUserAuthInfoEntity;
        MainActivity main = next(splash, MainActivity.class);
        if (restored != null) waitFor("home's auth state", () -> Config.allUserAuthInfoEntity != restored);
        return main;
    }

    /** The auth centre opened from home after the app's start, for a user whose auth isn't complete. */
    protected static AuthActivity authCentre() {
        MainActivity main = startApp();
        main.findViewById(R.id.btn_confirm).performClick();
        AuthActivity auth = next(main, AuthActivity.class);
        waitFor("auth centre", () -> screen(auth).contains("认证中心") && !screen(auth).contains("加载中"));
        return auth;
    }

    /** The me tab of the main screen, then a row on it. */
    protected static MainActivity meRow(MainActivity main, int row) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        waitFor("me tab", () -> main.findViewById(row) != null && main.findViewById(row).isShown());
        tap(main.findViewById(row));
        return main;
    }

    /** A new user logs in by SMS code on the login screen; returns the phone. */
    protected static String logIn(LoanLoginActivity login) {
        String phone = newPhone();
        type(login, R.id.edt_tel, phone);
        login.findViewById(R.id.btn_code).performClick();
        waitFor("SMS code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.edt_pwd, server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);
        return phone;
    }

    /** A tap that RxView's throttle (one tap a view in up to a second) lets through, then the looper run. */
    protected static void tap(View v) {
        tapClock += 1000;
        v.performClick();
        settle();
    }

    /** Taps the view with this id on the top screen; the next toast must be this one. */
    protected static void tap(Activity a, int id, String toast) {
        int before = ShadowToast.shownToastCount();
        tap(view(a, id));
        waitFor(toast, () -> ShadowToast.shownToastCount() > before);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The screen on top: the last visible fragment (the ones below stay in the window). */
    protected static Fragment top(FragmentActivity a) {
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        for (int i = f.size() - 1; i >= 0; i--) if (f.get(i).isVisible()) return f.get(i);
        return null;
    }

    /** The view with this id on the topmost screen that has one. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity a, int id) {
        if (a instanceof FragmentActivity) {
            List<Fragment> f = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
            for (int i = f.size() - 1; i >= 0; i--) {
                View v = f.get(i).isVisible() ? f.get(i).getView().findViewById(id) : null;
                if (v != null) return (V) v;
            }
        }
        return a.findViewById(id);
    }

    protected static String text(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) view(a, id)).getText().toString());
        return String.join(" ", out);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /** The popup window shown last, drawn. */
    protected static View popup() {
        settle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
