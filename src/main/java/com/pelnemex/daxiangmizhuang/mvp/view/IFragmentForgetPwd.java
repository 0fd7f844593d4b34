/*
 * Two BaseFragmentView callbacks, showCode and ShowResult, each given a boolean status and string.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentForgetPwd extends BaseFragmentView {

    void showCode(boolean status,String flag);
    void ShowResult(boolean status,String falg);
}
