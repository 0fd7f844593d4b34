/*
 * Extends BaseFragmentView with five callbacks: four match IFragmentLoan's signatures and
 * showCheckUserInfo is added; all take status and flag, and showGetProductList also passes a
 * LoanProductEntity list.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;

import java.util.List;

public interface IFragmentLoanNew extends BaseFragmentView{

    void showGetProductList(boolean status, String flag, List<LoanProductEntity> mList );
    void showCredit(boolean status,String flag);
    void showLoanResult(boolean status,String flag);
    void showComfirmResult(boolean status, String flag);
    void showCheckUserInfo(boolean status, String flag);
}
