/*
 * Two BaseFragmentView callbacks, showCode and ShowResult, each receiving a boolean status and
 * string flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentLoanRegister extends BaseFragmentView {

    void showCode(boolean status , String flag);
    void ShowResult(boolean status,String falg);
}
