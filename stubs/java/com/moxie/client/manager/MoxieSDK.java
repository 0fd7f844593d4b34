// Stand-in for the Moxie SDK's MoxieSDK: no network crawl; a confirm dialog stands for the carrier login.
package com.moxie.client.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.moxie.client.exception.ExceptionType;
import com.moxie.client.exception.MoxieException;
import com.moxie.client.model.MxParam;

public class MoxieSDK {
    private static final MoxieSDK instance = new MoxieSDK();
    private Activity owner;
    private Dialog shown;

    public static MoxieSDK getInstance() {
        return instance;
    }

    /**
     * Checks userId/apiKey/taskType (SDK_LACK_PARAMETERS) and the theme colour (WRONG_PARAMETERS);
     * a second start while the UI is open gives SDK_HAS_STARTED. OK reports code 1 with loginDone,
     * cancel code -1 (task not started).
     */
    public void start(Activity activity, final MxParam param, final MoxieCallBack callBack) {
        final MoxieContext context = new MoxieContext();
        if (shown != null && shown.isShowing() && !owner.isDestroyed()) {
            callBack.onError(context, new MoxieException(ExceptionType.SDK_HAS_STARTED, "任务已启动，不可重复启动"));
            return;
        }
        if (activity == null || param == null || TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getApiKey())
                || TextUtils.isEmpty(param.getTaskType())) {
            callBack.onError(context, new MoxieException(ExceptionType.SDK_LACK_PARAMETERS, "任务启动参数不正确，请检查传入参数"));
            return;
        }
        if (!TextUtils.isEmpty(param.getThemeColor())) {
            try {
                Color.parseColor(param.getThemeColor());
            } catch (IllegalArgumentException e) {
                callBack.onError(context, new MoxieException(ExceptionType.WRONG_PARAMETERS, "SDK传入参数格式有误"));
                return;
            }
        }
        String phone = TextUtils.isEmpty(param.getPhone()) ? "" : param.getPhone();
        context.dialog = new AlertDialog.Builder(activity)
                .setTitle("carrier".equals(param.getTaskType()) ? "运营商认证" : "数据导入")
                .setMessage("手机号：" + phone + "\n确认授权导入数据？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.callback(context, new MoxieCallBackData(1, param.getTaskType(), true, "任务采集成功"));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.callback(context, new MoxieCallBackData(-1, param.getTaskType(), false, "任务未开始"));
                    }
                })
                .setCancelable(false)
                .create();
        context.dialog.show();
        owner = activity;
        shown = context.dialog;
    }
}
