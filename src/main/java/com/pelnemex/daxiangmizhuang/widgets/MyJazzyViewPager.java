/*
 * ViewPager that scales the two pages of the current scroll in onPageScrolled: the left page
 * shrinks from 1 to MIN_SCALE while the right one grows from MIN_SCALE to 1. Pages are found by
 * mapping a position to the adapter object registered through setObjectForPosition, then matching
 * that object against the children with the adapter's isViewFromObject.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Guide pager with a zoom transition: the page leaving shrinks while the next one grows. The
 * adapter registers each page object with setObjectForPosition so the transition can find it.
 */
public class MyJazzyViewPager extends ViewPager {
    private static final float MIN_SCALE = 0.8f;
    /**
     * Maps a position to its page object; registering a position again replaces its object.
     */
    private final Map<Integer, Object> objects = new HashMap<>();

    public MyJazzyViewPager(Context context) {
        super(context);
    }

    public MyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    private View findViewFromObject(int position) {
        Object obj = objects.get(position);
        // With no registered object or no adapter the result is null, and that page is left
        // unscaled.
        if (obj == null || getAdapter() == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        View left = findViewFromObject(position);
        View right = findViewFromObject(position + 1);
        if (left != null) {
            // Example: offset 0.5 gives 1 - 0.2*0.5 = 0.9 here, and 0.8 + 0.1 = 0.9 for the right
            // page.
            float scale = 1 - (1 - MIN_SCALE) * offset;
            left.setScaleX(scale);
            left.setScaleY(scale);
        }
        if (right != null) {
            float scale = MIN_SCALE + (1 - MIN_SCALE) * offset;
            right.setScaleX(scale);
            right.setScaleY(scale);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
