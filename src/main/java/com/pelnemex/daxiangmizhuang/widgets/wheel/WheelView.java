/*
 * Vertical picker showing five rows around a current item, each row 40 dp high. Touch moves feed
 * doScroll, which accumulates scrollOffset, turns whole rows into changes of currentItem and
 * notifies the listeners. A release starts a fling or a settle animation on the Scroller, and
 * computeScroll replays its position through doScroll frame by frame until justify leaves the
 * offset at zero.
 */
package com.pelnemex.daxiangmizhuang.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pelnemex.daxiangmizhuang.widgets.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: five rows, the middle one between two lines is the current item. Dragging or
 * flinging scrolls it, the wheel then settles on a row, and every change of the current item is
 * reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * 40 dp in px, e.g. 120 at density 3, which makes the measured height 600 plus padding.
     */
    private final int itemHeight;
    private final int minFling, maxFling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private int currentItem = 0;
    /**
     * How far (px) the rows are moved up from the current item's place.
     */
    private int scrollOffset = 0;
    /**
     * The Scroller position already applied; each fling or settle starts the Scroller at 0, so
     * this is reset at that point.
     */
    private int lastScrollY;
    private float lastTouchY;
    /**
     * True only during a fling, which computeScroll stops early at either end.
     */
    private boolean flinging = false;
    private VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(17 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        int count = itemsCount();
        if (currentItem >= count) {
            // Assigned directly, so listeners are not told when a smaller adapter clamps the
            // current item.
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        // Out-of-range indexes are clamped, e.g. 10 with four items selects 3.
        changeCurrent(Math.max(0, Math.min(count - 1, index)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy so a listener may add listeners during the callback.
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline by half the text height so the text is centred on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        int count = itemsCount();
        // Three rows on each side, one beyond the two visible ones, so a row sliding in is drawn.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, currentItem - range); i <= Math.min(count - 1, currentItem + range); i++) {
            float y = centerY + (i - currentItem) * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? 0xFF333333 : 0xFF999999);
            // Set after setColor, which resets alpha; distances 0, 1 and 2 give 255, 178 and 102,
            // and alpha never drops below 51.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance * 0.3f)));
            canvas.drawText(adapter.getItemText(i).toString(), centerX, y + baseline, textPaint);
        }
        // The two lines enclose the current row's slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            // A disabled or empty wheel doesn't consume touches, so parents can handle them.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastTouchY - event.getY());
                // Subtracting the truncated delta keeps the fraction, e.g. a move from 100 to 97.6
                // scrolls 2 and leaves lastTouchY at 98.
                lastTouchY -= delta;
                doScroll(delta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > minFling) {
                    flinging = true;
                    lastScrollY = 0;
                    // Velocity is negated because a finger moving up scrolls to later rows; the
                    // wide bounds leave stopping at the ends to computeScroll.
                    scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta px; whole rows passed change the current item. Past either end the
     * wheel gives at most half a row.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        // Division truncates toward zero, e.g. with 120 px rows, item 2 of 5 and offset 250, the
        // target is 4 and the offset becomes 10.
        int target = Math.max(0, Math.min(count - 1, currentItem + scrollOffset / itemHeight));
        scrollOffset -= (target - currentItem) * itemHeight;
        if (target == 0) {
            // Past the first row the offset stops at minus half a row, e.g. -60 with 120 px rows,
            // which justify then returns to 0.
            scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
        }
        if (target == count - 1) {
            scrollOffset = Math.min(scrollOffset, itemHeight / 2);
        }
        changeCurrent(target);
        invalidate();
    }

    /**
     * Settles on the nearest row.
     */
    private void justify() {
        flinging = false;
        if (scrollOffset == 0) {
            return;
        }
        int distance = -scrollOffset;
        // Beyond half a row it finishes into the neighbour: offset 80 with 120 px rows scrolls 40
        // more, and doScroll turns the resulting 120 into the next item.
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            distance = (scrollOffset > 0 ? itemHeight : -itemHeight) - scrollOffset;
        }
        lastScrollY = 0;
        // A 200 ms animation driven by computeScroll.
        scroller.startScroll(0, 0, 0, distance, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // Only the change since the last frame is applied, because doScroll adds to the offset.
        doScroll(y - lastScrollY);
        lastScrollY = y;
        boolean atEnd = (currentItem == 0 && scrollOffset < 0) || (currentItem == itemsCount() - 1 && scrollOffset > 0);
        // A fling past either end stops here, and the settle below pulls the wheel back.
        if (flinging && atEnd) {
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            justify();
        } else {
            invalidate();
        }
    }
}
