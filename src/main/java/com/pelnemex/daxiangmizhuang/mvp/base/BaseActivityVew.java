/*
 * Declares the callbacks an activity offers its presenters: lifecycle registration, navigation,
 * subscription cancellation, a loading dialog, an active check and its Context.
 */
package com.pelnemex.daxiangmizhuang.mvp.base;

import android.content.Context;

import rx.Subscription;

public interface BaseActivityVew extends MvpView {
    void addLifeCircle(MvpPresenter presenter);

    void intent(Class cls, boolean isFinish);

    void unsubscribe(Subscription subcription);

    void showLoadDialog(String s);

    void closeLoadDialog();

    boolean isActive();

    Context getmContext();
}
