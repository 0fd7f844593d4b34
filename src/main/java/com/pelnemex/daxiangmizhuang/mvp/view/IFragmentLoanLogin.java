/*
 * Three BaseFragmentView callbacks, showCodeReslt, showPwdResult and ShowResult, all taking a
 * boolean status and string flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentLoanLogin extends BaseFragmentView {

    void showCodeReslt(boolean status,String flag);
    void showPwdResult(boolean status,String flag);
    void ShowResult(boolean status,String flag);
}
