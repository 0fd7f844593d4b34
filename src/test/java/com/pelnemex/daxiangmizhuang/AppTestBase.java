package com.pelnemex.daxiangmizhuang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.config.Config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
