/*
 * One BaseFragmentView callback whose third argument, isNeedLogin, accompanies status and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentPersonCenter extends BaseFragmentView{

    void showResult(boolean status,String flag,boolean isNeedLogin);
}
