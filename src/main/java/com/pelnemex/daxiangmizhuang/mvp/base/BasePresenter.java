/*
 * Base presenter that keeps the hosting Context and copies visibility callbacks from the cube
 * lifecycle component into public flags that subclasses can read. The pause and stop flags are
 * independent: partial invisibility sets isPause, total invisibility sets isStop, and each flag is
 * cleared only by its matching visible callback. After onDestroy the Context is dropped, so
 * getView returns null from then on.
 */
package com.pelnemex.daxiangmizhuang.mvp.base;

import android.content.Context;
import android.util.Log;

import in.srain.cube.app.lifecycle.LifeCycleComponent;

public class BasePresenter implements MvpPresenter, LifeCycleComponent {
    public Context mContext;
    public boolean isPause = false;
    public boolean isStop = false;
    public boolean isDestory = false;

    /**
     * Returns the view's own Context only when the stored Context also implements one of the two
     * view contracts; a plain Context, or the null left by onDestroy, yields null because
     * instanceof fails.
     */
    public Context getView() {
        if (mContext instanceof BaseFragmentView) {
            return ((BaseFragmentView) mContext).getmContext();
        } else if (mContext instanceof BaseActivityVew) {
            return ((BaseActivityVew) mContext).getmContext();
        }
        return null;
    }

    public BasePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onBecomesPartiallyInvisible() {
        Log.e("ll_rr", "onBecomesPartiallyInvisible");
        this.isPause = true;
    }

    @Override
    public void onBecomesVisible() {
        Log.e("ll_rr", "onBecomesVisible");
        this.isPause = false;
    }

    @Override
    public void onBecomesTotallyInvisible() {
        Log.e("ll_rr", "onBecomesTotallyInvisible");
        this.isStop = true;
    }

    @Override
    public void onBecomesVisibleFromTotallyInvisible() {
        Log.e("ll_rr", "onBecomesVisibleFromTotallyInvisible");
        this.isStop = false;
    }

    /**
     * The flag is set before the Context is cleared, so code that checks isDestory never sees a
     * live Context alongside a true flag.
     */
    @Override
    public void onDestroy() {
        this.isDestory = true;
        mContext = null;
    }
}
