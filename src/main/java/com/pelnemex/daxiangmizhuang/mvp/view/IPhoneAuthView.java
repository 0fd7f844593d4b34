/*
 * Extends BaseFragmentView with showResult and showSecondResult, which share one signature:
 * status, flag and a PhoneAuthResultEntity.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.PhoneAuthResultEntity;

public interface IPhoneAuthView extends BaseFragmentView{

    void showResult(boolean status,String flag, PhoneAuthResultEntity entity);
    void  showSecondResult(boolean status, String flag, PhoneAuthResultEntity entity);
}
