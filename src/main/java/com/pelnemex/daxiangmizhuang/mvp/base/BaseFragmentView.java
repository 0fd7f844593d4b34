/*
 * Same callbacks as the activity contract, for fragments; unlike that contract it does not extend
 * MvpView, so a fragment view is not an MvpView.
 */
package com.pelnemex.daxiangmizhuang.mvp.base;

import android.content.Context;

import rx.Subscription;

public interface BaseFragmentView {
    void addLifeCircle(MvpPresenter presenter);

    void intent(Class cls, boolean isFinish);

    void unsubscribe(Subscription subcription);

    void showLoadDialog(String s);

    void closeLoadDialog();

    boolean isActive();

    Context getmContext();
}
