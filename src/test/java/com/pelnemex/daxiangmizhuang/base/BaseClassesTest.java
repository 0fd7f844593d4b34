/*
 * Drives real screens of the app under Robolectric to check the shared base behaviour: the
 * fragment back stack inside AuthActivity, and tab switching in MainActivity both by a back press
 * and by an EventBus post. It also checks that the presenter's destroyed flag follows the activity
 * lifecycle and that the login fragment's view fields get set. Each step waits on a condition with
 * waitFor rather than a fixed delay, because the screens fill in after they are shown.
 */
package com.pelnemex.daxiangmizhuang.base;

import android.content.Intent;

import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.base.BasePresenter;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentIdentityAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoadContainer;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanLogin;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentPersonContainer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The fragment stack, event delivery, presenter lifecycles and view bindings, as the app's screens use them. */
public class BaseClassesTest extends AppTestBase {

    @Test
    public void startPushesAFragmentAndBackPopsIt() {
        newSession();
        AuthActivity auth = open(AuthActivity.class, "auth");
        // Waits for both the fragment and its rendered text, so the real-name panel tapped next is
        // already on screen.
        waitFor("auth centre", () -> top(auth) instanceof FragmentFYTAuth && screen(auth).contains("认证"));
        auth.findViewById(R.id.panel_cert_real_name).performClick();
        waitFor("identity screen on top", () -> top(auth) instanceof FragmentIdentityAuth);
        // Back pops the pushed identity fragment instead of closing the activity, which the
        // isFinishing check below confirms.
        auth.onBackPressed();
        waitFor("popped back", () -> top(auth) instanceof FragmentFYTAuth);
        assertFalse(auth.isFinishing());
    }

    @Test
    public void backAtASecondTabRootGoesToTheFirstTabAndEventsReachTheScreen() {
        MainActivity main = launch(MainActivity.class, null);
        // Index 1 is the second tab, the one hosted by FragmentPersonContainer.
        main.coverTo(1);
        waitFor("me tab", () -> main.findFragment(FragmentPersonContainer.class).isVisible());
        // the me page itself hands back to the activity's double-press exit; the tab container goes to the first tab
        assertTrue(main.findFragment(FragmentPersonContainer.class).onBackPressedSupport());
        waitFor("home tab", () -> main.findFragment(FragmentLoadContainer.class).isVisible());

        main.coverTo(1);
        waitFor("me tab", () -> main.findFragment(FragmentPersonContainer.class).isVisible());
        DataSynEvent event = new DataSynEvent();
        event.setCommand("go index"); // MainActivity.doMainCallBack switches to the home tab
        // The event goes through the default bus to the screen; the wait below proves delivery
        // only by the tab change it causes.
        EventBus.getDefault().post(event);
        waitFor("home tab after the event", () -> main.findFragment(FragmentLoadContainer.class).isVisible());
    }

    @Test
    public void presenterIsToldWhenItsScreenIsDestroyed() throws Exception {
        // setup() takes the activity through create, start and resume, so the presenter exists
        // before the field is read.
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("type", "help")).setup();
        // The presenter field is private, so it is read by reflection; if the field is renamed
        // this test fails with NoSuchFieldException.
        Field f = WebActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        BasePresenter presenter = (BasePresenter) f.get(c.get());
        assertFalse(presenter.isDestory);
        // The flag must be false while the screen is live and turn true only after the full pause,
        // stop, destroy sequence.
        c.pause().stop().destroy();
        assertTrue(presenter.isDestory);
    }

    @Test
    public void boundScreenHasItsViewsSet() throws Exception {
        LoanLoginActivity login = open(LoanLoginActivity.class, "login");
        waitFor("login screen", () -> top(login) instanceof FragmentLoanLogin);
        // These names must match FragmentLoanLogin's declared fields; a null value means the
        // binding left that view unset.
        for (String name : new String[]{"btnLogin", "edtTel", "edtPwd", "btn_code"}) {
            Field f = FragmentLoanLogin.class.getDeclaredField(name);
            f.setAccessible(true);
            assertNotNull(name, f.get(top(login)));
        }
    }
}
