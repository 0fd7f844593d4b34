/*
 * Tests the loan flow: choosing amount and term, signing, submitting, the agreement page, the loan
 * records list and detail, and the refusals. openLoan starts the loan page from home through an
 * ActivityController, so a test can later pause and resume it. Touch helpers drive the amount bar
 * and the signature pad with real MotionEvents. orders and field read the server's order list, so
 * each test checks what was actually created, not just the toast. Amounts follow the product table
 * checked in productsStoredOnceAndReadBackFromTheDatabase: 1000/7, 1000/14, 2000/7, 2000/14 and
 * 3000/14.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity_Table;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.OrderActivity;
import com.pelnemex.daxiangmizhuang.widgets.wheel.WheelView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoanTest extends AppTestBase {

    @Test
    public void applySignAndSubmit() {
        authedUser(5);
        // The phone-state permission is refused before the page opens, so the device id cannot be
        // read at start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MineActivity loan = openLoan(startApp()).get();
        // The multi-id text joins the views' texts with spaces: amount, term, interest and the
        // last figure.
        assertEquals("1000元 7天 10.00(元) 70.00(元)", text(loan, R.id.tv_loan_money, R.id.tv_loan_date, R.id.tv_loan_interest, R.id.tv_loan_actual));
        drag(loan, 1); // the stops are 1000, 2000 and 3000元
        // Both figures double with the amount, from 10.00/70.00 at 1000元 to 20.00/140.00 at 2000元
        // over 7 days.
        assertEquals("2000元 7天 20.00(元) 140.00(元)", text(loan, R.id.tv_loan_money, R.id.tv_loan_date, R.id.tv_loan_interest, R.id.tv_loan_actual));
        sign(loan);
        // The device id was refused at the start: the page asks for it again; once allowed, submit goes through.
        tap(loan, R.id.btn_confirm, "设备信息获取失败，请重试");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Hands the grant straight to the top fragment with request code 102; result 0 is
        // PackageManager.PERMISSION_GRANTED.
        top(loan).onRequestPermissionsResult(102, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        tap(loan, R.id.btn_confirm, "您好，借款已提交，请等待下款。");
        // Product 3 is 2000元 for 7 days, which matches the amount chosen by the drag.
        assertEquals("1 WaittingRepay 3", orders().size() + " " + field(0, "state") + " " + orders().get(0).getAsJsonObject().getAsJsonObject("loanProduct").get("id"));
    }

    @Test
    public void agreementShowsTheOrderThatSubmitThenConfirms() throws Exception {
        authedUser(5);
        MineActivity loan = openLoan(startApp()).get();
        sign(loan);
        loan.findViewById(R.id.tv_agreement).performClick();
        waitFor("agreement page", () -> Shadows.shadowOf(loan).peekNextStartedActivity() != null);
        OrderActivity agreement = next(loan, OrderActivity.class);
        WebView web = agreement.findViewById(R.id.web_view);
        // The page loads its url asynchronously, so the test waits for it before fetching the
        // served agreement.
        waitFor("agreement url", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl(), page = fetch(url);
        // For 1000元 over 7 days the agreement states interest 10.0, service fee 70.0 and 930.0
        // received, that is 1000 − 70.
        assertTrue(page, page.contains("借款人：张三") && page.contains("借款金额：1000.0元，期限：7天，利息：10.0元，服务费：70.0元，实际到账：930.0元"));
        String orderId = SPUtil.getString(agreement, "orderId");
        assertTrue(url, url.contains("?orderId=" + orderId + "&"));
        agreement.findViewById(R.id.rl_back).performClick();
        tap(loan, R.id.btn_confirm, "您好，借款已提交，请等待下款。");
        assertEquals("1 " + orderId + " WaittingRepay", orders().size() + " " + field(0, "id") + " " + field(0, "state"));
    }

    @Test
    public void loanRecordsLabelEachStateAndOpenTheDetail() {
        authedUser(5);
        // Product 2 (1000元, 14 days) is taken and then repaid through order.repay, with the
        // payment marked paid on the server.
        String repaid = takeLoan("2");
        api("order.repay", "orderId", repaid, "payTypeId", "1", "callback", Config.PayCallBackUrl);
        assertTrue(server.markPaid(server.lastPaymentId()));
        takeLoan("1");
        MineActivity records = next(meRow(startApp(), R.id.btn_borrow_form), MineActivity.class);
        waitFor("records", () -> ((RecyclerView) records.findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first ten characters of repayDate are the yyyy-MM-dd due date, which LocalDate.parse
        // reads directly.
        String due = field(0, "repayDate").substring(0, 10);
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(due));
        // Row 0 is the unpaid loan and row 1 the repaid one; the test expects the same order as
        // the server list.
        assertEquals("借款订单 待还款 " + day(0) + " 距还款日剩余" + left + "天", String.join(" ", texts(list.getChildAt(0))));
        assertEquals("借款订单 已完结 " + day(1) + " 借款完结", String.join(" ", texts(list.getChildAt(1))));
        list.getChildAt(0).performClick();
        waitFor("detail", () -> screen(records).startsWith("借款详情 | "));
        // The help row stays hidden because this order has no renewal history.
        assertFalse("no renewal, no history row", view(records, R.id.rl_help).isShown());
        String detail = screen(records);
        for (String s : new String[]{"待还款", "1000元", "930元", "7天", due, "我要还款", "我要续期"}) assertTrue(s + " in " + detail, detail.contains(s));
        records.onBackPressed();
        waitFor("back to the list", () -> screen(records).startsWith("借款明细"));
    }

    /** The product table holds the server's list once (stale rows gone, none doubled); the page reads it back. */
    @Test
    public void productsStoredOnceAndReadBackFromTheDatabase() {
        authedUser(5);
        // Pre-stored rows: id 99 is not in the server list and id 1 holds an old amount, so after
        // loading only the server's five rows may remain.
        for (long id : new long[]{1, 99}) {
            LoanProductEntity stale = new LoanProductEntity();
            stale.setId(id);
            stale.setLoanAmount(500);
            stale.insert();
        }
        MineActivity loan = openLoan(startApp()).get();
        List<String> rows = new ArrayList<>();
        for (LoanProductEntity p : SQLite.select().from(LoanProductEntity.class).where().orderBy(LoanProductEntity_Table.id, true).queryList()) {
            rows.add(p.getId() + ":" + (int) p.getLoanAmount() + "/" + (int) p.getLoanDays());
        }
        assertEquals("[1:1000/7, 2:1000/14, 3:2000/7, 4:2000/14, 5:3000/14]", rows.toString());
        loan.findViewById(R.id.rl_loan_date).performClick();
        View pop = popup();
        ((WheelView) pop.findViewById(R.id.list_main)).setCurrentItem(1);
        pop.findViewById(R.id.btn_confirm).performClick();
        waitFor("term 14", () -> text(loan, R.id.tv_loan_date).equals("14天"));
        // 1000元 for 14 days gives 20.00 interest and 80.00 as the last figure.
        assertEquals("20.00(元) 80.00(元)", text(loan, R.id.tv_loan_interest, R.id.tv_loan_actual));
    }

    /** Submit is refused with no signature (pad closed, opened but empty, cleared) and with an amount above the credit left. */
    @Test
    public void submitRefusedWithoutSignatureOrAboveTheCredit() {
        authedUser(5);
        ActivityController<MineActivity> page = openLoan(startApp());
        MineActivity loan = page.get();
        tap(loan, R.id.btn_confirm, "您还未签名，请先签名");
        // Opening the pad without drawing still counts as no signature.
        tap(loan.findViewById(R.id.draweeView_sign));
        tap(loan, R.id.btn_confirm, "您还未签名，请先签名");
        sign(loan);
        // Clearing the pad also leaves no signature.
        tap(loan.findViewById(R.id.btn_reset_sign));
        tap(loan, R.id.btn_confirm, "您还未签名，请先签名");
        sign(loan);
        takeLoan("5"); // 3000 taken on another device: no credit left
        page.pause().resume(); // the user comes back to the page, which reloads the credit
        // Polled until the reload sets the cached credit to 0, since 3000 is the highest stop.
        waitFor("credit reloaded", () -> Config.AvailableCredit == 0);
        tap(loan, R.id.btn_confirm, "您的可用额度不足，请重新选择");
        // The refused submit created nothing; the only order is the one taken in takeLoan.
        assertEquals(1, orders().size());
    }

    // ---- helpers ----

    /** Home "立即借款" → the loan page with products, bank card and contact loaded. */
    private static ActivityController<MineActivity> openLoan(MainActivity main) {
        main.findViewById(R.id.btn_confirm).performClick();
        // Builds MineActivity from the intent home started, using a controller rather than next so
        // the test can pause and resume it.
        ActivityController<MineActivity> page = Robolectric.buildActivity(MineActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        // Products, bank card and contact load asynchronously; a bank label and the first amount
        // show they have arrived.
        waitFor("products", () -> text(page.get(), R.id.tv_bank).length() > 0 && text(page.get(), R.id.tv_loan_money).equals("1000元"));
        return page;
    }

    /** Drags the amount bar's thumb from the first stop to the given one as a finger does; the bar reports the amount when it is drawn next. */
    private static void drag(MineActivity loan, int stop) {
        SeekBar bar = loan.findViewById(R.id.seekbar_money);
        // The target x is the left padding plus the fraction stop/max of the track. For example,
        // with width 300, padding 15 each side and max 2, stop 1 lands at 15 + 270 × 1 / 2 = 150.
        float y = bar.getHeight() / 2f, to = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * stop / (float) bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        // Lets the bar redraw, since it reports the amount only when drawn.
        settle();
    }

    /** Opens the pad and draws one stroke. */
    private static void sign(MineActivity loan) {
        tap(loan.findViewById(R.id.draweeView_sign));
        View pad = loan.findViewById(R.id.tv_write_view);
        // The pad must be laid out before touches land, or the stroke would have nowhere to draw.
        waitFor("pad", () -> pad.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Down, move and up make one stroke, enough to count as a signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 30, 0));
    }

    private static JsonArray orders() {
        // The first ten orders, enough for these tests, which create at most two.
        return api("order.list", "page", "1", "pageSize", "10").getAsJsonArray("data");
    }

    private static String field(int order, String name) {
        return orders().get(order).getAsJsonObject().get(name).getAsString();
    }

    /** How the record list shows the order's creation day. */
    private static String day(int order) {
        // Takes the yyyy-MM-dd part of createTime, turns its dashes into dots and adds "借", as the
        // record row shows it.
        return field(order, "createTime").substring(0, 10).replace('-', '.') + "借";
    }
}
