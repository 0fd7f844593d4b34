/*
 * Subclasses the library's QR capture screen, returning 0 from setLayout and adding nothing in
 * initView or onDestroy.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import com.near.zxing.qr_codescan.MipcaActivityCapture;

public class QRActivity extends MipcaActivityCapture {
    @Override
    public int setLayout() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
