/*
 * Extends BaseFragmentView with four callbacks sharing the status and flag pair;
 * showGetProductList also passes a LoanProductEntity list.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;

import java.util.List;

public interface IFragmentLoan extends BaseFragmentView{

    void showGetProductList(boolean status, String flag, List<LoanProductEntity> mList );
    void showCredit(boolean status,String flag);
    void showLoanResult(boolean status, String flag);
    void showComfirmResult(boolean status, String flag);
}
