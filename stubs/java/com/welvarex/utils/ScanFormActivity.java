// Shared screen of the scanner stand-ins (ID card, bank card, liveness camera; vendor libraries not on Maven): the
// caller's title and tips, one field per thing a scan reads (view tag = key), an ok button (tag "ok") that runs onScan
// and closes, and "取消" (tag "cancel") that returns 0.
package com.welvarex.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public abstract class ScanFormActivity extends Activity {

    private final String ok;
    private final String[] keys;
    private final String[] hints;
    private LinearLayout form;

    protected ScanFormActivity(String ok, String[] keys, String[] hints) {
        this.ok = ok;
        this.keys = keys;
        this.hints = hints;
    }

    protected abstract void onScan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        for (String text : texts()) {
            TextView view = new TextView(this);
            view.setText(text);
            form.addView(view);
        }
        for (int i = 0; i < keys.length; i++) {
            EditText edit = new EditText(this);
            edit.setHint(hints[i]);
            edit.setTag(keys[i]);
            form.addView(edit);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ok".equals(v.getTag())) {
                    onScan();
                } else {
                    setResult(0);
                }
                finish();
            }
        };
        for (String tag : new String[]{"ok", "cancel"}) {
            Button button = new Button(this);
            button.setText(tag.equals("ok") ? ok : "取消");
            button.setTag(tag);
            button.setOnClickListener(click);
            form.addView(button);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    /**
     * The texts above the fields: the title and scan tips the caller passed.
     */
    protected String[] texts() {
        return new String[]{getIntent().getStringExtra("com.welvarex.card.title"), getIntent().getStringExtra("com.welvarex.card.scanTips")};
    }

    protected String text(String key) {
        return ((EditText) form.findViewWithTag(key)).getText().toString().trim();
    }

    /**
     * The fields as the vendor OCR payload the recognition server decodes: "WVXOCR1\n" + UTF-8 JSON.
     */
    protected byte[] payload(String side, String... keys) {
        JsonObject json = new JsonObject();
        for (String key : keys) {
            json.addProperty(key, text(key));
        }
        json.addProperty("side", side);
        return ("WVXOCR1\n" + json).getBytes(StandardCharsets.UTF_8);
    }
}
