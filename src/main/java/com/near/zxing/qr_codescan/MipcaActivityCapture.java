package com.near.zxing.qr_codescan;

import android.app.Activity;
import android.os.Bundle;

/**
 * 二维码扫描页基类：子类给出布局和初始化
 */
public abstract class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is a device: no preview or frame decoding runs here.
        int layout = setLayout();
        if (layout != 0) {
            setContentView(layout);
        }
        initView();
    }

    public abstract int setLayout();

    public abstract void initView();
}
