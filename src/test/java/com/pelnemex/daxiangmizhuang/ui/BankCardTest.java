/*
 * Tests bank card binding through the screens: the first binding from the auth centre, binding
 * when the cached ID card is cleared, the my-bank-card page with its single rebind, and the
 * refusals along the way. Each test starts from authedUser and drives the screen by handing
 * BankCardActivity results in through scan. It then checks what the server holds through
 * bankState, boundCard and uses, which all read api responses. Screen text and toasts are polled
 * with waitFor, so each check runs only after the asynchronous loads and submits have landed.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetBankUpDataResult;
import com.pelnemex.daxiangmizhuang.ui.activity.AuthActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTBankInfoAuth1;
import com.welvarex.bankcard.BankCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends AppTestBase {
    /**
     * A second card number, distinct from the inherited CARD, so a rebind can be seen landing on a
     * different card.
     */
    private static final String CARD2 = "6225881234567890120";

    @Test
    public void firstBindingFromTheAuthCentreIsConfirmedAndLeadsToAlipay() {
        // With argument 2 the bank step is still open here; with 4, as the rebind tests show, a
        // card is already bound and shown on my bank card.
        authedUser(2);
        AuthActivity auth = authCentre();
        auth.findViewById(R.id.panel_cert_bank).performClick();
        waitFor("bank step", () -> screen(auth).contains("银行卡认证"));
        scan(auth, "中国建设银行", CARD);
        // The number field fills only once the scan result is handled, so confirming earlier would
        // submit an empty number.
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).equals(CARD));
        tap(view(auth, R.id.btn_confirm));
        waitFor("alipay step", () -> screen(auth).contains("支付宝认证"));
        // "Success" in authState.bank plus CARD in bank.bankAccountNo shows the server recorded
        // the binding, not just that the screen moved on.
        assertEquals("Success", bankState());
        assertEquals(CARD, boundCard());
    }

    @Test
    public void withoutTheCachedIdCardTheHolderOnScreenIsSent() {
        String id = authedUser(2);
        startApp();
        // With the cached ID card gone, the bank step has to take the holder from the REALNAME and
        // IDCARD values written next.
        Config.allUserAuthInfoEntity.getData().setIdCard(null); // left: the holder this phone saved at its identity step
        SPUtil.putString(RuntimeEnvironment.getApplication(), "REALNAME", "张三");
        SPUtil.putString(RuntimeEnvironment.getApplication(), "IDCARD", id);
        AuthActivity auth = open(AuthActivity.class, "bank");
        // Waits for loading to end and for the id from SPUtil to reach ed_idcard, which proves the
        // fallback path was used.
        waitFor("bank step", () -> !screen(auth).contains("加载中") && text(auth, R.id.ed_idcard).equals(id));
        scan(auth, "中国建设银行", CARD);
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).equals(CARD));
        tap(view(auth, R.id.btn_confirm));
        waitFor("alipay step", () -> screen(auth).contains("支付宝认证"));
        assertEquals(CARD, boundCard());
    }

    @Test
    public void myBankCardShowsTheCardAndRebindsOnce() {
        authedUser(4);
        MineActivity mine = openMyBankCard(next(meRow(startApp(), R.id.ll_setting), MineActivity.class));
        // screen joins the visible texts with " | ", so bank name, number label, number, holder
        // label and holder must appear in this order.
        assertTrue(screen(mine), screen(mine).contains("中国建设银行 | 银行卡号 | " + CARD + " | 持卡人 | 张三"));
        tap(view(mine, R.id.btn_confirm));
        waitFor("rebind screen", () -> screen(mine).contains("银行卡绑定"));
        scan(mine, "招商银行", CARD2);
        waitFor("card read", () -> text(mine, R.id.ed_bank_code).equals(CARD2));
        tap(view(mine, R.id.btn_confirm));
        waitFor("back on my bank card", () -> screen(mine).contains("我的银行卡") && screen(mine).contains(CARD2));
        assertEquals(CARD2, boundCard());
        // Polled because the rebind may be logged after the page changes; exactly one use must be
        // counted.
        waitFor("rebind logged", () -> uses("bankCardRebind") == 1);
    }

    @Test
    public void bindingRefusesUnlistedBankBadCardBadPhoneSpentScansAndWrongConfirmCode() {
        String id = authedUser(2);
        startApp();
        AuthActivity auth = open(AuthActivity.class, "bank");
        waitFor("bank step", () -> !screen(auth).contains("加载中"));
        // An unlisted bank name is refused by toast and leaves the number field empty.
        scan(auth, "某某银行", CARD);
        waitFor("unlisted bank", () -> "暂不支持该行银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(auth, R.id.ed_bank_code));
        scan(auth, "中国建设银行", "6217001234567890123");
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).endsWith("123"));
        // The three-argument tap is given the refusal message expected after tapping confirm with
        // this number.
        tap(auth, R.id.btn_confirm, "银行卡号不正确，请重新识别");
        scan(auth, "中国建设银行", CARD);
        waitFor("card read", () -> text(auth, R.id.ed_bank_code).equals(CARD));
        type(auth, R.id.ed_phone, "12345678901");
        tap(auth, R.id.btn_confirm, "持卡人手机不正确");
        // The unlisted bank, the refused number and CARD make three scans, so even refused scans
        // are counted.
        waitFor("3 scans counted", () -> uses("bankCard") == 3);
        // These two spent uses bring the count to five.
        api("orcuselog", "useType", "bankCard", "useOnce", "true"); // 5 a day
        api("orcuselog", "useType", "bankCard", "useOnce", "true");
        tap(view(auth, R.id.ll_bank_code));
        waitFor("no scans left", () -> "银行卡认证次数已达上限，请明天再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(startedForResult(auth, BankCardActivity.class));
        bankAuth(id, CARD); // a pending binding, then a confirm that carries the wrong code
        // Finds the bank step among the fragments and calls showBankResult directly with
        // needConfirm true; Gson's default lenient parsing accepts the single-quoted JSON.
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentFYTBankInfoAuth1) ((FragmentFYTBankInfoAuth1) f).showBankResult(true, "提交成功",
                    new Gson().fromJson("{needConfirm:'true',confirmContext:'123456'}", GetBankUpDataResult.class));
        }
        waitFor("refusal", () -> "绑卡信息已失效，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(auth).contains("银行卡认证"));
        // After the refusal the binding is left unconfirmed.
        assertEquals("WaittingSubmit", bankState());
    }

    @Test
    public void theRebindRefusesTheSameCardAndASecondRebind() {
        String id = authedUser(4);
        startApp();
        MineActivity mine = openMyBankCard(open(MineActivity.class, "setting"));
        tap(view(mine, R.id.btn_confirm));
        waitFor("rebind screen", () -> screen(mine).contains("银行卡绑定"));
        // Rescanning the card that is already bound is refused at confirm.
        scan(mine, "中国建设银行", CARD);
        waitFor("card read", () -> text(mine, R.id.ed_bank_code).equals(CARD));
        tap(mine, R.id.btn_confirm, "您已绑定该银行卡");
        bindCard(id, CARD2); // the one rebind, made on another phone meanwhile
        // Logs the rebind use, so both the bound card and the counter show that the one rebind is
        // spent.
        api("orcuselog", "useType", "bankCardRebind", "useOnce", "true");
        // A third card, refused because the rebind is gone; boundCard still reads CARD2.
        scan(mine, "招商银行", "6214830000111122229");
        waitFor("card read", () -> text(mine, R.id.ed_bank_code).endsWith("229"));
        tap(mine, R.id.btn_confirm, "只能重新绑定一次银行卡");
        assertEquals(CARD2, boundCard());
        mine.onBackPressed(); // back on my bank card, no second rebind is offered
        long end = System.currentTimeMillis() + 1000;
        waitFor("my bank card", () -> screen(mine).contains("我的银行卡") && System.currentTimeMillis() > end);
        assertTrue(screen(mine), !view(mine, R.id.btn_confirm).isShown() && !screen(mine).contains("只能重新绑定"));
    }

    // ---- helpers ----

    private static MineActivity openMyBankCard(MineActivity mine) {
        waitFor("settings", () -> mine.findViewById(R.id.ll_my_bank).isShown());
        mine.findViewById(R.id.ll_my_bank).performClick();
        // This warning appears only while a rebind is still on offer, so it confirms the page
        // reached the rebind state.
        waitFor("rebind offer", () -> screen(mine).contains("只能重新绑定一次银行卡，请慎重考虑"));
        return mine;
    }

    /** Taps the card number row and lets the scanner stand-in read the card. */
    private static void scan(Activity host, String bank, String number) {
        tap(view(host, R.id.ll_bank_code));
        // BankCardActivity returns "ok" with the bankName and cardNumber extras, as a real scan
        // would.
        standIn(host, BankCardActivity.class, "ok", "bankName", bank, "cardNumber", number);
    }

    private static String bankState() {
        return allInfo().getAsJsonObject("authState").get("bank").getAsString();
    }

    private static String boundCard() {
        return allInfo().getAsJsonObject("bank").get("bankAccountNo").getAsString();
    }

    private static int uses(String type) {
        // useOnce "false" reads useCount without spending a use, unlike the "true" calls in the
        // tests.
        return api("orcuselog", "useType", type, "useOnce", "false").get("useCount").getAsInt();
    }
}
