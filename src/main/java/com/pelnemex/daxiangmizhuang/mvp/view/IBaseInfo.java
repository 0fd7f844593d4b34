/*
 * View callbacks that each take a boolean status; only showUserInfo also receives a string.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

public interface IBaseInfo {

    void showUserInfo(boolean status, String falg);
    void showSetting(boolean status);
    void showGetPayListResult(boolean status);
    void showComlaintType(boolean status);
    void showMoxieSetting(boolean status);
}
