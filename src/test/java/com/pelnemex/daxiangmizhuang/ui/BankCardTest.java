package com.pelnemex.daxiangmizhuang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetBankUpDataResult;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.SplashActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTBankInfoAuth1;
import com.pelnemex.daxiangmizhuang.widgets.BottomBarTab;
import com.welvarex.bankcard.BankCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends AppTestBase {
    private static final String CARD1 = "6217001234567890122", CARD2 = "6225881234567890120";
    private static int counter;
    private String phone, userId, token, idNo;

    @Test
    public void firstBindingFromTheAuthCentreIsConfirmedAndLeadsToAlipay() {
        newUser();
        Activity main = startApp();
        main.findViewById(R.id.btn_confirm).performClick();
        AuthActivity auth = next(main, AuthActivity.class);
        waitFor("auth centre", () -> screen(auth).contains("认证中心") && !screen(auth).contains("加载中"));
        auth.findViewById(R.id.panel_cert_bank).performClick();
        waitFor("bank step", () -> screen(auth).contains("银行卡认证"));
        scan(auth, "中国建设银行", CARD1);
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).equals(CARD1));
        view(auth, R.id.btn_confirm).performClick();
        waitFor("alipay step", () -> screen(auth).contains("支付宝认证"));
        assertEquals("Success", bankState());
        assertEquals(CARD1, boundCard());
    }

    @Test
    public void myBankCardShowsTheCardAndRebindsOnce() {
        newUserWithCard();
        Activity main = startApp();
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "我的", View.FIND_VIEWS_WITH_TEXT);
        for (View v : tabs) if (v.getParent() instanceof BottomBarTab) ((View) v.getParent()).performClick();
        waitFor("me tab", () -> main.findViewById(R.id.ll_setting) != null && main.findViewById(R.id.ll_setting).isShown());
        main.findViewById(R.id.ll_setting).performClick();
        MineActivity mine = openMyBankCard(next(main, MineActivity.class));
        assertTrue(screen(mine), screen(mine).contains("中国建设银行 | 银行卡号 | " + CARD1 + " | 持卡人 | 张三"));
        view(mine, R.id.btn_confirm).performClick();
        waitFor("rebind screen", () -> screen(mine).contains("银行卡绑定"));
        scan(mine, "招商银行", CARD2);
        waitFor("card read", () -> text(mine, R.id.ed_bank_code).equals(CARD2));
        view(mine, R.id.btn_confirm).performClick();
        waitFor("back on my bank card", () -> screen(mine).contains("我的银行卡") && screen(mine).contains(CARD2));
        assertEquals(CARD2, boundCard());
        waitFor("rebind logged", () -> uses("bankCardRebind") == 1);
    }

    @Test
    public void bindingRefusesUnlistedBankBadCardBadPhoneSpentScansAndWrongConfirmCode() {
        newUser();
        startApp();
        AuthActivity auth = launch(AuthActivity.class, new Intent().putExtra("type", "bank"));
        waitFor("bank step", () -> !screen(auth).contains("加载中"));
        scan(auth, "某某银行", CARD1);
        waitFor("unlisted bank", () -> "暂不支持该行银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(auth, R.id.ed_bank_code));
        scan(auth, "中国建设银行", "6217001234567890123");
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).endsWith("123"));
        submitExpecting(auth, "银行卡号不正确，请重新识别");
        scan(auth, "中国建设银行", CARD1);
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).equals(CARD1));
        ((EditText) view(auth, R.id.ed_phone)).setText("12345678901");
        submitExpecting(auth, "持卡人手机不正确");
        waitFor("3 scans counted", () -> uses("bankCard") == 3);
        post("orcuselog", "useType", "bankCard", "useOnce", "true"); // 5 a day
        post("orcuselog", "useType", "bankCard", "useOnce", "true");
        pause();
        view(auth, R.id.ll_bank_code).performClick();
        waitFor("no scans left", () -> "银行卡认证次数已达上限，请明天再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextScan(auth));
        bankAuth(CARD1); // a pending binding, then a confirm that carries the wrong code
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFYTBankInfoAuth1) ((FragmentFYTBankInfoAuth1) f).showBankResult(true, "提交成功",
                    new Gson().fromJson("{needConfirm:'true',confirmContext:'123456'}", GetBankUpDataResult.class));
        }
        waitFor("refusal", () -> "绑卡信息已失效，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(auth).contains("银行卡认证"));
        assertEquals("WaittingSubmit", bankState());
    }

    @Test
    public void theRebindRefusesTheSameCardAndASecondRebind() {
        newUserWithCard();
        startApp();
        MineActivity mine = openMyBankCard(launch(MineActivity.class, new Intent().putExtra("type", "setting")));
        view(mine, R.id.btn_confirm).performClick();
        waitFor("rebind screen", () -> screen(mine).contains("银行卡绑定"));
        scan(mine, "中国建设银行", CARD1);
        waitFor("card read", () -> text(mine, R.id.ed_bank_code).equals(CARD1));
        submitExpecting(mine, "您已绑定该银行卡");
        bindByServer(CARD2); // the one rebind, made on another phone meanwhile
        post("orcuselog", "useType", "bankCardRebind", "useOnce", "true");
        scan(mine, "招商银行", "6214830000111122229");
        waitFor("card read", () -> text(mine, R.id.ed_bank_code).endsWith("229"));
        submitExpecting(mine, "只能重新绑定一次银行卡");
        assertEquals(CARD2, boundCard());
        mine.onBackPressed(); // back on my bank card, no second rebind is offered
        long end = System.currentTimeMillis() + 1000;
        waitFor("my bank card", () -> screen(mine).contains("我的银行卡") && System.currentTimeMillis() > end);
        assertTrue(screen(mine), !view(mine, R.id.btn_confirm).isShown() && !screen(mine).contains("只能重新绑定"));
    }

    // ---- helpers ----

    private MineActivity openMyBankCard(MineActivity mine) {
        waitFor("settings", () -> mine.findViewById(R.id.ll_my_bank).isShown());
        mine.findViewById(R.id.ll_my_bank).performClick();
        waitFor("rebind offer", () -> screen(mine).contains("只能重新绑定一次银行卡，请慎重考虑"));
        return mine;
    }

    // past the 500 ms in which the screens drop a second tap
    private static void pause() {
        long end = System.currentTimeMillis() + 600;
        waitFor("tap throttle", () -> System.currentTimeMillis() > end);
        ShadowToast.reset();
    }

    private void submitExpecting(Activity a, String toast) {
        pause();
        view(a, R.id.btn_confirm).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the card number row, lets the scanner stand-in read the card and hands its result back. */
    private void scan(Activity host, String bank, String number) {
        pause();
        view(host, R.id.ll_bank_code).performClick();
        Intent[] req = new Intent[1];
        waitFor("scanner", () -> (req[0] = nextScan(host)) != null);
        BankCardActivity scanner = launch(BankCardActivity.class, req[0]);
        ((EditText) scanner.getWindow().getDecorView().findViewWithTag("bankName")).setText(bank);
        ((EditText) scanner.getWindow().getDecorView().findViewWithTag("cardNumber")).setText(number);
        scanner.getWindow().getDecorView().findViewWithTag("ok").performClick();
        Shadows.shadowOf(host).receiveResult(req[0], Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
    }

    private static Intent nextScan(Activity a) {
        for (ShadowActivity.IntentForResult r; (r = Shadows.shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(BankCardActivity.class.getName())) return r.intent;
        }
        return null;
    }

    /** The view with this id on the top screen (the screens below stay in the window). */
    private static View view(Activity a, int id) {
        List<Fragment> f = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = f.size() - 1; i >= 0; i--) {
            if (f.get(i).getView() != null && f.get(i).getView().findViewById(id) != null) return f.get(i).getView().findViewById(id);
        }
        return a.findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** The stored session of the user, then the app from its splash to the main screen. */
    private Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SPUtil.putBoolean(app, "firstEnter", true);
        SPUtil.putString(app, "USERNAME", phone);
        SPUtil.putString(app, "TOKEN", token);
        SPUtil.putString(app, "ID", userId);
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("splash", splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class);
        waitFor("home", () -> screen(main).contains("首页"));
        return main;
    }

    /** A new user who passed identity and operator auth through the server's own endpoints. */
    private void newUser() {
        long n = System.nanoTime() / 1000 + ++counter;
        phone = String.format("137%08d", n % 100000000);
        idNo = String.format("11010119900%06dX", n % 1000000);
        userId = token = "";
        post("smsauth", "cellphone", phone, "type", "SignIn");
        JsonObject login = post("signin.vercode", "cellphone", phone, "vercode", server.lastSmsCode(phone), "refcode", "");
        userId = login.get("userId").getAsString();
        token = login.get("token").getAsString();
        String img = Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0}); // a JPEG head
        post("userinfo.idcard.auth", "realName", "张三", "idCard", idNo, "frontImage", img, "reverseImage", img, "handImage", img);
        String t = String.valueOf(System.currentTimeMillis());
        post("userinfo.advance.auth", "password", t, "timestamp", t);
    }

    private void newUserWithCard() {
        newUser();
        bindByServer(CARD1);
        post("userinfo.alipay.auth", "account", phone, "password", "secret");
    }

    private JsonObject bankAuth(String card) {
        return post("userinfo.bank.auth", "bankCode", "CCB", "bankName", "中国建设银行", "bankAccountNo", card, "bankRealName", "张三",
                "bankIdCard", idNo, "bankCellPhone", phone, "deviceType", "Android");
    }

    private void bindByServer(String card) {
        post("userinfo.bank.auth.confirm", "confirmContext", bankAuth(card).get("confirmContext").getAsString());
    }

    private String bankState() {
        return post("userinfo.allinfo.get").getAsJsonObject("data").getAsJsonObject("authState").get("bank").getAsString();
    }

    private String boundCard() {
        return post("userinfo.allinfo.get").getAsJsonObject("data").getAsJsonObject("bank").get("bankAccountNo").getAsString();
    }

    private int uses(String type) {
        return post("orcuselog", "useType", type, "useOnce", "false").get("useCount").getAsInt();
    }

    /** A request to the loan API stand-in, signed the way the app's sign beans sign (images and confirmContext unsigned). */
    private JsonObject post(String service, String... kv) {
        Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        f.put("service", service);
        f.put("merchantNo", "YOUR_BUSINESS_NUMBER");
        f.put("timestamp", String.valueOf(System.currentTimeMillis()));
        f.put("userId", userId);
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
        StringBuilder s = new StringBuilder(), hex = new StringBuilder();
        f.forEach((k, v) -> {
            if (!v.isEmpty() && !k.endsWith("Image") && !k.equals("confirmContext")) s.append(k).append('=').append(v).append('&');
        });
        s.append("key=").append(userId.isEmpty() ? "" : token + ".").append("YOUR_BUSINESS_KEY");
        JsonObject body = new JsonObject();
        f.forEach(body::addProperty);
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            body.addProperty("signature", hex.toString());
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v1/service/do?name=" + service).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(service + ": " + r, "0", r.get("resultCode").getAsString());
            return r;
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }
}
