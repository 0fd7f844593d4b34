// Stand-in for the vendor's liveness camera screen: shows the motion sequence with "完成"/"取消" buttons. "完成" returns
// RESULT_OK with an XLReturnResult holding one generated face PNG and writes the liveness package
// ("WVXLIVE1\n" + sequence + "\n" + PNG) to <external storage>/liveness/livenessResult; "取消" returns 0.
package com.welvarex.liveness.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;

import com.welvarex.liveness.LFLivenessSDK;
import com.welvarex.liveness.util.XLReturnResult;
import com.welvarex.utils.ScanFormActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class LivenessActivity extends ScanFormActivity {

    public LivenessActivity() {
        super("完成", new String[0], new String[0]);
    }

    private String sequence() {
        return getIntent().getStringExtra("com.welvarex.liveness.motionSequence");
    }

    @Override
    protected String[] texts() {
        return new String[]{"请依次完成动作：" + sequence()};
    }

    @Override
    protected void onScan() {
        try {
            byte[] image = faceImage();
            File file = new File(Environment.getExternalStorageDirectory(), "liveness" + File.separator + "livenessResult");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(("WVXLIVE1\n" + sequence() + "\n").getBytes(StandardCharsets.UTF_8));
            out.write(image);
            out.close();
            Intent data = new Intent();
            if (getIntent().getBooleanExtra("key_detect_image_result", false)) {
                XLReturnResult result = new XLReturnResult();
                result.setImageResults(new LFLivenessSDK.LFLivenessImageResult[]{new LFLivenessSDK.LFLivenessImageResult(image)});
                data.putExtra("key_detect_image_result", result);
            }
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            setResult(1);
        }
    }

    private static byte[] faceImage() {
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 200, 170));
        new Canvas(bitmap).drawOval(new RectF(40, 40, 200, 280), paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
