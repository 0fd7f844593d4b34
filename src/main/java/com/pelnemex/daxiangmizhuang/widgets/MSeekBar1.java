/*
 * SeekBar that draws a value label above or below its thumb and maps progress to an amount in yuan
 * or a number of days. setDatas chooses the mode: a non-empty list makes progress an index into
 * it, while an empty one switches to an arithmetic mode with preset values. On each draw,
 * getTextLocation turns progress into nowSelect and the label text and may notify
 * OnProgressChange. onDraw then places the label along the track, nudging it toward the centre
 * near either end. onTouchEvent forces a redraw so the label follows a drag.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

import java.util.List;

public class MSeekBar1 extends SeekBar {
    private int mTextColor;
    private float mTextSize = 20;

    private static final int ORIENTATION_TOP = 1;
    private static final int ORIENTATION_BOTTOM = 2;
    private int mTextOrientation = ORIENTATION_TOP;

    private Paint mPaint;
    private String mText;
    private float mTextWidth = 30;
    private float mBgWidth;
    private float mBgHeight;
    private float mTextBaseLineY;

    private Bitmap mBackgroundBitmap;

    /**
     * Horizontal padding in pixels, and also the largest inward shift the label gets at either end
     * of the track.
     */
    private int len = 0;

    private String type = "money";



/**
 * In list mode progress is divided by this to get an index, and in arithmetic mode it scales each
 * progress step.
 */
