// Stand-in for the vendor's ID-card camera scanner (both sides): a form where the fields a scan would read are typed
// in. "识别" hands the results over like the scanner (LFIntentTransportData, result code 1); "取消" returns 0.
package com.welvirex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.welvarex.ocr.idcard.IDCard;
import com.welvarex.utils.LFIntentTransportData;
import com.welvarex.utils.ScanFormActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class IDCardBothActivity extends ScanFormActivity {

    /**
     * The front's six fields, then the back's two.
     */
    private static final String[] FIELDS = {"name", "sex", "nation", "birth", "address", "number", "authority", "validity"};

    public IDCardBothActivity() {
        super("识别", FIELDS, new String[]{"姓名", "性别", "民族", "出生（如 19900317）", "住址", "公民身份号码", "签发机关", "有效期限（如 2015.01.01-2035.01.01）"});
    }

    @Override
    protected void onScan() {
        LFIntentTransportData data = LFIntentTransportData.getInstance();
        data.putData("key_front_card_data", new IDCard(payload("front", Arrays.copyOfRange(FIELDS, 0, 6))));
        data.putData("key_back_card_data", new IDCard(payload("back", Arrays.copyOfRange(FIELDS, 6, 8))));
        if (getIntent().getBooleanExtra("key_front_camera_aperture_bitmap", false)) {
            data.putData("key_front_camera_aperture_bitmap", cardImage(text("name") + " " + text("number")));
        }
        if (getIntent().getBooleanExtra("key_back_camera_aperture_bitmap", false)) {
            data.putData("key_back_camera_aperture_bitmap", cardImage(text("authority") + " " + text("validity")));
        }
        setResult(1, new Intent());
    }

    private static byte[] cardImage(String text) {
        Bitmap bitmap = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(220, 230, 240));
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        new Canvas(bitmap).drawText(text, 20, 140, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
