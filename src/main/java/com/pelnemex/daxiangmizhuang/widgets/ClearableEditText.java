/*
 * EditText that shows a clear drawable in the right compound slot only while it is focused and
 * non-empty, refreshing it on each focus and text change. A touch released over that drawable
 * empties the text, which hides the mark again through onTextChanged.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelnemex.daxiangmizhuang.R;

/**
 * EditText showing a clear mark on the right while it has focus and text; tapping it empties the
 * field.
 */
public class ClearableEditText extends EditText {
    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_clear);
        // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, uses the drawable's existing bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearMark();
    }

    private void updateClearMark() {
        // If an override runs during the superclass constructor, clearDrawable is not yet
        // assigned.
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // swapped.
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearMark();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs leftwards from the right padding edge by the drawable width, e.g.
        // width 300, padding 20 and drawable 40 give x >= 240; returning true consumes the
        // release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
