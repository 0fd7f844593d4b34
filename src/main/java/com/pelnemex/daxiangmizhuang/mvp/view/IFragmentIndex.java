/*
 * Extends BaseFragmentView with two callbacks: one delivers a LoanProductEntity list with status
 * and flag, the other only status and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanProductEntity;

import java.util.List;

public interface IFragmentIndex extends BaseFragmentView {

    void showGetProductList(boolean status, String flag, List<LoanProductEntity> mList );

    void showCredit(boolean status,String flag);
}
