package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.content.Context;

import com.pelnemex.daxiangmizhuang.mvp.base.BasePresenter;

/**
 * Common base of the app's presenters: the context and the lifecycle flags of BasePresenter.
 */
public class BaseLoanPresenter extends BasePresenter {

    public BaseLoanPresenter(Context mContext) {
        super(mContext);
    }
}
