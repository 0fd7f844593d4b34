/*
 * Extends BaseFragmentView with two callbacks over LoanRecordContentEntity: showResult gets a list
 * and showDetailResult a single entity, both after status and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanRecordContentEntity;

import java.util.List;

public interface IFragmentRepayRenew extends BaseFragmentView {

    void showResult(boolean status, String flag, List<LoanRecordContentEntity> entity);
    void showDetailResult(boolean status,String flag,LoanRecordContentEntity entity);
}
