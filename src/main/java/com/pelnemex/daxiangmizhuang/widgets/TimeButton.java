package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * SMS-code button: start() disables it for 60 s and shows the seconds left; reset() (or the end
 * of the countdown) restores it.
 */
public class TimeButton extends Button {
    private static final long TOTAL_MS = 60 * 1000;
    private CountDownTimer timer;
    private CharSequence normalText;
    private boolean started = false;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset("");
            }
        }.start();
    }

    public boolean isStart() {
        return started;
    }

    /**
     * Stops the countdown; an empty text brings back the label from before start().
     */
    public void reset(String text) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        } else if (started) {
            setText(normalText);
        }
        started = false;
        setEnabled(true);
    }
}
