/*
 * Horizontal tab bar: addItem appends a tab, gives it equal width and its index, and routes its
 * tap to setCurrentItem. setCurrentItem keeps currentPosition, flips the selected state of the new
 * and old tab, and reports selection, unselection or reselection to the one listener.
 */
package com.pelnemex.daxiangmizhuang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarTab items of equal width. The first tab starts selected; a tap (or
 * setCurrentItem) selects a tab, and a tap on the selected one reports a reselection.
 */
public class BottomBar extends LinearLayout {
    /**
     * Tabs in add order; a tab's index here equals the position given to it in addItem.
     */
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = tabs.size();
        tab.setTabPosition(position);
        // Width 0 with weight 1 splits the row evenly, e.g. four tabs each get a quarter.
        tab.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        tabs.add(tab);
        addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Indexes outside 0..size-1 are ignored, so calling this before any tab is added does nothing.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        // Example: moving from 0 to 2 selects tab 2 and clears tab 0, then onTabSelected(2, 0) and
        // onTabUnselected(0) fire in that order.
        int prePosition = currentPosition;
        currentPosition = position;
        tabs.get(position).setSelected(true);
        tabs.get(prePosition).setSelected(false);
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
