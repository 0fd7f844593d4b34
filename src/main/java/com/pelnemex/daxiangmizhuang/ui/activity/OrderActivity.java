/*
 * Hosts the order confirmation screen or the notice screen, chosen by the "type" intent extra. It
 * forwards the "content" extra under a key that depends on the screen, plus an optional "load"
 * value. It can also read the device identifier into the shared Config.IMEI field. getIMEI
 * requests READ_PHONE_STATE under code 100, and once the permission is granted, either at once or
 * through onRequestPermissionsResult, okPermissionResult reads the identifier.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentLoanComfirm;
import com.pelnemex.daxiangmizhuang.ui.fragment.FragmentNotice;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.List;

public class OrderActivity extends BaseFragmentActivity {
    private String type = "";
    private String load = "";
    private String content = "";



    @Override
    public int setLayoutID() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        load = getIntent().getStringExtra("load");
        content = getIntent().getStringExtra("content");


        if (TextUtils.isEmpty(type)) {
            CommonUtils.ToastS(this, "异常错误，请传入type");
            finish();
        }
        // One bundle serves both screens. "load" is added only when it is non-empty, so the
        // fragment finds the key missing rather than blank.
        Bundle mbundle = new Bundle();
        if (!TextUtils.isEmpty(load)) {
            mbundle.putString("load", load);
        }
        if ("order".equals(type)) {
            // For an order, the content extra is passed on as the order id.
            mbundle.putString("orderId", content);
            loadRootFragment(R.id.fl_container, FragmentLoanComfirm.newInstance(mbundle));
        } else if ("notice".equals(type)) {
            mbundle.putString("content", content);
            loadRootFragment(R.id.fl_container, FragmentNotice.newInstance(mbundle));
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        }
        super.onBackPressedSupport();
    }


    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    protected void Requestpermission(String[] per, final int permissionType, String hint) {
        this.hint = hint;
        // An empty array does nothing, not even a callback. When isPermissionsAllGranted reports
        // no missing permissions the result handler runs at once; otherwise only the missing ones
        // are requested and the answer arrives in onRequestPermissionsResult.
        if (per.length != 0) {
            List<String> perList = isPermissionsAllGranted(per);
            if (perList.size() == 0) {
                okPermissionResult(permissionType);
            } else {
                requestPermissions(perList.toArray(new String[perList.size()]), permissionType);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPassed = true;
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. For example, results {0, -1}
        // stop the loop at the second entry and show the denial dialog instead of the result
        // handler.
        for (int i : grantResults) {
            if (i != 0) {
                allPassed = false;
                break;
            }
        }
        if (!allPassed) {
            popAlterDialog();
        } else {
            okPermissionResult(requestCode);
        }
    }

    @Override
    protected void okPermissionResult(int requestCode) {

        switch (requestCode) {
            case 100: {
                TelephonyManager tm = (TelephonyManager) this
                        .getSystemService(TELEPHONY_SERVICE);
                // On a device reporting more than one phone slot, the identifier of slot 0 is
                // taken.
                if (tm.getPhoneCount() > 1) {
                    Config.IMEI = tm.getDeviceId(0);
                } else {
                    Config.IMEI =tm.getDeviceId();
                }
                break;
            }
        }
    }

    /**
     * 获取手机IMEI标识
     */
    public void getIMEI() {
        // Code 100 ties this request to the case 100 branch of okPermissionResult.
        String[] Perms = {Manifest.permission.READ_PHONE_STATE};
        Requestpermission(Perms, 100, "需要阅读联系人权限");
    }

}
