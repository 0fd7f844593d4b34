package com.pelnemex.daxiangmizhuang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.SplashActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.MD5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AuthStepsTest extends AppTestBase {
    @Test
    public void operatorFromTheAuthCentreLeadsToTheBankStep() {
        user(1);
        Activity auth = authCentre();
        auth.findViewById(R.id.panel_cert_phone_operator).performClick();
        waitFor("operator step", () -> screen(auth).contains("运营商认证"));
        auth.findViewById(R.id.btn_confirm).performClick();
        moxie(DialogInterface.BUTTON_POSITIVE);
        waitFor("bank step", () -> screen(auth).contains("银行卡认证"));
        auth.onBackPressed();
        waitFor("auth centre", () -> text(auth, R.id.txt_phone_operator_status).equals("已认证"));
        assertTrue(info().getAsJsonObject("advanceInfo").get("cellphoneOperatorSecretSaved").getAsBoolean());
    }

    @Test
    public void operatorNeedsIdentityAndARefusedRunSubmitsNothing() {
        user(0);
        AuthActivity a = step("phone");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        user(1);
        AuthActivity b = step("phone");
        b.findViewById(R.id.btn_confirm).performClick();
        moxie(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(b).contains("运营商认证"));
        assertFalse(info().getAsJsonObject("advanceInfo").get("cellphoneOperatorSecretSaved").getAsBoolean());
        b.findViewById(R.id.btn_confirm).performClick();
        moxie(DialogInterface.BUTTON_POSITIVE);
        waitFor("bank step", () -> screen(b).contains("银行卡认证"));
    }

    @Test
    public void alipayFromTheAuthCentre() {
        user(3);
        Activity auth = authCentre();
        auth.findViewById(R.id.panel_cert_zfb).performClick();
        waitFor("alipay step", () -> screen(auth).contains("支付宝认证"));
        set(auth, R.id.edt_account, "zhangsan@example.com");
        auth.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入支付宝密码", ShadowToast.getTextOfLatestToast());
        set(auth, R.id.edt_pwd, "secret1");
        auth.findViewById(R.id.btn_confirm).performClick();
        waitFor("auth centre", () -> screen(auth).contains("认证中心") && text(auth, R.id.txt_zfb_status).equals("已认证"));
        assertEquals("Success", info().getAsJsonObject("authState").get("alipay").getAsString());
    }

    @Test
    public void jdWechatAndQqAccounts() {
        user(1);
        for (String[] step : new String[][]{{"jd", "京东认证", "jd_zhang"}, {"wechat", "微信认证", "wx_zhang"}, {"qq", "QQ认证", "12345678"}}) {
            AuthActivity a = step(step[0]);
            assertTrue(screen(a), screen(a).contains(step[1]));
            set(a, R.id.edt_account, step[2]);
            set(a, R.id.edt_pwd, "jdpass");
            a.findViewById(R.id.btn_confirm).performClick();
            waitFor(step[0], a::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("{\"jdAccount\":\"jd_zhang\",\"weChat\":\"wx_zhang\",\"qq\":\"12345678\"}", info().getAsJsonObject("extraInfo").toString());
    }

    @Test
    public void contactsFromTheLoanPageWithOneFromTheAddressBook() {
        user(4);
        MatrixCursor book = new MatrixCursor(new String[]{"display_name", "data1"});
        book.addRow(new Object[]{"王五", "+86 139-0000-0002"});
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return book; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        MainActivity main = startApp();
        main.findViewById(R.id.btn_confirm).performClick();
        MineActivity loan = next(main, MineActivity.class);
        waitFor("loan page", () -> screen(loan).contains("紧急联系人 | 未填写"));
        loan.findViewById(R.id.rl_relation).performClick();
        AuthActivity a = next(loan, AuthActivity.class);
        waitFor("contacts", () -> screen(a).contains("联系人认证") && Config.SettingInfo != null);
        for (int[] ids : new int[][]{{R.id.panel_person1_relatinship, R.id.edt_person1_name, R.id.edt_person1_phone},
                {R.id.panel_person2_relatinship, R.id.edt_person2_name, R.id.edt_person2_phone}}) {
            a.findViewById(ids[0]).performClick();
            popup().findViewById(R.id.btn_confirm).performClick();
            set(a, ids[1], "李四");
            set(a, ids[2], "13900000001");
        }
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("两位联系人手机号不能相同", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_go_to_contact2).performClick();
        waitFor("address book", () -> screen(a).contains("通讯录 | 王五 | 13900000002"));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        waitFor("back", () -> screen(a).contains("朋友 | 王五 | 13900000002"));
        a.findViewById(R.id.btn_next).performClick();
        waitFor("submitted", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Config.isUpLoadContacted);
        JsonObject c = info().getAsJsonObject("contact");
        assertEquals("Father 13900000001 Friend 王五 13900000002", String.join(" ", c.get("relationship1").getAsString(), c.get("cellPhone1").getAsString(),
                c.get("relationship2").getAsString(), c.get("realName2").getAsString(), c.get("cellPhone2").getAsString()));
    }

    @Test
    public void personAndCompanyInfoIsStored() throws Exception {
        user(1);
        AuthActivity a = step("personinfo");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("公司名称为空，请重新填写", ShadowToast.getTextOfLatestToast());
        set(a, R.id.edt_company_name, "某某科技有限公司");
        a.findViewById(R.id.panel_city).performClick();
        popup().findViewById(R.id.txt_close).performClick();
        set(a, R.id.edt_company_address, "中关村大街1号");
        set(a, R.id.edt_company_phone, "010-62345678");
        set(a, R.id.edt_company_position, "工程师");
        waitFor("settings", () -> Config.SettingInfo != null);
        a.findViewById(R.id.panel_salary).performClick();
        popup().findViewById(R.id.btn_confirm).performClick();
        Thread.sleep(300); // the next button lets one tap through per 200 ms
        a.findViewById(R.id.btn_next).performClick();
        waitFor("submitted", a::isFinishing);
        JsonObject b = info().getAsJsonObject("baseInfo");
        assertEquals("张三 某某科技有限公司 北京市 北京市 东城区 010-62345678 3000以下", String.join(" ", b.get("realName").getAsString(),
                b.get("companyName").getAsString(), b.get("companyCity").getAsString(), b.get("companyPhone").getAsString(), b.get("salary").getAsString()));
    }

    // ---- helpers ----

    private static void moxie(int button) {
        waitFor("moxie", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        waitFor("moxie closed", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A new logged-in user who passed the first n steps of the auth centre through the server's endpoints. */
    private void user(int steps) {
        newSession();
        Config.isUpLoadContacted = false;
        String img = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}), id = "6101131990" + Config.userInfo.getCellphone().substring(3);
        if (steps > 0) post("userinfo.idcard.auth", "realName", "张三", "idCard", id, "frontImage", img, "reverseImage", img, "handImage", img);
        if (steps > 1) post("userinfo.advance.auth", "password", "1", "timestamp", "1");
        if (steps > 2) {
            String ticket = post("userinfo.bank.auth", "bankCode", "ICBC", "bankName", "中国工商银行", "bankAccountNo", "6212261234567890123",
                    "bankRealName", "张三", "bankIdCard", id, "bankCellPhone", Config.userInfo.getCellphone()).get("confirmContext").getAsString();
            post("userinfo.bank.auth.confirm", "confirmContext", ticket);
        }
        if (steps > 3) post("userinfo.alipay.auth", "account", "zhangsan@example.com", "password", "secret1");
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The app from its splash (stored session) to the home screen. */
    private MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("splash", splash::isFinishing);
        Object restored = Config.allUserAuthInfoEntity;
        MainActivity main = next(splash, MainActivity.class);
        waitFor("home's auth state", () -> Config.allUserAuthInfoEntity != restored);
        return main;
    }

    /** AuthActivity started with the given type, as the app starts it. */
    private AuthActivity step(String type) {
        return launch(AuthActivity.class, new Intent(startApp(), AuthActivity.class).putExtra("type", type));
    }

    /** The auth centre opened from home. */
    private Activity authCentre() {
        MainActivity main = startApp();
        main.findViewById(R.id.btn_confirm).performClick();
        AuthActivity auth = next(main, AuthActivity.class);
        waitFor("auth centre", () -> screen(auth).contains("认证中心") && !screen(auth).contains("加载中"));
        return auth;
    }

    private JsonObject info() {
        return post("userinfo.allinfo.get").getAsJsonObject("data");
    }

    /** A request signed as the app's sign beans sign it (image fields and confirmContext unsigned). */
    private static JsonObject post(String service, String... kv) {
        Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        f.put("service", service);
        f.put("merchantNo", Config.BUSINESS_NUMBER);
        f.put("timestamp", String.valueOf(System.currentTimeMillis()));
        f.put("userId", Config.userInfo.getUserId());
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
        StringBuilder s = new StringBuilder();
        f.forEach((k, v) -> {
            if (!k.endsWith("Image") && !k.equals("confirmContext")) s.append(k).append('=').append(v).append('&');
        });
        JsonObject body = new Gson().toJsonTree(f).getAsJsonObject();
        body.addProperty("signature", CommonUtils.exChange(MD5Util.string2MD5(s + "key=" + Config.USER_KEY + "." + Config.BUSINESS_KEY)));
        JsonObject r = JsonParser.parseString(apiPost(service, body)).getAsJsonObject();
        assertEquals(service + ": " + r, "0", r.get("resultCode").getAsString());
        return r;
    }
}
