/*
 * Tests identity auth through the auth centre: scanning the ID card with IDCardBothActivity,
 * liveness with LivenessActivity, confirming the read data, and the separate identity-correction
 * screen. The helpers build up the flow in layers: scan fills the card data, waitForCardImages
 * waits for the saved images, face completes liveness, and passIdentity adds the next-step tap and
 * dialog confirmation. Server-side limits and refusals are checked by the toast text and by the
 * auth state left in Config.allUserAuthInfoEntity. setUpStorage must run before each test so the
 * liveness package is written where FragmentIdentityAuth expects it.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.app.Activity;
import android.app.Dialog;

import com.facebook.drawee.view.DraweeView;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTOperatorAuth;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentIdentityAuth;
import com.welvarex.liveness.ui.LivenessActivity;
import com.welvirex.IDCardBothActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Auth centre, identity auth (ID card scan, liveness, face match) and identity correction. */
public class IdentityAuthTest extends AppTestBase {

    @Before
    public void setUpStorage() {
        // ENCRYPT_PATH is fixed when FragmentIdentityAuth loads, while each test gets a new external storage folder:
        // point external storage at the folder the path names, where the liveness stand-in then writes its package.
        File root = new File(FragmentIdentityAuth.ENCRYPT_PATH).getParentFile().getParentFile();
        // The folder must exist before it becomes external storage, or writes under ENCRYPT_PATH
        // would fail.
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    @Test
    public void newUserPassesIdentityAuthAndTheAuthCentreShowsIt() {
        MainActivity main = firstStart();
        main.findViewById(R.id.btn_confirm).performClick();
        logIn(next(main, LoanLoginActivity.class));
        waitFor("logged in", () -> Config.userInfo != null);
        tap(main.findViewById(R.id.btn_confirm));
        AuthActivity centre = next(main, AuthActivity.class);
        // "未认证" on the real-name row shows the centre has loaded the new user's unverified state.
        waitFor("auth centre", () -> text(centre, R.id.txt_real_name_status).equals("未认证"));
        // the steps open in order: the operator step waits for identity
        tap(centre.findViewById(R.id.panel_cert_phone_operator));
        // Tapping the operator panel before identity opens nothing.
        assertFalse(top(centre) instanceof FragmentFYTOperatorAuth);
        centre.findViewById(R.id.panel_cert_real_name).performClick();
        waitFor("identity screen", () -> top(centre) instanceof FragmentIdentityAuth);
        passIdentity(centre, "张三", idNumber());
        waitFor("operator step", () -> top(centre) instanceof FragmentFYTOperatorAuth);
        centre.onBackPressed();
        // Back at the centre, the real-name row now reads "已认证" and the cached name matches the
        // scan.
        waitFor("auth centre again", () -> text(centre, R.id.txt_real_name_status).equals("已认证"));
        assertEquals("张三", Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
        tap(centre.findViewById(R.id.panel_cert_real_name));
        assertFalse(top(centre) instanceof FragmentIdentityAuth);
        tap(centre.findViewById(R.id.panel_cert_phone_operator));
        waitFor("operator step from the centre", () -> top(centre) instanceof FragmentFYTOperatorAuth);
    }

    @Test
    public void authCentreSendsALoggedOutUserToLogin() {
        AuthActivity centre = open(AuthActivity.class, "auth");
        // A logged-out user is sent away: the centre finishes itself, and LoanLoginActivity must
        // be the next started activity.
        waitFor("login", centre::isFinishing);
        next(centre, LoanLoginActivity.class);
    }

    @Test
    public void cancelledScanBadIdNumberAndScanLimit() {
        AuthActivity host = identityScreen();
        tap(host.findViewById(R.id.rl_front_auth));
        standIn(host, IDCardBothActivity.class, "cancel");
        // A cancelled scan only shows this toast; the test does not count it against the limit.
        assertEquals("扫描被取消", ShadowToast.getTextOfLatestToast());
        // a number whose check character is wrong is refused before the confirm dialog
        String bad = idNumber();
        // Keeps the first 17 characters and swaps the 18th for '1', or for '2' when it already is
        // '1', so the check character is always wrong: "…X" becomes "…1".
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
        waitFor("first user passed", () -> top(first) instanceof FragmentFYTOperatorAuth);
        // a second account brings the same card: the server refuses the card data and images
        AuthActivity host = identityScreen();
        passIdentity(host, "王五", id);
        waitFor("refusal", () -> "该身份证已被其他账号认证".equals(ShadowToast.getTextOfLatestToast()));
        // The refused user stays on identity, and the state below stays WaittingSubmit.
        assertFalse(top(host) instanceof FragmentFYTOperatorAuth);
        assertEquals("WaittingSubmit", Config.allUserAuthInfoEntity.getData().getAuthState().getIdCard());
    }

    @Test
    public void confirmingTheSavedDataWithoutANewScanNeedsAFaceUse() {
        AuthActivity first = identityScreen();
        passIdentity(first, "王五", idNumber());
        waitFor("passed", () -> top(first) instanceof FragmentFYTOperatorAuth);
        // Spends all five of the day's face uses, so confirming the saved data, which needs a new
        // face use, is refused.
        for (int i = 0; i < 5; i++) api("orcuselog", "useType", "face", "useOnce", "true");
        // Type "basic" reopens identity with the saved card and face images loaded instead of a
        // fresh scan.
        AuthActivity again = open(AuthActivity.class, "basic");
        waitForCardImages(again);
        // The face tile's controller names hand.png once the saved face image is shown.
        waitFor("face image", () -> String.valueOf(((DraweeView<?>) again.findViewById(R.id.iv_face_auth)).getController()).contains("hand.png"));
        tap(again.findViewById(R.id.btn_next));
        // Confirms the read name and number; the id is spelled btn_comfirm in the layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        waitFor("face limit", () -> "人脸识别次数已达上限，请明天再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(top(again) instanceof FragmentFYTOperatorAuth);
    }

    @Test
    public void identityCorrectionChecksTheNumberThenSubmits() {
        logIn(open(LoanLoginActivity.class, "login"));
        String id = idNumber();
        // The birthday is characters 6 to 13 of the 18-character ID number, the eight-digit birth
        // date, so it stays consistent with the number.
        String content = "{\"realName\":\"赵六\",\"idCard\":\"" + id + "\",\"gender\":\"男\",\"address\":\"北京市东城区1号\","
                + "\"birthday\":\"" + id.substring(6, 14) + "\",\"startDate\":\"2015.01.01\",\"endDate\":\"2035.01.01\"}";
        AuthActivity fix = open(AuthActivity.class, "fix", content);
        assertEquals("确认信息", text(fix, R.id.txt_title));
        assertEquals(id, text(fix, R.id.edt_id));
        // A 16-character number is refused before anything is sent.
        type(fix, R.id.edt_id, id.substring(0, 16));
        tap(fix.findViewById(R.id.btn_confirm));
        assertEquals("身份证信息填写错误，请重新填写", ShadowToast.getTextOfLatestToast());
        type(fix, R.id.edt_id, id);
        type(fix, R.id.edt_name, "赵陆");
        tap(fix.findViewById(R.id.btn_confirm));
        waitFor("operator step", () -> top(fix) instanceof FragmentFYTOperatorAuth);
        AuthActivity centre = open(AuthActivity.class, "auth");
        waitFor("auth centre", () -> text(centre, R.id.txt_real_name_status).equals("已认证"));
        assertEquals("赵陆", Config.allUserAuthInfoEntity.getData().getIdCard().getRealName());
    }

    /** A logged-in new user on AuthActivity type basic. */
    private static AuthActivity identityScreen() {
        logIn(open(LoanLoginActivity.class, "login"));
        // Type "basic" opens the identity step for this freshly logged-in user.
        return open(AuthActivity.class, "basic");
    }

    /** Taps a card tile, fills the scanner stand-in and hands its result back. */
    private static void scan(Activity host, String name, String number) {
        // Scans start from the back tile; the cancel and limit checks use the front tile.
        tap(host.findViewById(R.id.rl_back_auth));
        // The birth field is taken from the number, so the scan result always agrees with itself.
        standIn(host, IDCardBothActivity.class, "ok", "name", name, "sex", "男", "nation", "汉", "birth", number.substring(6, 14),
                "address", "北京市东城区1号", "number", number, "authority", "北京市公安局", "validity", "2015.01.01-2035.01.01");
        // The test treats the latest dialog closing as the sign that the card data was read.
        waitFor("card read", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The first scan's images are saved and shown on the card tiles. */
    private static void waitForCardImages(Activity host) {
        // The back tile's controller names back.png once the first scan's images are saved and
        // loaded.
        waitFor("card images", () -> String.valueOf(((DraweeView<?>) host.findViewById(R.id.ic_idcard_back_btn)).getController()).contains("back.png"));
    }

    private static void face(Activity host) {
        tap(host.findViewById(R.id.rl_face_auth));
        standIn(host, LivenessActivity.class, "ok");
        // tv_face reads "已完成" only after the liveness result is handled.
        waitFor("face done", () -> "已完成".equals(text(host, R.id.tv_face)));
    }

    /** Scan, liveness, "下一步", then confirm the read name and number. */
    private static void passIdentity(Activity host, String name, String number) {
        scan(host, name, number);
        waitForCardImages(host);
        face(host);
        tap(host.findViewById(R.id.btn_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if "下一步" did not lead to the confirm dialog, for example when a required
        // step is incomplete.
        assertTrue("no confirm dialog", dialog.isShowing() && dialog.findViewById(R.id.btn_comfirm) != null);
        dialog.findViewById(R.id.btn_comfirm).performClick();
    }
}
