/*
 * Walks through the verification steps a user completes before a loan: phone operator, Alipay, JD,
 * WeChat and QQ accounts, emergency contacts, and personal and company details. Each test sets up
 * a user with authedUser, opens AuthActivity through the auth centre or with a step type, and
 * fills the form with type and tap. It then reads the server's record through allInfo to check
 * what was stored. Confirmation dialogs are answered through moxie and pickers through popup. The
 * last test points the API url at an unreachable address to show that the salary picker depends on
 * settings that loaded earlier.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AuthStepsTest extends AppTestBase {
    @Test
    public void operatorFromTheAuthCentreLeadsToTheBankStep() {
        authedUser(1);
        AuthActivity auth = authCentre();
        auth.findViewById(R.id.panel_cert_phone_operator).performClick();
        // The operator step replaces the centre inside the same activity, so the wait is on its
        // title text.
        waitFor("operator step", () -> screen(auth).contains("运营商认证"));
        auth.findViewById(R.id.btn_confirm).performClick();
        // Accepting the dialog lets the operator step submit and move on to the bank card step.
        moxie(DialogInterface.BUTTON_POSITIVE);
        waitFor("bank step", () -> screen(auth).contains("银行卡认证"));
        auth.onBackPressed();
        // Back from the bank step returns to the centre, whose operator status must now read 已认证.
        waitFor("auth centre", () -> text(auth, R.id.txt_phone_operator_status).equals("已认证"));
        // cellphoneOperatorSecretSaved being true confirms the server recorded the operator step.
        assertTrue(allInfo().getAsJsonObject("advanceInfo").get("cellphoneOperatorSecretSaved").getAsBoolean());
    }

    @Test
    public void operatorNeedsIdentityAndARefusedRunSubmitsNothing() {
        newSession();
        AuthActivity a = step("phone");
        a.findViewById(R.id.btn_confirm).performClick();
        // Before identity has been verified, the confirm button only toasts 请先完成实名认证.
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        authedUser(1);
        AuthActivity b = step("phone");
        tap(b.findViewById(R.id.btn_confirm));
        // Declining the dialog keeps the operator step on screen and leaves the flag false;
        // accepting on a second try still reaches the bank step.
        moxie(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(b).contains("运营商认证"));
        assertFalse(allInfo().getAsJsonObject("advanceInfo").get("cellphoneOperatorSecretSaved").getAsBoolean());
        tap(b.findViewById(R.id.btn_confirm));
        moxie(DialogInterface.BUTTON_POSITIVE);
        waitFor("bank step", () -> screen(b).contains("银行卡认证"));
    }

    @Test
    public void alipayFromTheAuthCentre() {
        authedUser(3);
        AuthActivity auth = authCentre();
        auth.findViewById(R.id.panel_cert_zfb).performClick();
        waitFor("alipay step", () -> screen(auth).contains("支付宝认证"));
        type(auth, R.id.edt_account, "zhangsan@example.com");
        auth.findViewById(R.id.btn_confirm).performClick();
        // The account field alone is not enough: the screen then asks for the Alipay password.
        assertEquals("请输入支付宝密码", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.edt_pwd, "secret1");
        auth.findViewById(R.id.btn_confirm).performClick();
        // Both the centre title and the Alipay status label must update before the server record
        // is checked.
        waitFor("auth centre", () -> screen(auth).contains("认证中心") && text(auth, R.id.txt_zfb_status).equals("已认证"));
        assertEquals("Success", allInfo().getAsJsonObject("authState").get("alipay").getAsString());
    }

    @Test
    public void jdWechatAndQqAccounts() {
        authedUser(1);
        // Each row holds a step type, its screen title and the account to type; all three steps
        // use the same form ids.
        for (String[] step : new String[][]{{"jd", "京东认证", "jd_zhang"}, {"wechat", "微信认证", "wx_zhang"}, {"qq", "QQ认证", "12345678"}}) {
            AuthActivity a = step(step[0]);
            assertTrue(screen(a), screen(a).contains(step[1]));
            type(a, R.id.edt_account, step[2]);
            type(a, R.id.edt_pwd, "jdpass");
            a.findViewById(R.id.btn_confirm).performClick();
            // Each step closes itself after submitting and toasts 提交成功.
            waitFor(step[0], a::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
        // The comparison is on the JSON string, so the keys must also come in this order.
        assertEquals("{\"jdAccount\":\"jd_zhang\",\"weChat\":\"wx_zhang\",\"qq\":\"12345678\"}", allInfo().getAsJsonObject("extraInfo").toString());
    }

    @Test
    public void contactsFromTheLoanPageWithOneFromTheAddressBook() {
        authedUser(4);
        // A single address-book row, with the phone number written with a country prefix and
        // dashes.
        MatrixCursor book = new MatrixCursor(new String[]{"display_name", "data1"});
        book.addRow(new Object[]{"王五", "+86 139-0000-0002"});
        // Registers a provider under the contacts authority whose query returns that one row for
        // any uri.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return book; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        MainActivity main = startApp();
        // The home screen's confirm button leads to the loan page, which lists the emergency
        // contact as not filled.
        main.findViewById(R.id.btn_confirm).performClick();
        MineActivity loan = next(main, MineActivity.class);
        waitFor("loan page", () -> screen(loan).contains("紧急联系人 | 未填写"));
        loan.findViewById(R.id.rl_relation).performClick();
        AuthActivity a = next(loan, AuthActivity.class);
        waitFor("contacts", () -> screen(a).contains("联系人认证") && Config.SettingInfo != null);
        // Both contacts get the picker's default relationship and the same number, which the next
        // tap must refuse.
        for (int[] ids : new int[][]{{R.id.panel_person1_relatinship, R.id.edt_person1_name, R.id.edt_person1_phone},
                {R.id.panel_person2_relatinship, R.id.edt_person2_name, R.id.edt_person2_phone}}) {
            a.findViewById(ids[0]).performClick();
            // Confirming the popup without moving it keeps its first choice, which the final check
            // shows as Father.
            popup().findViewById(R.id.btn_confirm).performClick();
            type(a, ids[1], "李四");
            type(a, ids[2], "13900000001");
        }
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("两位联系人手机号不能相同", ShadowToast.getTextOfLatestToast());
        // The second contact is taken from the address book instead, where the list shows the
        // number normalised: +86 139-0000-0002 becomes 13900000002.
        a.findViewById(R.id.btn_go_to_contact2).performClick();
        waitFor("address book", () -> screen(a).contains("通讯录 | 王五 | 13900000002"));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Picking the row fills contact two and sets its relationship to 朋友, stored as Friend.
        waitFor("back", () -> screen(a).contains("朋友 | 王五 | 13900000002"));
        a.findViewById(R.id.btn_next).performClick();
        waitFor("submitted", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Config.isUpLoadContacted);
        JsonObject c = allInfo().getAsJsonObject("contact");
        // Joined into one string so a single assert checks both contacts' stored fields.
        assertEquals("Father 13900000001 Friend 王五 13900000002", String.join(" ", c.get("relationship1").getAsString(), c.get("cellPhone1").getAsString(),
                c.get("relationship2").getAsString(), c.get("realName2").getAsString(), c.get("cellPhone2").getAsString()));
    }

    @Test
    public void personAndCompanyInfoIsStored() {
        authedUser(1);
        AuthActivity a = step("personinfo");
        tap(a.findViewById(R.id.btn_next));
        // An empty form is refused at the first check, the company name.
        assertEquals("公司名称为空，请重新填写", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_company_name, "某某科技有限公司");
        a.findViewById(R.id.panel_city).performClick();
        // Closing the city popup still leaves its first entry, which is stored as 北京市 北京市 东城区.
        popup().findViewById(R.id.txt_close).performClick();
        type(a, R.id.edt_company_address, "中关村大街1号");
        type(a, R.id.edt_company_phone, "010-62345678");
        type(a, R.id.edt_company_position, "工程师");
        // The salary picker's choices come from SettingInfo, so the tap has to wait for it.
        waitFor("settings", () -> Config.SettingInfo != null);
        a.findViewById(R.id.panel_salary).performClick();
        // Confirming without scrolling stores the first salary band, 3000以下.
        popup().findViewById(R.id.btn_confirm).performClick();
        tap(a.findViewById(R.id.btn_next));
        waitFor("submitted", a::isFinishing);
        // realName is not typed on this form; it comes from the user that authedUser set up.
        JsonObject b = allInfo().getAsJsonObject("baseInfo");
        assertEquals("张三 某某科技有限公司 北京市 北京市 东城区 010-62345678 3000以下", String.join(" ", b.get("realName").getAsString(),
                b.get("companyName").getAsString(), b.get("companyCity").getAsString(), b.get("companyPhone").getAsString(), b.get("salary").getAsString()));
    }

    @Test
    public void salaryPickerWithoutTheSettingsSaysSo() {
        authedUser(1);
        startApp();
        String api = System.getProperty("loan.api.url");
        System.setProperty("loan.api.url", "http://127.0.0.1:1/"); // the settings request fails
        try {
            AuthActivity a = open(AuthActivity.class, "personinfo");
            // The failed settings request shows as a network toast; the salary tap then reports
            // that the configuration is missing.
            waitFor("settings failed", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            a.findViewById(R.id.panel_salary).performClick();
            assertEquals("获取配置信息失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the url even when an assert fails, so the following tests do not inherit
            // the unreachable address.
            System.setProperty("loan.api.url", api);
        }
    }

    // ---- helpers ----

    private static void moxie(int button) {
        // The dialog can appear after asynchronous work, so this waits until the latest alert
        // dialog is showing.
        waitFor("moxie", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Waits for the dialog to close so the caller sees the screen after the choice.
        waitFor("moxie closed", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** AuthActivity started with the given type, as the app starts it. */
    private static AuthActivity step(String type) {
        // startApp runs before the step is opened, as it does when the app itself starts this
        // screen.
        startApp();
        return open(AuthActivity.class, type);
    }
}
