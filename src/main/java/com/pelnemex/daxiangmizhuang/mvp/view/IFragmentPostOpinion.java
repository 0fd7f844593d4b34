/*
 * Two BaseFragmentView callbacks; showPhoneResult adds an isNeedLogin boolean after the status and
 * flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentPostOpinion extends BaseFragmentView{

    void showResult(boolean status,String flag);
    void showPhoneResult(boolean status,String flag,boolean isNeedLogin);
}