private int multiple = 1;

    private float low = 1;
    private float high = 1;
    private float nowSelect = 0;


    /**
     * Set when setDatas gets an empty list, and it selects arithmetic mode in getTextLocation.
     */
    private boolean error = false;

    public MSeekBar1(Context context) {
        this(context, null);
    }

    public MSeekBar1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSeekBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        len = CommonUtils.dpToPx(10);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MSeekBar, defStyleAttr, 0);
        // Only the exact string money gives yuan; any other value, including a missing attribute,
        // gives days.
        type = typedArray.getString(R.styleable.MSeekBar_type);
        multiple = typedArray.getInt(R.styleable.MSeekBar_textColor,1);
        mTextColor = typedArray.getColor(R.styleable.MSeekBar_textColor, context.getResources().getColor(R.color.project_color));
        mTextSize = typedArray.getDimension(R.styleable.MSeekBar_textSize, context.getResources().getDimension(R.dimen.text_size_10));
        mBgHeight = context.getResources().getDimension(R.dimen.margin_30);
        mTextOrientation = typedArray.getInt(R.styleable.MSeekBar_textOrientation, ORIENTATION_TOP);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        Log.e("ll_rr","size:"+mTextSize+"  "+mTextOrientation);
        // Padding on the label's side reserves margin_20 of room for the text, and the len padding
        // on both sides is what onDraw adds back when placing the label.
        if (mTextOrientation == ORIENTATION_TOP) {
            setPadding(len,
                    context.getResources().getDimensionPixelSize(R.dimen.margin_20), len,0);
        } else {
            setPadding(len, 0, len,
                    context.getResources().getDimensionPixelSize(R.dimen.margin_20));
        }

    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs first so mText, mTextWidth and the baseline match the current progress, and since
        // it may fire the listener, callbacks happen during drawing.
        getTextLocation();

        Rect bgRect = this.getProgressDrawable().getBounds();

        // Thumb offset in pixels from the track's left edge, e.g. width 300, progress 50, max 100
        // gives 150.
        int x = (bgRect.width() * getProgress() / getMax());
        float bgX = x;

        Log.e("ll_rr",x+"  "+mTextOrientation+"  "+mTextWidth+"  "+mTextBaseLineY);
        float bgY = 0;
        if (mTextOrientation == ORIENTATION_BOTTOM) {

            // Below the track, the label moves down by the label band height plus 10 px.
            bgY = mBgHeight + 10;
        }
        // Integer division, so an odd width rounds down.
        float halfTrackWidth = bgRect.width()/2;
        // 越靠近两端，文字向中间偏移越多
        float temp =0;
        // Offset grows with the square of distance from the centre: 0 at the middle, len at either
        // end. E.g. halfTrackWidth 100, bgX 50, len 30 gives 7.5.
        temp = (halfTrackWidth-bgX)*(halfTrackWidth-bgX)/(halfTrackWidth*halfTrackWidth)*len;
        float textX ;
        // The text is centred on the thumb, len turns the track offset into a view offset, and
        // temp pulls the label toward the middle; e.g. bgX 50, text width 40, len 30, temp 7.5
        // gives 50 - 20 + 30 + 7.5 = 67.5.
        if (bgX > halfTrackWidth) {
            textX = bgX - mTextWidth/2 +len-temp;
        } else {
            textX = bgX - mTextWidth/2 +len+temp;
        }

        float textY = mTextBaseLineY + bgY-10;
        Log.e("ll_rr", textX + "   " + textY+"  "+mText);
        canvas.drawText(mText, textX, textY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidating on every touch event redraws the label, which also recomputes nowSelect and
        // may notify the listener.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * 计算文字内容、宽度和基线位置
     */
    private void getTextLocation() {

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float temp;

        if (!error) {
            // Integer division maps progress to a list index, e.g. progress 7 with multiple 2
            // gives index 3.
            int i = getProgress()/multiple;

            if (datas != null && datas.size() > 0) {

                // Progress past the end of the list shows the last value, e.g. three entries and
                // index 5 give entry 2.
                if (datas.size() > i ) {
                    temp = datas.get(i);
                } else {
                    temp = datas.get(datas.size() - 1);
                }

                // The listener fires only when the looked-up value differs from the previous one,
                // so redraws at the same position stay silent.
                if (temp - nowSelect != 0) {
                    nowSelect = temp;
                    if (onProgressChange != null) {
                        onProgressChange.progressChanged(nowSelect);
                    }
                }
                if ("money".equals(type)) {

                    mText = CommonUtils.getStringFromFloat(nowSelect) + "元";
                } else {
                    mText = CommonUtils.getStringFromFloat(nowSelect) + "天";
                }
            } else {
                // With no list, including before setDatas is first called, the label reads 0 in
                // the current unit and nowSelect keeps its last value.
                if ("money".equals(type)) {
                    mText = "0" + "元";
                } else {
                    mText = "0" + "天";
                }
            }
        } else {
            if ("money".equals(type)) {
                // Each progress step adds multiple to low, e.g. low 500, multiple 100, progress 3
                // gives 800.
                nowSelect = low + getProgress()*multiple;
                mText = CommonUtils.getStringFromFloat(nowSelect) + "元";
                if (onProgressChange != null) {
                    float progress = getProgress();
                    // In this mode the listener gets the raw progress, not nowSelect, and it is
                    // called on every draw.
                    onProgressChange.progressChanged(progress);
                }
            } else {
                // Integer division followed by multiplication rounds progress down to a multiple;
                // with the preset multiple 1 this is low plus progress, e.g. 7 + 5 = 12.
                nowSelect = low + getProgress() / multiple * multiple;
                mText = CommonUtils.getStringFromFloat(nowSelect) + "天";
                if (onProgressChange != null) {
                    float progress = getProgress();
                    onProgressChange.progressChanged(progress);
                }
            }
        }
        mTextWidth = mPaint.measureText(mText);
        // ascent is negative, so descent minus ascent is the text height, and this baseline puts
        // the text's vertical middle at half of mBgHeight.
        mTextBaseLineY = mBgHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;

        Log.e("ll_rr", mText+"  "+mTextWidth+"  "+mTextBaseLineY);
    }

    public boolean isError() {
        return error;
    }

    public float getNowSelect() {
        return nowSelect;
    }

    public void setLow(float low) {
        this.low = low;

    }

    public void setHigh(float high) {
        this.high = high;
        
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    private List<Float> datas;

    /**
     * datas must be non-null; its first and last entries become low and high, and a single entry
     * forces multiple to 1.
     */
    public void setDatas(List<Float> datas) {
        this.datas = datas;
        if (datas.size() > 0) {
            error = false;
            low = datas.get(0);
            if (datas.size() > 1) {
                high = datas.get(datas.size() - 1);
            } else {
                high = datas.get(0);
                multiple  = 1;
            }

        } else {
            // An empty list switches to arithmetic mode with presets: 500 to 3000 with multiple
            // 100 for money, and 7 to 28 with multiple 1 for days.
            error = true;
            if ("money".equals(type)) {
                 low = 500;
                 high = 3000;
                 multiple = 100;
            } else {
                 low = 7;
                 high = 28;
                 multiple  = 1;
            }
        }
        // The new list takes effect on the next draw, which recomputes the label from the current
        // progress.
        invalidate();

    }

@Override
public synchronized void setProgress(int progress) {
    // Values above getMax are clamped to it before reaching SeekBar.
    super.setProgress(progress>getMax()?getMax():progress);
}

    private OnProgressChange onProgressChange;

    public void setOnProgressChange(OnProgressChange onProgressChange) {
        this.onProgressChange = onProgressChange;
    }

    public interface OnProgressChange{
        /**
         * Receives nowSelect in list mode and raw progress in arithmetic mode.
         */
        void progressChanged(float progress);
    }
}
