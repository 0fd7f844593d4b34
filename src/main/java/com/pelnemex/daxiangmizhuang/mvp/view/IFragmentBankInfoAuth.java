/*
 * Extends BaseFragmentView with three status-and-flag callbacks; only showBankResult also delivers
 * a GetBankUpDataResult object to the view.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetBankUpDataResult;

public interface IFragmentBankInfoAuth extends BaseFragmentView{
    void showResult(boolean status,String flag);
    void showComfirm(boolean status,String flag);
    void showBankResult(boolean status,String flag,GetBankUpDataResult result);
}
