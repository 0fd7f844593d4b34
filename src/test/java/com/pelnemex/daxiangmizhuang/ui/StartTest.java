/*
 * Tests the app's start-up path: first-run routing through the guide, reaching the main screen
 * from a stored session, wiping a session the server refuses, and the version and notice checks
 * run at start. Sessions are stored through SPUtil under fixed keys and Config's static fields are
 * cleared to mimic a fresh process. The update test edits the test server's app JSON in place and
 * puts the saved fields back afterwards. started() checks the intents an activity starts and, for
 * the notice page, also launches it and checks the notice text.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.CustomVersionDialogActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: splash routing, the guide, the main screen, the update check and the notices. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenMain() {
        MainActivity main = firstStart();
        // The first start sets the "firstEnter" flag, which routes later starts past the guide.
        assertTrue(SPUtil.getBoolean(main, "firstEnter"));
    }

    @Test
    public void storedSessionReachesMainWithTheCreditFromTheServer() {
        newSession();
        // Clearing the in-memory user and key leaves only what SPUtil stored, so the app must
        // rebuild the session from storage.
        Config.userInfo = null; // a new process: only the stored session is left
        Config.USER_KEY = "";
        MainActivity main = startApp();
        waitFor("credit on the home tab", () -> screen(main).contains("3000"));
        assertNotNull(Config.allUserAuthInfoEntity);
        // A new user has not finished auth, so the home button asks them to authenticate.
        assertEquals("去认证", text(main, R.id.btn_confirm));
    }

    @Test
    public void refusedStoredSessionIsWiped() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SPUtil.putBoolean(app, "firstEnter", true);
        SPUtil.putString(app, "USERNAME", "13600000000");
        SPUtil.putString(app, "TOKEN", "expired-token");
        SPUtil.putString(app, "ID", "999999");
        startApp();
        // After the server refuses the stored token, the token and id are reset to empty strings
        // so the next start begins logged out.
        assertEquals("", SPUtil.getString(app, "TOKEN"));
        assertEquals("", SPUtil.getString(app, "ID"));
    }

    @Test
    public void newerVersionOpensTheUpdateDialogAndActiveNoticesOpenTheNoticePage() {
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "firstEnter", true);
        JsonObject app = server.androidApp();
        // The server's JSON is changed in place, so a deep copy is taken first to restore it in
        // finally.
        JsonObject saved = app.deepCopy();
        try {
            app.addProperty("version", "1.0.9");
            app.addProperty("url", server.webUrl() + "/web/help");
            MainActivity main = startApp();
            waitFor("update dialog", () -> started(main, CustomVersionDialogActivity.class));

            // A version of 1.0.0 raises no update, so this start goes on to the notice check; the
            // notice's window spans the present so the notice counts as active.
            app.addProperty("version", "1.0.0");
            JsonObject notice = new JsonObject();
            notice.addProperty("start", "2000-01-01 00:00:00");
            notice.addProperty("end", "2099-01-01 00:00:00");
            notice.addProperty("title", "维护公告");
            notice.addProperty("content", "系统将于今晚维护");
            JsonArray notices = new JsonArray();
            notices.add(notice);
            app.add("notices", notices);
            MainActivity again = startApp();
            waitFor("notice page", () -> started(again, OrderActivity.class));
        } finally {
            // Each saved field is written back; a key added during the test and not in the copy
            // stays on the object.
            for (String k : saved.keySet()) app.add(k, saved.get(k));
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, and waitFor calls started() many
     * times, so an intent seen in one call is kept here for later calls.
     */
    private static Intent lastStarted;

    private static boolean started(Activity from, Class<?> cls) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped so they do not replace the kept intent.
        if (i != null && i.getComponent() != null) lastStarted = i;
        if (lastStarted == null || !lastStarted.getComponent().getClassName().equals(cls.getName())) return false;
        if (cls == OrderActivity.class) {
            OrderActivity notice = launch(OrderActivity.class, lastStarted);
            waitFor("notice text", () -> screen(notice).contains("系统将于今晚维护"));
        }
        // Cleared after a match so the next check starts from intents started after this one.
        lastStarted = null;
        return true;
    }
}
