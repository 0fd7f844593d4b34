/*
 * One BaseFragmentView callback taking a boolean status and string.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentSetting extends BaseFragmentView {

    void showResult(boolean status,String falg);
}
