// Stand-in for the vendor's ID-card camera scanner (both sides): a form screen built in code where the fields a scan
// would read are typed in. "识别" hands the results over like the scanner (LFIntentTransportData, result code 1);
// "取消" returns 0. Card payload (vendor format, decoded by the recognition server): "WVXOCR1\n" + UTF-8 JSON.
package com.welvirex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvarex.ocr.idcard.IDCard;
import com.welvarex.utils.LFIntentTransportData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class IDCardBothActivity extends Activity {

    /**
     * Tags of the form fields (view tag = key), in the vendor payload under the same keys.
     */
    private static final String[] FRONT_FIELDS = {"name", "sex", "nation", "birth", "address", "number"};
    private static final String[] BACK_FIELDS = {"authority", "validity"};
    private static final String[] HINTS = {"姓名", "性别", "民族", "出生（如 19900317）", "住址", "公民身份号码", "签发机关", "有效期限（如 2015.01.01-2035.01.01）"};

    private LinearLayout form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        addText(getIntent().getStringExtra("com.welvarex.card.title"));
        addText(getIntent().getStringExtra("com.welvarex.card.scanTips"));
        for (int i = 0; i < HINTS.length; i++) {
            EditText edit = new EditText(this);
            edit.setHint(HINTS[i]);
            edit.setTag(i < FRONT_FIELDS.length ? FRONT_FIELDS[i] : BACK_FIELDS[i - FRONT_FIELDS.length]);
            form.addView(edit);
        }
        addButton("识别", "ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScan();
            }
        });
        addButton("取消", "cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void onScan() {
        try {
            JSONObject front = read(FRONT_FIELDS).put("side", "front");
            JSONObject back = read(BACK_FIELDS).put("side", "back");
            LFIntentTransportData data = LFIntentTransportData.getInstance();
            data.putData("key_front_card_data", new IDCard(payload(front)));
            data.putData("key_back_card_data", new IDCard(payload(back)));
            if (getIntent().getBooleanExtra("key_front_camera_aperture_bitmap", false)) {
                data.putData("key_front_camera_aperture_bitmap", cardImage(front.optString("name") + " " + front.optString("number")));
            }
            if (getIntent().getBooleanExtra("key_back_camera_aperture_bitmap", false)) {
                data.putData("key_back_camera_aperture_bitmap", cardImage(back.optString("authority") + " " + back.optString("validity")));
            }
            setResult(1, new Intent());
        } catch (Exception e) {
            setResult(3);
        }
        finish();
    }

    private JSONObject read(String[] keys) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : keys) {
            json.put(key, ((EditText) form.findViewWithTag(key)).getText().toString().trim());
        }
        return json;
    }

    private static byte[] payload(JSONObject json) {
        return ("WVXOCR1\n" + json.toString()).getBytes(StandardCharsets.UTF_8);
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

    private void addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        form.addView(view);
    }

    private Button addButton(String text, String tag) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        form.addView(button);
        return button;
    }
}
