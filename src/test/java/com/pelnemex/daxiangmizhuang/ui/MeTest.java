/*
 * Drives the account-area screens of the loan app on Robolectric against the test server that
 * AppTestBase provides. Each test sets up a session (none, a new user, or a borrower with a loan),
 * opens a screen through MainActivity or directly by type, then waits for server-fed content
 * before it asserts. The message, settings, customer-service, web-page, FAQ, complaint and
 * feedback flows are covered. Waits are needed because screen text arrives from asynchronous
 * requests, and an assertion made before the response would see an empty or default screen.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.widgets.ServiceDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MeTest extends AppTestBase {

    /** A new session whose user passed every auth step and took a loan (so it has a message and a record). */
    private static void borrower() {
        // The user finishes all four auth steps before takeLoan, so the loan request is accepted
        // and the server produces a payout message and an order record that later assertions look
        // for.
        authedUser(4);
        takeLoan("1");
    }

    @Test
    public void messageListAndDetail() {
        borrower();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.btn_news).performClick();
        MineActivity news = next(main, MineActivity.class);
        waitFor("message list", () -> screen(news).contains("放款成功"));
        ((View) news.findViewById(R.id.txt_news_title).getParent()).performClick();
        MineActivity detail = next(news, MineActivity.class);
        String s = screen(detail);
        assertTrue(s, s.contains("消息中心") && s.contains("已放款至尾号1234"));
        // A MineActivity is built straight from an intent of type "message", as a notification
        // would open it, so the content is shown without going through the list.
        MineActivity linked = launch(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("type", "message").putExtra("title", "通知").putExtra("content", "还款说明见 http://localhost/help"));
        assertTrue("a text that mentions a link is shown as text", screen(linked).contains("还款说明见 http://localhost/help"));
    }

    @Test
    public void newUserHasNoMessagesNoBankRowNoPromotion() {
        newSession();
        // The listener can append URLs while the wait condition streams over the list, and a
        // copy-on-write list lets both happen without a ConcurrentModificationException.
        List<String> done = new CopyOnWriteArrayList<>();
        BaseApplication.getInstance().getQueue().addRequestFinishedListener(r -> done.add(r.getUrl()));
        MineActivity news = open(MineActivity.class, "news");
        waitFor("empty list", () -> news.findViewById(R.id.ll_empty).isShown());
        assertFalse(news.findViewById(R.id.recyclerView).isShown());
        MineActivity setting = open(MineActivity.class, "setting");
        // Both requests must have finished before the rows are checked; before the responses
        // arrive the rows are hidden anyway, so an earlier check would pass for the wrong reason.
        waitFor("auth info and records", () -> done.stream().filter(u -> u.endsWith("allinfo.get") || u.endsWith("order.list")).count() == 2);
        assertFalse(setting.findViewById(R.id.ll_my_bank).isShown() || setting.findViewById(R.id.ll_more).isShown());
    }

    @Test
    public void customerServiceDialsOrCopies() {
        MainActivity main = launch(MainActivity.class, null);
        // copied[i] is the clipboard text expected for pick i: none for the phone number, which
        // dials, the number without its "QQ:" prefix for the QQ entry, and the address as it is
        // for the mail entry.
        String[] picks = {"13800138000", "QQ:800800800", "service@loan.standin"}, copied = {null, "800800800", "service@loan.standin"};
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < picks.length; i++) {
            // The dialog open before the tap is remembered so the wait only ends once a new
            // ServiceDialog has replaced it.
            Dialog before = ShadowDialog.getLatestDialog();
            meRow(main, R.id.ll_service);
            waitFor("service dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ServiceDialog);
            TextView item = ShadowDialog.getLatestDialog().findViewById(new int[]{R.id.dialog_item1, R.id.dialog_item2, R.id.dialog_item3}[i]);
            assertEquals(picks[i], item.getText().toString());
            item.performClick();
            // Only picks 1 and 2 copy to the clipboard; pick 0 starts a dial intent, which is
            // checked after the loop.
            if (i > 0) assertEquals(copied[i], clip.getPrimaryClip().getItemAt(0).getText().toString());
        }
        // The dial intent was started in the first round, so it is the next started activity that
        // the shadow still holds.
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
    }

    @Test
    public void settingsShowBankCardAndOpenPromotion() throws Exception {
        borrower();
        MainActivity main = launch(MainActivity.class, null);
        MineActivity setting = next(meRow(main, R.id.ll_setting), MineActivity.class);
        // The promotion row only shows once the borrower's data has arrived, so the bank row is
        // checked after this wait rather than right after launch.
        waitFor("promotion row", () -> setting.findViewById(R.id.ll_more).isShown());
        assertTrue(setting.findViewById(R.id.ll_my_bank).isShown());
        setting.findViewById(R.id.ll_more).performClick();
        Intent browser = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The ACTION_VIEW URI points at the test server, so its page is fetched and checked for
        // the promotion heading.
        assertTrue(fetch(browser.getDataString()).contains("推荐有礼"));
    }

    @Test
    public void webPagesLoadWhatTheirBranchBuilds() throws Exception {
        // Each entry holds the page type, the expected title, and a text the loaded page must
        // contain.
        String[][] pages = {{"help", "帮助中心", "如何借款"}, {"rate", "费率查询", "费率说明"}, {"phone_agree", "运营商授权协议", "运营商授权协议"}};
        for (String[] p : pages) {
            WebActivity web = open(WebActivity.class, p[0]);
            WebView view = web.findViewById(R.id.web_view);
            // The URL is set asynchronously, so the loop waits for it before fetching the page it
            // names.
            waitFor(p[0] + " url", () -> Shadows.shadowOf(view).getLastLoadedUrl() != null);
            assertEquals(p[1], text(web, R.id.txt_title));
            String html = fetch(Shadows.shadowOf(view).getLastLoadedUrl());
            assertTrue(p[0] + ": " + html, html.contains(p[2]));
        }
        for (String[] p : new String[][]{{"up", "提额攻略"}, {"service", "联系客服"}}) { // these branches only set a title
            WebActivity web = open(WebActivity.class, p[0]);
            assertEquals(p[1], text(web, R.id.txt_title));
            assertNull(Shadows.shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        WebActivity msg = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("type", "message").putExtra("title", "通知").putExtra("url", "<p>内容</p>"));
        // For the "message" type the "url" extra is HTML, passed to loadDataWithBaseURL as page
        // data rather than loaded as an address.
        assertEquals("<p>内容</p>", Shadows.shadowOf((WebView) msg.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
        assertEquals("通知", text(msg, R.id.txt_title));
    }

    @Test
    public void helpAndFaq() {
        assertTrue(screen(open(MineActivity.class, "help")).contains("帮助中心"));
        MineActivity find = open(MineActivity.class, "find");
        // The question list comes from the server; the first ll_question row found is tapped, and
        // its answer appears in an AlertDialog.
        waitFor("questions", () -> screen(find).contains("【答疑】现金到账"));
        find.findViewById(R.id.ll_question).performClick();
        waitFor("answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("尽快规范被打开个半包", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void complaintNeedsTypeAndContent() {
        newSession();
        launch(MainActivity.class, null);
        // MainActivity fetches the complaint types into Config; the complaint screen builds its
        // radio buttons from them, so it is opened only after they exist.
        waitFor("complaint types", () -> Config.complaintTypeEntities != null);
        MineActivity c = open(MineActivity.class, "complaint");
        c.findViewById(R.id.btn_confirm).performClick();
        // Validation checks the type first and the content second, so each missing field gets its
        // own toast in that order.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        RadioGroup types = c.findViewById(R.id.rg_type);
        assertEquals("费用问题", ((TextView) types.getChildAt(1)).getText().toString());
        types.getChildAt(1).performClick();
        c.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        type(c, R.id.edt_content, "利息算错了");
        c.findViewById(R.id.btn_confirm).performClick();
        waitFor("complaint sent", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackNeedsContent() {
        newSession();
        MineActivity f = open(MineActivity.class, "feedback");
        // The feedback screen shows the service phone fetched from the server; waiting for it
        // makes sure the screen has finished loading before it is submitted.
        waitFor("service phones", () -> screen(f).contains("联系客服：13800138000"));
        f.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(f, R.id.edt_content, "希望增加提醒");
        f.findViewById(R.id.btn_confirm).performClick();
        waitFor("feedback sent", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
