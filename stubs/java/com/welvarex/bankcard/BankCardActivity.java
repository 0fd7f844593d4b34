// Stand-in for the vendor's bank-card camera scanner: a form where the fields a scan would read are typed in.
// "识别" hands a BankCard over under "com.welvarex.card.scanResult" (result code 1); "取消" returns 0.
package com.welvarex.bankcard;

import com.welvarex.ocr.bankcard.BankCard;
import com.welvarex.utils.LFIntentTransportData;
import com.welvarex.utils.ScanFormActivity;

public class BankCardActivity extends ScanFormActivity {

    public BankCardActivity() {
        super("识别", new String[]{"bankName", "cardNumber"}, new String[]{"银行名称", "卡号"});
    }

    @Override
    protected void onScan() {
        LFIntentTransportData.getInstance().putData("com.welvarex.card.scanResult", new BankCard(payload("bank", "bankName", "cardNumber")));
        setResult(1);
    }
}
