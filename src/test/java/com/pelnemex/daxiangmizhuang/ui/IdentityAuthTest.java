package com.pelnemex.daxiangmizhuang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.GuideActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.SplashActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTOperatorAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentIdentityAuth;
import com.welvarex.liveness.ui.LivenessActivity;
import com.welvirex.IDCardBothActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 7: auth centre, identity auth (ID card scan, liveness, face match) and identity correction. */
public class IdentityAuthTest extends AppTestBase {
    private static int users;
    private static long lastTap;

    @Before
    public void setUpDevice() {
        // ENCRYPT_PATH is fixed when FragmentIdentityAuth loads, while each test gets a new external storage folder:
        // point external storage at the folder the path names, where the liveness stand-in then writes its package.
        File root = new File(FragmentIdentityAuth.ENCRYPT_PATH).getParentFile().getParentFile();
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void newUserPassesIdentityAuthAndTheAuthCentreShowsIt() {
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("splash", splash::isFinishing);
        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor("enter", () -> guide.findViewById(R.id.tv_enter).isShown());
        guide.findViewById(R.id.tv_enter).performClick();
        MainActivity main = next(guide, MainActivity.class);
        waitFor("home", () -> screen(main).contains("首页"));
        main.findViewById(R.id.btn_confirm).performClick();
        logIn(next(main, LoanLoginActivity.class));
        waitFor("logged in", () -> Config.userInfo != null);
        main.findViewById(R.id.btn_confirm).performClick();
        AuthActivity centre = next(main, AuthActivity.class);
        waitFor("auth centre", () -> text(centre, R.id.txt_real_name_status).equals("未认证"));
        // the steps open in order: the operator step waits for identity
        centre.findViewById(R.id.panel_cert_phone_operator).performClick();
        waitFor("idle", () -> true);
        assertNull(fragment(centre, FragmentFYTOperatorAuth.class));
        centre.findViewById(R.id.panel_cert_real_name).performClick();
        waitFor("identity screen", () -> fragment(centre, FragmentIdentityAuth.class) != null);
        passIdentity(centre, "张三", idNumber());
        waitFor("operator step", () -> fragment(centre, FragmentFYTOperatorAuth.class) != null);
        centre.onBackPressed();
        waitFor("auth centre again", () -> text(centre, R.id.txt_real_name_status).equals("已认证"));
        assertEquals("张三", Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
        centre.findViewById(R.id.panel_cert_real_name).performClick();
        waitFor("idle", () -> true);
        assertNull(fragment(centre, FragmentIdentityAuth.class));
        centre.findViewById(R.id.panel_cert_phone_operator).performClick();
        waitFor("operator step from the centre", () -> fragment(centre, FragmentFYTOperatorAuth.class) != null);
    }

    @Test
    public void authCentreSendsALoggedOutUserToLogin() {
        AuthActivity centre = auth("auth", null);
        waitFor("login", centre::isFinishing);
        next(centre, LoanLoginActivity.class);
    }

    @Test
    public void cancelledScanBadIdNumberAndScanLimit() {
        AuthActivity host = identityScreen();
        tap(host.findViewById(R.id.rl_front_auth));
        Intent intent = started(host, IDCardBothActivity.class);
        IDCardBothActivity scanner = launch(IDCardBothActivity.class, intent);
        scanner.getWindow().getDecorView().findViewWithTag("cancel").performClick();
        Shadows.shadowOf(host).receiveResult(intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        assertEquals("扫描被取消", ShadowToast.getTextOfLatestToast());
        // a number whose check character is wrong is refused before the confirm dialog
        String bad = idNumber();
        bad = bad.substring(0, 17) + (bad.charAt(17) == '1' ? '2' : '1');
        scan(host, "李四", bad);
        waitForCardImages(host);
        tap(host.findViewById(R.id.btn_next));
        assertEquals("身份证号格式错误，请重新识别", ShadowToast.getTextOfLatestToast());
        // each finished scan uses one of the five a day
        for (int i = 0; i < 4; i++) scan(host, "李四", idNumber());
        tap(host.findViewById(R.id.rl_front_auth));
        waitFor("limit", () -> "身份证认证次数已达上限，请明天再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverRefusingTheUploadKeepsTheUserOnTheScreen() {
        String id = idNumber();
        AuthActivity first = identityScreen();
        passIdentity(first, "王五", id);
        waitFor("first user passed", () -> fragment(first, FragmentFYTOperatorAuth.class) != null);
        // a second account brings the same card: the server refuses the card data and images
        AuthActivity host = identityScreen();
        passIdentity(host, "王五", id);
        waitFor("refusal", () -> "该身份证已被其他账号认证".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment(host, FragmentFYTOperatorAuth.class));
        assertEquals("WaittingSubmit", Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard());
    }

    @Test
    public void identityCorrectionChecksTheNumberThenSubmits() {
        logIn(launch(LoanLoginActivity.class, new Intent().putExtra("type", "login")));
        String id = idNumber();
        String content = "{\"realName\":\"赵六\",\"idCard\":\"" + id + "\",\"gender\":\"男\",\"address\":\"北京市东城区1号\","
                + "\"birthday\":\"" + id.substring(6, 14) + "\",\"startDate\":\"2015.01.01\",\"endDate\":\"2035.01.01\"}";
        AuthActivity fix = auth("fix", content);
        assertEquals("确认信息", text(fix, R.id.txt_title));
        assertEquals(id, text(fix, R.id.edt_id));
        ((EditText) fix.findViewById(R.id.edt_id)).setText(id.substring(0, 16));
        tap(fix.findViewById(R.id.btn_confirm));
        assertEquals("身份证信息填写错误，请重新填写", ShadowToast.getTextOfLatestToast());
        ((EditText) fix.findViewById(R.id.edt_id)).setText(id);
        ((EditText) fix.findViewById(R.id.edt_name)).setText("赵陆");
        tap(fix.findViewById(R.id.btn_confirm));
        waitFor("operator step", () -> fragment(fix, FragmentFYTOperatorAuth.class) != null);
        AuthActivity centre = auth("auth", null);
        waitFor("auth centre", () -> text(centre, R.id.txt_real_name_status).equals("已认证"));
        assertEquals("赵陆", Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
    }

    private static AuthActivity auth(String type, String content) {
        return launch(AuthActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("type", type).putExtra("content", content));
    }

    /** A logged-in new user on AuthActivity type basic. */
    private static AuthActivity identityScreen() {
        logIn(launch(LoanLoginActivity.class, new Intent().putExtra("type", "login")));
        return auth("basic", null);
    }

    private static void logIn(LoanLoginActivity login) {
        String phone = String.format("1377%07d", ++users);
        ((EditText) login.findViewById(R.id.edt_tel)).setText(phone);
        login.findViewById(R.id.btn_code).performClick();
        waitFor("SMS code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", login::isFinishing);
    }

    /** Clicks a view the screens throttle to one click a second. */
    private static void tap(View v) {
        waitFor("throttle", () -> System.currentTimeMillis() > lastTap + 1100);
        v.performClick();
        lastTap = System.currentTimeMillis();
        waitFor("idle", () -> true);
    }

    /** Taps a card tile, fills the scanner stand-in and hands its result back. */
    private static void scan(Activity host, String name, String number) {
        tap(host.findViewById(R.id.rl_back_auth));
        Intent intent = started(host, IDCardBothActivity.class);
        IDCardBothActivity scanner = launch(IDCardBothActivity.class, intent);
        String[][] fields = {{"name", name}, {"sex", "男"}, {"nation", "汉"}, {"birth", number.substring(6, 14)},
                {"address", "北京市东城区1号"}, {"number", number}, {"authority", "北京市公安局"}, {"validity", "2015.01.01-2035.01.01"}};
        for (String[] f : fields) ((EditText) scanner.getWindow().getDecorView().findViewWithTag(f[0])).setText(f[1]);
        scanner.getWindow().getDecorView().findViewWithTag("ok").performClick();
        Shadows.shadowOf(host).receiveResult(intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        waitFor("card read", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The first scan's images are saved and shown on the card tiles. */
    private static void waitForCardImages(Activity host) {
        waitFor("card images", () -> String.valueOf(((DraweeView<?>) host.findViewById(R.id.ic_idcard_back_btn)).getController()).contains("back.png"));
    }

    private static void face(Activity host) {
        tap(host.findViewById(R.id.rl_face_auth));
        Intent intent = started(host, LivenessActivity.class);
        LivenessActivity live = launch(LivenessActivity.class, intent);
        live.getWindow().getDecorView().findViewWithTag("ok").performClick();
        Shadows.shadowOf(host).receiveResult(intent, Shadows.shadowOf(live).getResultCode(), Shadows.shadowOf(live).getResultIntent());
        waitFor("face done", () -> "已完成".equals(text(host, R.id.tv_face)));
    }

    /** Scan, liveness, "下一步", then confirm the read name and number. */
    private static void passIdentity(Activity host, String name, String number) {
        scan(host, name, number);
        waitForCardImages(host);
        face(host);
        tap(host.findViewById(R.id.btn_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", dialog.isShowing() && dialog.findViewById(R.id.btn_comfirm) != null);
        dialog.findViewById(R.id.btn_comfirm).performClick();
    }

    /** The intent of the next activity of the given class started for a result. */
    private static Intent started(Activity host, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            ShadowActivity.IntentForResult i = Shadows.shadowOf(host).getNextStartedActivityForResult();
            if (i != null && cls.getName().equals(i.intent.getComponent().getClassName())) found[0] = i.intent;
            return found[0] != null;
        });
        return found[0];
    }

    private static Object fragment(AuthActivity a, Class<?> cls) {
        return a.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A valid resident ID number, new for each call. */
    private static String idNumber() {
        int n = ++users;
        String s = String.format("1101051990%02d%02d%03d", 1 + n % 12, 1 + n / 12 % 28, n % 1000);
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}[i];
        return s + "10X98765432".charAt(sum % 11);
    }
}
