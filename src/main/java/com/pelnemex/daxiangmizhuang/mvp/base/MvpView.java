/*
 * Empty marker interface; BaseActivityVew extends it, while BaseFragmentView does not.
 */
package com.pelnemex.daxiangmizhuang.mvp.base;

public interface MvpView {
}
