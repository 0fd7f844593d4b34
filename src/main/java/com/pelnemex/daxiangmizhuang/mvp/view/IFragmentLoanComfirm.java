/*
 * Two BaseFragmentView callbacks, showLoanResult and showResult, each taking a boolean status and
 * string flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentLoanComfirm extends BaseFragmentView {

    void showLoanResult(boolean status,String flag);
    void showResult(boolean status,String flag);
}
