package com.pelnemex.daxiangmizhuang.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoginResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseSignBean;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.PayWebActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.SplashActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentOrderPay;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRenew;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRepayTwo;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepayTest extends AppTestBase {
    private static final List<String> UNSIGNED = List.of("frontImage", "reverseImage", "handImage", "signImage", "confirmContext");
    private static int seq;
    private String userId, orderId;

    @Test
    public void repayFromTheAppStartThroughThePayPage() throws Exception {
        newLoan(0);
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("splash", splash::isFinishing);
        MainActivity main = next(splash, MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        waitFor("me tab", () -> main.findViewById(R.id.ll_renewal) != null && main.findViewById(R.id.ll_renewal).isShown());
        main.findViewById(R.id.ll_renewal).performClick();
        MineActivity hub = openHub(next(main, MineActivity.class));
        hub.findViewById(R.id.rl_repay).performClick();
        waitFor("repay screen", () -> screen(hub).contains("1010元"));
        click(hub, FragmentOrderPay.class, R.id.btn_confirm);
        waitFor("pay method", () -> shows(hub, FragmentRepayTwo.class, "银行卡支付"));
        click(hub, FragmentRepayTwo.class, R.id.btn_confirm);
        waitFor("pay page", hub::isFinishing);
        PayWebActivity pay = next(hub, PayWebActivity.class);
        assertTrue(browse(pay).contains("待支付"));
        assertFalse(pay.isFinishing());
        assertEquals("WaittingRepay", detail().get("state").getAsString());
        assertTrue(server.markPaid(server.lastPaymentId()));
        browse(pay);
        assertTrue(pay.isFinishing());
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        assertEquals("Repaid", detail().get("state").getAsString());
    }

    @Test
    public void renewThroughThePayPageMovesTheDueDateAndShowsInTheHistory() throws Exception {
        newLoan(0);
        String due = detail().get("repayDate").getAsString().substring(0, 10), moved = LocalDate.parse(due).plusDays(6).toString();
        MineActivity hub = openHub(launchMine("repay_renew", null));
        hub.findViewById(R.id.rl_renew).performClick();
        waitFor("renew screen", () -> shows(hub, FragmentRenew.class, "7天", moved, "80.00元"));
        click(hub, FragmentRenew.class, R.id.btn_confirm);
        waitFor("renew pay", () -> shows(hub, FragmentRepayTwo.class, "扣款总额", "80.00", "银行卡支付"));
        click(hub, FragmentRepayTwo.class, R.id.rl_select_type);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.list_main)).setCurrentItem(1);
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor("chosen", () -> shows(hub, FragmentRepayTwo.class, "支付宝支付"));
        click(hub, FragmentRepayTwo.class, R.id.btn_confirm);
        waitFor("pay page", hub::isFinishing);
        PayWebActivity pay = next(hub, PayWebActivity.class);
        assertTrue(browse(pay).contains("续期支付"));
        server.markPaid(server.lastPaymentId());
        browse(pay);
        assertTrue(pay.isFinishing());
        JsonObject d = detail();
        assertEquals("WaittingRepay", d.get("state").getAsString());
        assertEquals(moved, d.get("repayDate").getAsString().substring(0, 10));

        JsonObject reply = new JsonObject();
        reply.add("data", d);
        MineActivity history = launchMine("renew_list", reply.toString());
        waitFor("history", () -> screen(history).contains("续期费：80元"));
        assertTrue(screen(history).contains("续期订单号：" + server.lastPaymentId()));
    }

    @Test
    public void offlineRepaymentPageShowsTheMerchantAccount() throws Exception {
        newLoan(0);
        MineActivity hub = openHub(launchMine("repay_renew", null));
        hub.findViewById(R.id.rl_offline_pay).performClick();
        WebActivity web = next(hub, WebActivity.class);
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.web_view));
        waitFor("offline page", () -> shadow.getLastLoadedUrl() != null);
        String page = get(shadow.getLastLoadedUrl());
        assertTrue(page, page.contains("线下还款") && page.contains("6222020200112233445"));
    }

    @Test
    public void paidRepaymentShowsInTheRecords() throws Exception {
        newLoan(0);
        api("order.repay", "orderId", orderId, "payTypeId", "2", "callback", Config.PayCallBackUrl);
        server.markPaid(server.lastPaymentId());
        MineActivity records = launchMine("repay_record", null);
        waitFor("records", () -> screen(records).contains("人工还款"));
        String s = screen(records);
        assertTrue(s, s.contains("1010.00 | 人工还款 | 已支付") && s.contains("计划还款 | 已关闭"));
    }

    /** No payment type chosen (the list could not be fetched): nothing is sent. */
    @Test
    public void repayNeedsAPaymentType() throws Exception {
        newLoan(0);
        MineActivity hub = openHub(launchMine("repay_renew", null));
        hub.findViewById(R.id.rl_repay).performClick();
        waitFor("repay screen", () -> top(hub, FragmentOrderPay.class) != null);
        String api = System.getProperty("loan.api.url"), paid = server.lastPaymentId();
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        System.setProperty("loan.api.url", "http://127.0.0.1:" + closed + "/api/");
        try {
            click(hub, FragmentOrderPay.class, R.id.btn_confirm);
            waitFor("pay screen", () -> top(hub, FragmentRepayTwo.class) != null);
            click(hub, FragmentRepayTwo.class, R.id.btn_confirm);
            waitFor("no type", () -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
            click(hub, FragmentRepayTwo.class, R.id.rl_select_type);
            waitFor("no list", () -> "获取支付方式失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("loan.api.url", api);
        }
        assertEquals(paid, server.lastPaymentId());
        assertFalse(hub.isFinishing());
    }

    /** Overdue fees come from the server, from the product's daily rates and its extra-fee days. */
    @Test
    public void overdueFeesFollowTheProductRates() throws Exception {
        newLoan(-11);
        MineActivity hub = openHub(launchMine("repay_renew", null));
        hub.findViewById(R.id.rl_repay).performClick();
        waitFor("repay screen", () -> top(hub, FragmentOrderPay.class) != null);
        assertTrue(shows(hub, FragmentOrderPay.class, "1100元", "已逾期5天", "50.00元", "40.00元", "1%", "3.0", "2%"));
        hub.onBackPressed();
        hub.findViewById(R.id.rl_renew).performClick();
        waitFor("renew screen", () -> top(hub, FragmentRenew.class) != null);
        click(hub, FragmentRenew.class, R.id.btn_confirm);
        waitFor("renew total", () -> shows(hub, FragmentRepayTwo.class, "170.00"));
    }

    // ---- helpers ----

    /** A user with every auth step done and a confirmed loan of product 1, through the server's endpoints; days shifts the server clock meanwhile. */
    private void newLoan(int days) throws Exception {
        server.advanceDays(days);
        try {
            LoginResultEntity u = newSession();
            userId = u.getUserId();
            String phone = u.getCellphone();
            String id = String.format("530102198807%06d", (System.currentTimeMillis() / 10 + ++seq) % 1000000), img = "iVBORw0KGgo=";
            api("userinfo.idcard.auth", "realName", "张三", "idCard", id, "gender", "男", "address", "昆明", "birthday", "19880701",
                    "startEndDate", "20200101-20400101", "nationality", "汉", "issue", "昆明市公安局", "frontImage", img, "reverseImage", img, "handImage", img);
            api("userinfo.advance.auth", "password", "");
            JsonObject bank = api("userinfo.bank.auth", "bankCode", "ICBC", "bankName", "中国工商银行", "bankAccountNo", "6222020200000001234",
                    "bankRealName", "张三", "bankIdCard", id, "bankCellPhone", phone, "deviceType", "Android");
            api("userinfo.bank.auth.confirm", "confirmContext", bank.get("confirmContext").getAsString());
            api("userinfo.alipay.auth", "account", phone, "password", "secret1");
            orderId = api("order.add", "productId", "1").get("orderId").getAsString();
            api("order.add.confirm", "orderId", orderId, "deviceType", "android", "deviceNo", "test", "signImage", img);
        } finally {
            server.advanceDays(-days);
        }
    }

    /** Posts a request signed as the app signs it; fails unless the server answers "0". An empty "password" is the timestamp. */
    private JsonObject api(String service, String... kv) throws Exception {
        String t = TimeUtils.getSignTime(System.currentTimeMillis());
        BaseSignBean sign = new BaseAuthSignBean(service, t, Config.BUSINESS_NUMBER, userId);
        JsonObject body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String v = kv[i].equals("password") && kv[i + 1].isEmpty() ? t : kv[i + 1];
            body.addProperty(kv[i], v);
            if (!UNSIGNED.contains(kv[i])) sign.maps.put(kv[i], v);
        }
        sign.maps.forEach(body::addProperty);
        body.addProperty("signature", sign.getSign());
        JsonObject r = JsonParser.parseString(apiPost(service, body)).getAsJsonObject();
        assertEquals(service + ": " + r, "0", r.get("resultCode").getAsString());
        return r;
    }

    private JsonObject detail() throws Exception {
        return api("order.details", "orderId", orderId).getAsJsonObject("data");
    }

    private static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Plays the browser behind the pay WebView: loads its page and reports a redirect as WebView does. */
    private static String browse(PayWebActivity pay) throws Exception {
        WebView web = pay.findViewById(R.id.main_webview);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        if (c.getResponseCode() / 100 == 3) {
            shadowOf(web).getWebViewClient().onPageStarted(web, c.getHeaderField("Location"), null);
            return "";
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static MineActivity launchMine(String type, String content) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtra("type", type).putExtra("content", content);
        return launch(MineActivity.class, i);
    }

    /** Waits until the hub has its loan: the merchant info shows the offline row and the loading dialog is gone. */
    private static MineActivity openHub(MineActivity hub) {
        waitFor("hub", () -> hub.findViewById(R.id.rl_offline_pay) != null && hub.findViewById(R.id.rl_offline_pay).isShown()
                && !ShadowDialog.getLatestDialog().isShowing());
        return hub;
    }

    private static View top(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.isVisible()) return f.getView();
        return null;
    }

    private static boolean shows(FragmentActivity a, Class<? extends Fragment> cls, String... s) {
        return top(a, cls) != null && texts(top(a, cls)).containsAll(List.of(s));
    }

    private static void click(FragmentActivity a, Class<? extends Fragment> cls, int id) {
        top(a, cls).findViewById(id).performClick();
        waitFor("click", () -> true);
    }
}
