/*
 * Extends BaseFragmentView with two callbacks: showResult passes a list of the nested
 * RepayListEntity.RepayResultContentEntity type, showDetailResult a single
 * OrderDetailResultEntity, both after status and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrderDetailResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.RepayListEntity;

import java.util.List;

public interface IFragmentRepayList  extends BaseFragmentView{
    void showResult(boolean status, String flag, List<RepayListEntity.RepayResultContentEntity> entity);
    void showDetailResult(boolean status,String flag,OrderDetailResultEntity entity);
}
