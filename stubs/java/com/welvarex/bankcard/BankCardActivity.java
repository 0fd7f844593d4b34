// Stand-in for the vendor's bank-card camera scanner: a form screen built in code where the fields a scan would read
// are typed in. "识别" hands a BankCard over under "com.welvarex.card.scanResult" (result code 1); "取消" returns 0.
// Card payload (vendor format, decoded by the recognition server): "WVXOCR1\n" + UTF-8 JSON.
package com.welvarex.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvarex.ocr.bankcard.BankCard;
import com.welvarex.utils.LFIntentTransportData;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class BankCardActivity extends Activity {

    private EditText bankName;
    private EditText cardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("com.welvarex.card.title"));
        form.addView(title);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra("com.welvarex.card.scanTips"));
        form.addView(tips);
        bankName = addEdit(form, "银行名称", "bankName");
        cardNumber = addEdit(form, "卡号", "cardNumber");
        Button ok = new Button(this);
        ok.setText("识别");
        ok.setTag("ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScan();
            }
        });
        form.addView(ok);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setTag("cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
        form.addView(cancel);
        setContentView(form);
    }

    private EditText addEdit(LinearLayout form, String hint, String tag) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setTag(tag);
        form.addView(edit);
        return edit;
    }

    private void onScan() {
        try {
            JSONObject json = new JSONObject().put("side", "bank")
                    .put("bankName", bankName.getText().toString().trim())
                    .put("cardNumber", cardNumber.getText().toString().trim());
            byte[] payload = ("WVXOCR1\n" + json.toString()).getBytes(StandardCharsets.UTF_8);
            LFIntentTransportData.getInstance().putData("com.welvarex.card.scanResult", new BankCard(payload));
            setResult(1);
        } catch (Exception e) {
            setResult(3);
        }
        finish();
    }
}
