/*
 * Puts the subclass's layout on screen, then a camera preview view over it, and receives decoded
 * text through onDecoded. Non-empty text closes the activity with RESULT_OK. Empty or null text
 * only shows a toast, and the activity stays open.
 */
package com.near.zxing.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.near.zxing.camera.FrameSource;

/**
 * 二维码扫描页基类：子类给出布局(0 时只有取景)和初始化；扫出的内容以 "result" 返回给调用方
 */
public abstract class MipcaActivityCapture extends Activity implements FrameSource.OnDecoded {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = setLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        // addContentView stacks the preview above any layout set just before; initView runs only
        // after both are attached.
        addContentView(new FrameSource(this, this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    @Override
    public void onDecoded(String text) {
        // A failed decode keeps the caller waiting, and no result is set.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    public abstract int setLayout();

    public abstract void initView();
}
