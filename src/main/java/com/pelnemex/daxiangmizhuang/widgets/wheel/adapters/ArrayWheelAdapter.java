package com.pelnemex.daxiangmizhuang.widgets.wheel.adapters;

import android.content.Context;

/**
 * Wheel items from an array; each row shows the item's toString().
 */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return items[index] == null ? "" : items[index].toString();
    }
}
