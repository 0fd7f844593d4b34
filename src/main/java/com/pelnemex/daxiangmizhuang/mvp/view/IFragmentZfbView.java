/*
 * One BaseFragmentView callback that hands a ZfbAuthResult object to the view along with status
 * and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.ZfbAuthResult;

public interface IFragmentZfbView extends BaseFragmentView {

    void showResult(boolean status,String flag,ZfbAuthResult entity);
}
