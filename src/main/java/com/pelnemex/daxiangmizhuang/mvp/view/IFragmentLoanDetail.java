/*
 * Extends BaseFragmentView with three callbacks; each pairs status and flag with a different
 * entity: OrderDetailResultEntity, RepayResultEntity or RenewResultEntity.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RenewResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayResultEntity;

public interface IFragmentLoanDetail extends BaseFragmentView {

    void showResult(boolean status,String flag,OrderDetailResultEntity entity);
    void showRepayResult(boolean status,String flag,RepayResultEntity entity);
    void showRenewResult(boolean status,String flag,RenewResultEntity entity);
}
