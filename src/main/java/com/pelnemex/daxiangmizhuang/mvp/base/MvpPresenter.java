/*
 * Empty marker type accepted by addLifeCircle in both view contracts.
 */
package com.pelnemex.daxiangmizhuang.mvp.base;

public interface MvpPresenter {

}
