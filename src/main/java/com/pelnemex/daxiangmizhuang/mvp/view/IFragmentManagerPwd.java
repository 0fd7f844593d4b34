/*
 * One BaseFragmentView callback taking a boolean status and string flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentManagerPwd extends BaseFragmentView {
    void showResult(boolean status, String flag );
}
