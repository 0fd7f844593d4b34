// Stand-in for the phone camera and the QR decoder fed by its preview frames: the text a frame decodes to is typed
// into a field (tag "frame"); "扫描" (tag "scan") hands it on as one decoded frame.
package com.near.zxing.camera;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FrameSource extends LinearLayout {

    public interface OnDecoded {
        void onDecoded(String text);
    }

    public FrameSource(Context context, final OnDecoded callback) {
        super(context);
        setOrientation(VERTICAL);
        final EditText frame = new EditText(context);
        frame.setHint("二维码内容");
        frame.setTag("frame");
        addView(frame);
        Button scan = new Button(context);
        scan.setText("扫描");
        scan.setTag("scan");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDecoded(frame.getText().toString().trim());
            }
        });
        addView(scan);
    }
}
