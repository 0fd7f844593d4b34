/*
 * Exercises the account flows end to end: SMS-code login, password login, registration, password
 * reset, password change, an expired session and logout, on both the current screens and the older
 * fragments. Helpers set up users directly against the server through publicCall, and read the
 * code the server issued with server.lastSmsCode, so a test can type the real code into the UI.
 * Each test then drives a screen with type and tap, passing the message it expects. It checks the
 * outcome in the app's stored state (Config fields, SPUtil keys) and by signing in on the server
 * again.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.RegisterActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentForgetPwd;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFytModifyPwd;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanRegister;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    /** The server's answer to a password login. */
    private static String signIn(String phone, String pwd) {
        // Returns only the resultMessage text, such as 成功 for the right password or 密码错误 for a
        // wrong one, which the asserts compare directly.
        return publicCall("signin", "cellphone", phone, "password", pwd).get("resultMessage").getAsString();
    }

    /** A user who registered with a password, not logged in. */
    private static String registered(String pwd) {
        String p = newPhone();
        // The Register-type code request has to come first, because signup sends the code the
        // server recorded for this number.
        publicCall("smsauth", "cellphone", p, "type", "Register");
        publicCall("signup", "cellphone", p, "vercode", server.lastSmsCode(p), "password", pwd, "refcode", Config.REF_CODE, "deviceType", "Android");
        return p;
    }

    private static String loggedIn(String pwd) {
        String p = registered(pwd);
        // keep is handed the sign-in response and the number; the tests using this helper then
        // open session-only screens directly, such as the change-password form that shows this
        // number.
        keep(publicCall("signin", "cellphone", p, "password", pwd), p);
        return p;
    }

    /** The orphan screens have no host of their own: they go into the login activity's container. */
    private static LoanLoginActivity host(BaseFragment f, int id) {
        // Opened with type none so the activity only supplies its container; loadRootFragment puts
        // the given screen into fl_container, and the wait on a view id unique to that screen
        // shows it has been inflated.
        LoanLoginActivity a = open(LoanLoginActivity.class, "none");
        a.loadRootFragment(R.id.fl_container, f);
        waitFor("screen", () -> a.findViewById(id) != null);
        return a;
    }

    private static String code(Activity a, int tel, int btn, String phone) {
        type(a, tel, phone);
        // The send tap must report 发送成功 before the code is read, since lastSmsCode returns the
        // newest code the server holds for the number.
        tap(a, btn, "发送成功");
        return server.lastSmsCode(phone);
    }

    @Test
    public void smsLoginFromALoginRequiredTap() {
        MainActivity main = launch(MainActivity.class, null);
        // Tapping the settings row with no session leads to LoanLoginActivity, the login-required
        // path.
        LoanLoginActivity login = next(meRow(main, R.id.ll_setting), LoanLoginActivity.class);
        String p = newPhone();
        // The SMS screen takes the code in edt_pwd, the same field id the password screen uses.
        type(login, R.id.edt_pwd, code(login, R.id.edt_tel, R.id.btn_code, p));
        // Once a code has been sent, the send button stays disabled for the countdown.
        assertFalse(login.findViewById(R.id.btn_code).isEnabled());
        tap(login, R.id.btn_login, "登录成功");
        assertTrue(login.isFinishing());
        assertEquals(p, SPUtil.getString(login, "USERNAME"));
        // The stored token equals the key the app now holds in Config.USER_KEY.
        assertEquals(Config.USER_KEY, SPUtil.getString(login, "TOKEN"));
        waitFor("user info", () -> Config.allUserAuthInfoEntity != null);
        // The me tab masks the middle of the number: for 13912345678 this waits for 139****5678.
        waitFor("me tab shows the user", () -> screen(main).contains(p.substring(0, 3) + "****" + p.substring(7)));
    }

    @Test
    public void smsLoginRefusesBadInputAndAnyButTheLatestCode() {
        LoanLoginActivity login = open(LoanLoginActivity.class, "login");
        // Each empty field is refused with its own message: first the phone number, then the code.
        tap(login, R.id.btn_code, "手机号码输入有误");
        String p = newPhone();
        type(login, R.id.edt_tel, p);
        tap(login, R.id.btn_login, "验证码不能为空");
        String first = code(login, R.id.edt_tel, R.id.btn_code, p);
        // Advances the main looper 61 seconds so the resend countdown runs out; otherwise the
        // second code request could not be tapped.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("countdown over", login.findViewById(R.id.btn_code).isEnabled());
        String latest = code(login, R.id.edt_tel, R.id.btn_code, p);
        // Types a code that is not the latest one: the first code if the server issued a new one,
        // otherwise the latest with its lowest bit flipped (4821 becomes 4820). Either way the
        // login has to fail.
        type(login, R.id.edt_pwd, first.equals(latest) ? String.valueOf(Integer.parseInt(latest) ^ 1) : first);
        tap(login, R.id.btn_login, "验证码错误");
        // A refused code must leave no user info behind.
        assertNull(Config.userInfo);
        type(login, R.id.edt_pwd, latest);
        tap(login, R.id.btn_login, "登录成功");
    }

    @Test
    public void passwordLoginFromTheSmsScreenWithLinksToRegisterAndReset() {
        String p = registered("secret1");
        LoanLoginActivity login = open(LoanLoginActivity.class, "login");
        tap(login.findViewById(R.id.btn_pwd_login));
        // btn_forget_pwd exists only on the password screen, so its presence or absence tells
        // which login mode is showing.
        waitFor("password login", () -> login.findViewById(R.id.btn_forget_pwd) != null);
        login.findViewById(R.id.btn_msg_login).performClick();
        waitFor("back to sms login", () -> login.findViewById(R.id.btn_forget_pwd) == null);
        tap(login.findViewById(R.id.btn_pwd_login));
        waitFor("password login again", () -> login.findViewById(R.id.btn_forget_pwd) != null);
        login.findViewById(R.id.btn_register).performClick();
        // Register and forgot-password both open MineActivity; only the type extra tells which
        // form it shows.
        assertEquals("register", next(login, MineActivity.class).getIntent().getStringExtra("type"));
        login.findViewById(R.id.btn_forget_pwd).performClick();
        assertEquals("forget", next(login, MineActivity.class).getIntent().getStringExtra("type"));
        type(login, R.id.edt_tel, p);
        type(login, R.id.edt_pwd, "secret2");
        // registered used secret1, so secret2 is refused first and the right password then
        // succeeds on the same screen.
        tap(login, R.id.btn_login, "密码错误");
        type(login, R.id.edt_pwd, "secret1");
        tap(login, R.id.btn_login, "登录成功");
        assertTrue(login.isFinishing());
        assertEquals(Config.userInfo.getUserId(), SPUtil.getString(login, "ID"));
        // Login also adds the user id to the alias_User set in the umeng_push preferences.
        assertTrue(login.getSharedPreferences("umeng_push", 0).getStringSet("alias_User", null).contains(Config.userInfo.getUserId()));
    }

    @Test
    public void registerChecksTheFormThenSignsUp() {
        MineActivity reg = open(MineActivity.class, "register");
        String p = newPhone();
        type(reg, R.id.edt_check_code, code(reg, R.id.edt_telphone, R.id.btn_check_code, p));
        type(reg, R.id.edt_pwd, "secret1");
        type(reg, R.id.edt_check_pwd, "secret9");
        // The password match is checked before the agreement box, so a mismatch is reported even
        // with the box unticked.
        tap(reg, R.id.btn_confirm, "密码与确认密码不相同");
        type(reg, R.id.edt_check_pwd, "secret1");
        tap(reg, R.id.btn_confirm, "未同意用户协议");
        reg.findViewById(R.id.tv_agreement).performClick();
        // The agreement link opens WebActivity with type register_agree; the box is then ticked
        // directly on the CheckBox.
        assertEquals("register_agree", next(reg, WebActivity.class).getIntent().getStringExtra("type"));
        ((CheckBox) reg.findViewById(R.id.chb_agreement)).setChecked(true);
        tap(reg, R.id.btn_confirm, "注册成功");
        assertTrue(reg.isFinishing());
        // A server sign-in proves the account exists with the password typed into the form.
        assertEquals("成功", signIn(p, "secret1"));
        MineActivity again = open(MineActivity.class, "register");
        type(again, R.id.edt_telphone, p);
        // A second registration for the same number is stopped at the code request.
        tap(again, R.id.btn_check_code, "该手机号已注册");
    }

    @Test
    public void resetForgottenPassword() {
        String p = registered("secret1");
        MineActivity forget = open(MineActivity.class, "forget");
        // The forget form calls its number field edt_phone, not edt_telphone as on the register
        // form.
        type(forget, R.id.edt_check_code, code(forget, R.id.edt_phone, R.id.btn_check_code, p));
        type(forget, R.id.edt_new_pwd, "secret2");
        type(forget, R.id.edt_check_pwd, "secret2");
        tap(forget, R.id.btn_confirm, "修改成功");
        assertTrue(forget.isFinishing());
        // After the reset, the old password must fail and the new one pass.
        assertEquals("密码错误", signIn(p, "secret1"));
        assertEquals("成功", signIn(p, "secret2"));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        String p = loggedIn("secret1");
        LoanLoginActivity modify = open(LoanLoginActivity.class, "modify");
        // The form shows the logged-in number masked, for example 139****5678 for 13912345678.
        assertEquals(p.substring(0, 3) + "****" + p.substring(7), text(modify, R.id.txt_phone));
        type(modify, R.id.edt_old_pwd, "secret9");
        type(modify, R.id.edt_newpwd, "secret2");
        type(modify, R.id.edt_check_pwd, "secret2");
        // A wrong old password is refused by the server; the right one then succeeds on the same
        // form.
        tap(modify, R.id.btn_confirm, "原密码错误");
        type(modify, R.id.edt_old_pwd, "secret1");
        tap(modify, R.id.btn_confirm, "修改成功");
        assertTrue(modify.isFinishing());
        assertEquals("成功", signIn(p, "secret2"));
    }

    @Test
    public void changePasswordNeedsALiveSession() {
        String p = loggedIn("secret1");
        // Replaces the session key so the server rejects it, while the user info stays set.
        Config.USER_KEY = "stale";
        LoanLoginActivity modify = open(LoanLoginActivity.class, "modify");
        type(modify, R.id.edt_old_pwd, "secret1");
        type(modify, R.id.edt_newpwd, "secret2");
        type(modify, R.id.edt_check_pwd, "secret2");
        tap(modify, R.id.btn_confirm, "登录状态失效");
        // The failed change leaves the password as it was.
        assertEquals("成功", signIn(p, "secret1"));
        MineActivity loan = open(MineActivity.class, "loan"); // a page that needs the session closes on that message
        waitFor("the loan page to close", loan::isFinishing);
        // With user info cleared, the modify screen toasts 异常错误 and finishes as soon as it opens.
        Config.userInfo = null;
        LoanLoginActivity none = open(LoanLoginActivity.class, "modify");
        assertEquals("异常错误", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        loggedIn("secret1");
        MineActivity setting = open(MineActivity.class, "setting");
        // Waits for the settings data to load before tapping logout.
        waitFor("settings", () -> Config.setting != null);
        setting.findViewById(R.id.btn_logout).performClick();
        // Logout opens login with type login and closes the settings screen.
        assertEquals("login", next(setting, LoanLoginActivity.class).getIntent().getStringExtra("type"));
        assertTrue(setting.isFinishing());
        assertNull(Config.userInfo);
        assertEquals("", Config.USER_KEY);
        // All three stored keys are joined into one string, so any value left behind shows up in
        // the failure message.
        assertEquals("", SPUtil.getString(setting, "TOKEN") + SPUtil.getString(setting, "ID") + SPUtil.getString(setting, "USERNAME"));
    }

    @Test
    public void olderAccountScreensRegisterResetAndChange() {
        RegisterActivity old = launch(RegisterActivity.class, null);
        // The older register screen carries the title 登录, and its back arrow closes it.
        assertEquals("登录", text(old, R.id.txt_title));
        old.findViewById(R.id.iv_back).performClick();
        assertTrue(old.isFinishing());

        // Each older fragment goes into a host, which waits on a view only that fragment has; here
        // it is the invite-code field.
        LoanLoginActivity host = host(FragmentLoanRegister.newInstance(new Bundle()), R.id.edt_invite_code);
        String p = newPhone();
        type(host, R.id.edt_check_code, code(host, R.id.edt_tel, R.id.btn_code, p));
        type(host, R.id.edt_pwd, "secret1");
        type(host, R.id.edt_check_pwd, "secret1");
        ((CheckBox) host.findViewById(R.id.chb_agreement)).setChecked(true);
        tap(host, R.id.btn_confirm, "注册成功");
        // A successful registration closes the host activity too.
        assertTrue(host.isFinishing());

        LoanLoginActivity host2 = host(FragmentForgetPwd.newInstance(new Bundle()), R.id.ll_forget);
        type(host2, R.id.edt_check_code, code(host2, R.id.edt_tel, R.id.btn_code, p));
        type(host2, R.id.edt_pwd, "secret2");
        type(host2, R.id.edt_check_pwd, "secret2");
        tap(host2, R.id.btn_confirm, "修改成功");
        assertEquals("成功", signIn(p, "secret2"));

        // The change-password fragment needs a session, so one is kept from a fresh sign-in with
        // the reset password.
        keep(publicCall("signin", "cellphone", p, "password", "secret2"), p);
        LoanLoginActivity host3 = host(FragmentFytModifyPwd.newInstance(new Bundle()), R.id.edt_original_pwd);
        type(host3, R.id.edt_original_pwd, "secret2");
        type(host3, R.id.edt_new_pwd, "secret3");
        type(host3, R.id.edt_check_pwd, "secret3");
        tap(host3, R.id.btn_confirm, "修改成功");
        assertEquals("成功", signIn(p, "secret3"));
    }
}
