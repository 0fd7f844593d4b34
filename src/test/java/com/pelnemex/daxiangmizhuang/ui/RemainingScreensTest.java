/*
 * Covers the screens not tested elsewhere: QR scanning, picture cropping, the withdrawal and
 * recharge forms, the older personal-center page, and the me tab's fragments across activity
 * recreation. Each test launches a screen, drives its views by id or by tag, and then checks the
 * toast, the result the activity hands back, the started intent, or the fragment tree. mePages
 * counts the personal-center pages nested inside every FragmentPersonContainer, so a duplicate
 * page left after recreation would make the count larger than one.
 */
package com.pelnemex.daxiangmizhuang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.ui.activity.CropAcitivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MineActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.QRActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.WebActivity;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentFYTPersonCenter;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentPersonContainer;
import com.pelnemex.daxiangmizhuang.widgets.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemainingScreensTest extends AppTestBase {

    @Test
    public void qrScanHandsBackWhatTheFrameDecodesTo() {
        QRActivity qr = launch(QRActivity.class, null);
        // The scanner's views are found by tag: "frame" is an EditText standing for the decoded
        // frame, and "scan" triggers decoding.
        qr.getWindow().getDecorView().findViewWithTag("scan").performClick();
        // With an empty frame, decoding fails: the screen shows a toast and stays open.
        assertEquals("扫描失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(qr.isFinishing());
        ((EditText) qr.getWindow().getDecorView().findViewWithTag("frame")).setText("https://pay.test/q/42");
        qr.getWindow().getDecorView().findViewWithTag("scan").performClick();
        // A non-empty frame is returned as RESULT_OK with the text in the "result" extra, and the
        // activity finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals("https://pay.test/q/42", shadowOf(qr).getResultIntent().getStringExtra("result"));
        assertTrue(qr.isFinishing());
    }

    @Test
    public void cropShowsThePictureAndReturnsIt() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4×4 PNG is written so the crop screen has a decodable file to show.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        CropAcitivity crop = launch(CropAcitivity.class, new Intent().putExtra("uri", uri));
        assertTrue(screen(crop).contains("裁剪图片"));
        // The image view is the first child of the crop container, and a non-null drawable shows
        // that the picture was loaded from the URI.
        assertTrue(((ImageView) ((ViewGroup) crop.findViewById(R.id.weixin_act_ucrop)).getChildAt(0)).getDrawable() != null);
        // The rl_help view acts as the confirm button here; it hands back the same URI as the
        // result data.
        crop.findViewById(R.id.rl_help).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(uri, shadowOf(crop).getResultIntent().getData());

        // A URI to a file that was never written makes the screen show a toast and finish instead
        // of showing an empty crop.
        CropAcitivity none = launch(CropAcitivity.class, new Intent().putExtra("uri", Uri.fromFile(new File(png.getParent(), "gone.png"))));
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void withdrawalAndRechargeForms() {
        MineActivity withdraw = open(MineActivity.class, "cash_withdrawal");
        assertTrue(screen(withdraw), screen(withdraw).contains("提现金额") && screen(withdraw).contains("确认提现"));
        EditText amount = withdraw.findViewById(R.id.edt_back_amount);
        // Focus is requested first, as a user typing would have it, before text is set that should
        // bring up the clear icon.
        amount.requestFocus();
        amount.setText("500");
        assertTrue("typing shows the clear icon", withdraw.findViewById(R.id.ic_del_back_amount).isShown());
        tap(withdraw.findViewById(R.id.ic_del_back_amount));
        assertEquals("", amount.getText().toString());

        MineActivity recharge = open(MineActivity.class, "recharge");
        RadioButton rb3000 = recharge.findViewById(R.id.rb_3000), rb200 = recharge.findViewById(R.id.rb_200);
        // The two radio buttons sit in different rows, so checking rb200 after rb3000 tests the
        // code that clears the other row rather than the RadioGroup itself.
        rb3000.performClick();
        rb200.performClick();
        assertTrue(rb200.isChecked());
        assertFalse("a choice in one row clears the other row", rb3000.isChecked());
        EditText other = recharge.findViewById(R.id.edt_other);
        // A bare ACTION_DOWN at point (1,1) is enough to reach the touch handler that resets both
        // rows for a free amount.
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse("the free amount clears both rows", rb200.isChecked() || rb3000.isChecked());
    }

    @Test
    public void olderMePageOpensItsWebPages() {
        String phone = newSession().getCellphone();
        MineActivity me = open(MineActivity.class, "person_center");
        // The phone number is masked in its middle: for 13800138000 the first three digits, four
        // stars, then the part from index 7 give "138****8000".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(me, R.id.tv_name));
        // Each row opens WebActivity, with the type given at the same index in the array checked
        // below: help, rate, up.
        int[] rows = {R.id.ll_help, R.id.ll_rate_query, R.id.btn_up};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            Intent web = shadowOf(me).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(new String[]{"help", "rate", "up"}[i], web.getStringExtra("type"));
        }
    }

    @Test
    public void meTabKeepsOneRootPageWhenMainIsRecreated() {
        // setup() runs the activity through create, start and resume so the bottom bar and its
        // fragments exist before a tab is selected.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomBar) c.get().findViewById(R.id.bottomBar)).setCurrentItem(1);
        waitFor("me tab", () -> mePages(c.get()) == 1);
        // recreate() destroys the activity and builds it again from its saved state, as a
        // configuration change would.
        c.recreate();
        ((BottomBar) c.get().findViewById(R.id.bottomBar)).setCurrentItem(1);
        waitFor("me tab again", () -> true);
        assertEquals(1, mePages(c.get()));
    }

    /**
     * The me page is counted in the child fragment manager of each FragmentPersonContainer, since
     * that is where FragmentFYTPersonCenter is added; one container holding two pages counts 2.
     */
    private static int mePages(MainActivity main) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPersonContainer) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) n += c instanceof FragmentFYTPersonCenter ? 1 : 0;
            }
        }
        return n;
    }
}
