/*
 * Tests repayment, renewal, offline repayment and the repayment records against the test server,
 * starting from a loan created through the server's endpoints. newLoan stores the order id that
 * detail() and the direct API calls reuse, and it can shift the server clock while the loan is
 * made so the loan starts out due or overdue. The flows go through the repay hub
 * (FragmentRepayRenew), the amount and payment-type fragments, and PayWebActivity, whose page
 * browse() fetches the way a browser would. After the server is told a payment was made, another
 * browse() follows the redirect that ends the pay page, and the order state is read back from the
 * server.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.PayWebActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentOrderPay;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRenew;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRenewList;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRepayRenew;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentRepayTwo;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepayTest extends AppTestBase {
    /**
     * Set by newLoan and read by detail() and by the direct order.repay call; each test makes its
     * own loan, so the id never carries over between tests.
     */
    private String orderId;

    @Test
    public void repayFromTheAppStartThroughThePayPage() throws Exception {
        newLoan(0);
        // The hub is reached the way a user would, from the start screen through the me tab's
        // renewal row.
        MineActivity hub = openHub(next(meRow(startApp(), R.id.ll_renewal), MineActivity.class));
        hub.findViewById(R.id.rl_repay).performClick();
        waitFor("repay screen", () -> screen(hub).contains("1010元"));
        tap(view(hub, R.id.btn_confirm));
        waitFor("pay method", () -> shows(hub, FragmentRepayTwo.class, "银行卡支付"));
        tap(view(hub, R.id.btn_confirm));
        // Confirming the payment type closes the hub and starts PayWebActivity on the payment page
        // the server returned.
        waitFor("pay page", hub::isFinishing);
        PayWebActivity pay = next(hub, PayWebActivity.class);
        assertTrue(browse(pay).contains("待支付"));
        assertFalse(pay.isFinishing());
        // The pay page alone does not change the order; it stays WaittingRepay until the server
        // records the payment.
        assertEquals("WaittingRepay", detail().get("state").getAsString());
        assertTrue(server.markPaid(server.lastPaymentId()));
        // After markPaid, loading the page again gets a redirect, and reporting it to the
        // WebViewClient is what makes the pay page finish with its toast.
        browse(pay);
        assertTrue(pay.isFinishing());
        assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
        assertEquals("Repaid", detail().get("state").getAsString());
    }

    @Test
    public void renewThroughThePayPageMovesTheDueDateAndShowsInTheHistory() throws Exception {
        newLoan(0);
        // repayDate starts with its yyyy-MM-dd part, so the first 10 characters parse as a
        // LocalDate; the moved date is that date plus 6 days.
        String due = detail().get("repayDate").getAsString().substring(0, 10), moved = LocalDate.parse(due).plusDays(6).toString();
        MineActivity hub = openHub(open(MineActivity.class, "repay_renew"));
        hub.findViewById(R.id.rl_renew).performClick();
        waitFor("renew screen", () -> shows(hub, FragmentRenew.class, "7天", moved, "80.00元"));
        tap(view(hub, R.id.btn_confirm));
        waitFor("renew pay", () -> shows(hub, FragmentRepayTwo.class, "扣款总额", "80.00", "银行卡支付"));
        tap(view(hub, R.id.rl_select_type));
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.list_main)).setCurrentItem(1);
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor("chosen", () -> shows(hub, FragmentRepayTwo.class, "支付宝支付"));
        tap(view(hub, R.id.btn_confirm));
        waitFor("pay page", hub::isFinishing);
        PayWebActivity pay = next(hub, PayWebActivity.class);
        assertTrue(browse(pay).contains("续期支付"));
        ShadowWebView web = shadowOf((WebView) pay.findViewById(R.id.main_webview));
        web.pushEntryToHistory(web.getLastLoadedUrl()); // the browser's history: the pay page, then a page it links to
        web.pushEntryToHistory(web.getLastLoadedUrl());
        // Both the down and the up event are sent, because the back key is handled on one of the
        // two and each must come through.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back goes back a page", pay.isFinishing());
        server.markPaid(server.lastPaymentId());
        browse(pay);
        assertTrue(pay.isFinishing());
        JsonObject d = detail();
        // A renewal only moves the due date; the order stays WaittingRepay with its repayDate now
        // at the moved date.
        assertEquals("WaittingRepay", d.get("state").getAsString());
        assertEquals(moved, d.get("repayDate").getAsString().substring(0, 10));

        // me → 借款明细 → the order → 续期详情
        MineActivity records = next(meRow(startApp(), R.id.btn_borrow_form), MineActivity.class);
        waitFor("records", () -> ((RecyclerView) records.findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) records.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        waitFor("detail with its history row", () -> screen(records).startsWith("借款详情 | ") && screen(records).contains("续期详情"));
        tap(view(records, R.id.rl_help));
        // The renewal date shown in the history has to match createTime of the first
        // continuationList entry in the detail read after the payment.
        String renewed = d.getAsJsonArray("continuationList").get(0).getAsJsonObject().get("createTime").getAsString();
        // The renewal order number is the payment id the server issued for this renewal.
        waitFor("history", () -> shows(records, FragmentRenewList.class, "续期订单号：" + server.lastPaymentId(), "续期费：80元"));
        assertTrue(screen(records), screen(records).contains("续期日期：" + renewed));
    }

    @Test
    public void offlineRepaymentPageShowsTheMerchantAccount() throws Exception {
        newLoan(0);
        MineActivity hub = openHub(open(MineActivity.class, "repay_renew"));
        hub.findViewById(R.id.rl_offline_pay).performClick();
        WebActivity web = next(hub, WebActivity.class);
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.web_view));
        waitFor("offline page", () -> shadow.getLastLoadedUrl() != null);
        // The offline page is served by the test server, so its HTML is fetched and checked for
        // the heading and the merchant account number.
        String page = fetch(shadow.getLastLoadedUrl());
        assertTrue(page, page.contains("线下还款") && page.contains("6222020200112233445"));
    }

    @Test
    public void paidRepaymentShowsInTheRecords() {
        newLoan(0);
        // The repayment is created straight through the API with payment type 2, then marked paid,
        // without going through the pay screens.
        api("order.repay", "orderId", orderId, "payTypeId", "2", "callback", Config.PayCallBackUrl);
        server.markPaid(server.lastPaymentId());
        MineActivity records = open(MineActivity.class, "repay_record");
        waitFor("records", () -> screen(records).contains("人工还款"));
        String s = screen(records);
        // The screen text joins the row texts with " | ", so each expectation names one record's
        // amount, kind and state in order.
        assertTrue(s, s.contains("1010.00 | 人工还款 | 已支付") && s.contains("计划还款 | 已关闭"));
    }

    /** No payment type chosen (the list could not be fetched): nothing is sent. */
    @Test
    public void repayNeedsAPaymentType() throws Exception {
        newLoan(0);
        MineActivity hub = openHub(open(MineActivity.class, "repay_renew"));
        hub.findViewById(R.id.rl_repay).performClick();
        waitFor("repay screen", () -> top(hub) instanceof FragmentOrderPay);
        // The API URL and the last payment id are saved so the URL can be restored and the test
        // can show that no new payment was made.
        String api = System.getProperty("loan.api.url"), paid = server.lastPaymentId();
        int closed;
        // Binding to port 0 gets a free loopback port, and closing the socket leaves nothing
        // listening there, so requests to that port fail to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // While the property points at the closed port, the payment-type list cannot be fetched,
        // so no type is ever chosen.
        System.setProperty("loan.api.url", "http://127.0.0.1:" + closed + "/api/");
        try {
            tap(view(hub, R.id.btn_confirm));
            waitFor("pay screen", () -> top(hub) instanceof FragmentRepayTwo);
            tap(view(hub, R.id.btn_confirm));
            waitFor("no type", () -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
            tap(view(hub, R.id.rl_select_type));
            waitFor("no list", () -> "获取支付方式失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so later tests reach the real test server even if a wait fails.
            System.setProperty("loan.api.url", api);
        }
        // An unchanged last payment id shows that confirming without a type sent no repayment to
        // the server.
        assertEquals(paid, server.lastPaymentId());
        assertFalse(hub.isFinishing());
    }

    /** Overdue fees come from the server, from the product's daily rates and its extra-fee days; the renewal total also on a phone whose locale writes decimals with a comma. */
    @Test
    public void overdueFeesFollowTheProductRates() {
        // The loan is taken with the server clock 11 days behind, so by the present date it is
        // past due and carries overdue fees.
        newLoan(-11);
        MineActivity hub = openHub(open(MineActivity.class, "repay_renew"));
        hub.findViewById(R.id.rl_repay).performClick();
        waitFor("repay screen", () -> top(hub) instanceof FragmentOrderPay);
        assertTrue(shows(hub, FragmentOrderPay.class, "1100元", "已逾期5天", "50.00元", "40.00元", "1%", "3.0", "2%"));
        // Back returns from the repay fragment to the hub so the renewal row can be tapped.
        hub.onBackPressed();
        hub.findViewById(R.id.rl_renew).performClick();
        waitFor("renew screen", () -> top(hub) instanceof FragmentRenew);
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma, so showing "170.00" under it shows the
        // total is formatted with a point whatever the phone's locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            tap(view(hub, R.id.btn_confirm));
            waitFor("renew total", () -> shows(hub, FragmentRepayTwo.class, "170.00"));
        } finally {
            // The default locale is restored in finally because it is shared by every test in the
            // JVM.
            Locale.setDefault(locale);
        }
    }

    // ---- helpers ----

    /** A user with every auth step done and a confirmed loan of product 1, through the server's endpoints; days shifts the server clock meanwhile. */
    private void newLoan(int days) {
        // The clock is moved before the user and loan are made, so the loan's dates are counted
        // from the shifted day.
        server.advanceDays(days);
        try {
            authedUser(4);
            orderId = takeLoan("1");
        } finally {
            // Undone in finally so the rest of the test and later tests see the unshifted clock
            // even if creating the loan throws.
            server.advanceDays(-days);
        }
    }

    private JsonObject detail() {
        // Reads the stored order through order.details and returns its "data" object, which holds
        // fields such as state, repayDate and continuationList.
        return api("order.details", "orderId", orderId).getAsJsonObject("data");
    }

    /** Plays the browser behind the pay WebView: loads its page and reports a redirect as WebView does. */
    private static String browse(PayWebActivity pay) throws Exception {
        WebView web = pay.findViewById(R.id.main_webview);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so a redirect can be passed to the WebViewClient the way a
        // WebView reports it instead of being fetched.
        c.setInstanceFollowRedirects(false);
        // Any 3xx status is a redirect: for example 302 / 100 is 3. An empty string is then
        // returned because there is no page body.
        if (c.getResponseCode() / 100 == 3) {
            shadowOf(web).getWebViewClient().onPageStarted(web, c.getHeaderField("Location"), null);
            return "";
        }
        // Any other status returns the body as UTF-8 text; getInputStream throws for error
        // statuses, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Waits until the hub has its loan: the merchant info shows the offline row and the loading dialog is gone. */
    /** The hub once the merchant info and the due loan's detail (the screen's own entity) have arrived. */
    private static MineActivity openHub(MineActivity hub) {
        // The offline row shows once the merchant info has arrived, and the hub's entity field is
        // set once the loan detail has arrived; both are needed before the hub's rows can be used.
        waitFor("hub", () -> hub.findViewById(R.id.rl_offline_pay) != null && hub.findViewById(R.id.rl_offline_pay).isShown()
                && top(hub) instanceof FragmentRepayRenew && loaded((FragmentRepayRenew) top(hub)));
        return hub;
    }

    private static boolean loaded(FragmentRepayRenew hub) {
        try {
            // The fragment's private field is read by reflection; a missing or renamed field turns
            // into an AssertionError, so the test fails instead of waiting forever.
            Field entity = FragmentRepayRenew.class.getDeclaredField("entity");
            entity.setAccessible(true);
            return entity.get(hub) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shows(FragmentActivity a, Class<? extends Fragment> cls, String... s) {
        // True only when the top fragment is of the given class and its view's texts include every
        // given string; with no strings, only the class is checked.
        return cls.isInstance(top(a)) && texts(top(a).getView()).containsAll(List.of(s));
    }
}
