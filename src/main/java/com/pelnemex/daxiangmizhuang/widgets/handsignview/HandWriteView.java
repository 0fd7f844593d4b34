/*
 * Signature pad that records strokes into an off-screen bitmap and shows them by drawing that
 * bitmap. onSizeChanged creates the bitmap and its canvas and keeps earlier strokes. onTouchEvent
 * draws line segments whose width follows finger speed, smoothed between events. clear erases the
 * bitmap, and isSign reports whether anything was drawn since then. save crops the bitmap to the
 * non-transparent area plus a margin and writes it as a PNG.
 */
package com.pelnemex.daxiangmizhuang.widgets.handsignview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad. Strokes are drawn into an off-screen bitmap, thinner when the finger moves fast
 * and thicker when it moves slowly (between the two widths of setPaintWidth). save() writes a PNG.
 */
public class HandWriteView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until the view first gets a non-zero size; touch drawing and save depend on it.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private int minWidth = 2;
    private int maxWidth = 10;
    private float lastX, lastY, lastWidth;
    private long lastTime;
    private boolean isSign = false;

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Stroke width in px: minWidth for fast strokes up to maxWidth for slow ones.
     */
    public void setPaintWidth(int minWidth, int maxWidth) {
        // Arguments in either order give min <= max, e.g. (10, 2) sets 2 and 10.
        this.minWidth = Math.min(minWidth, maxWidth);
        this.maxWidth = Math.max(minWidth, maxWidth);
    }

    public boolean isSign() {
        return isSign;
    }

    public void clear() {
        if (cacheBitmap != null) {
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        isSign = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Old strokes are copied to the top-left of the new bitmap; when the view shrinks, the
        // part outside is lost.
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        cacheBitmap = bitmap;
        cacheCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                lastTime = event.getEventTime();
                // A stroke starts at the middle width, e.g. 6 for the default widths 2 and 10.
                lastWidth = (minWidth + maxWidth) / 2f;
                // Keeps a scrolling parent from taking the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (cacheCanvas == null) {
                    return true;
                }
                // At least 1 ms, so two events with the same time don't divide by zero.
                long dt = Math.max(1, event.getEventTime() - lastTime);
                float speed = (float) Math.hypot(x - lastX, y - lastY) / dt;
                // Speed in px/ms is mapped linearly: 0 gives maxWidth and 3 or more gives
                // minWidth, e.g. 1.5 with widths 2 and 10 gives 10 - 8*0.5 = 6.
                float target = maxWidth - (maxWidth - minWidth) * Math.min(1f, speed / 3f);
                // The width moves 30% toward the target on each event so it changes gradually,
                // e.g. 6 with target 10 gives 7.2.
                lastWidth = lastWidth * 0.7f + target * 0.3f;
                paint.setStrokeWidth(lastWidth);
                // A finger that has not moved draws a dot instead of a line.
                if (x == lastX && y == lastY) {
                    cacheCanvas.drawPoint(x, y, paint);
                } else {
                    cacheCanvas.drawLine(lastX, lastY, x, y, paint);
                }
                isSign = true;
                lastX = x;
                lastY = y;
                lastTime = event.getEventTime();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Writes the signature, cropped to the drawn area plus blank px, as PNG to path. The one caller
     * passes clearBlank true and isEncrypt false.
     */
    public void save(String path, boolean clearBlank, int blank, boolean isEncrypt) throws IOException {
        if (cacheBitmap == null) {
            throw new IOException("signature view has no size");
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            cropToContent(cacheBitmap, blank).compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Runs even when compress throws, so the file is always closed.
            out.close();
        }
    }

    private Bitmap cropToContent(Bitmap bitmap, int blank) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] row = new int[w];
        // The box starts inverted so any opaque pixel narrows it; right stays -1 if none is found.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (Color.alpha(row[x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            // Nothing drawn: the full bitmap is returned uncropped.
            return bitmap;
        }
        // The margin is clamped to the bitmap, e.g. content x 50..120 and y 30..60 with blank 10
        // in a 300x200 bitmap gives 40..130 by 20..70, a 91x51 crop.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
