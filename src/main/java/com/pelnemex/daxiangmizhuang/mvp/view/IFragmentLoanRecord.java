/*
 * Extends BaseFragmentView with two callbacks: showResult delivers a list of
 * LoanRecordContentEntity items, showDetailResult one OrderDetailResultEntity, each after a status
 * and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;

import java.util.List;

public interface IFragmentLoanRecord extends BaseFragmentView {

    void showResult(boolean status,String flag, List<LoanRecordContentEntity> entity);
    void showDetailResult(boolean status,String flag,OrderDetailResultEntity entity);
}
