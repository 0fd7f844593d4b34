/*
 * Extends BaseFragmentView with two callbacks, each passing a boolean status and string flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentAuth extends BaseFragmentView {
    void showCredit(boolean status, String flag );
    void showAuthInfo(boolean status, String flag );
}
