/*
 * Single-method callback interface; implementers receive onCenterButtonClicked with no arguments.
 */
package com.pelnemex.daxiangmizhuang.widgets;

public interface OneButtonInterface {
    public void onCenterButtonClicked();
}
