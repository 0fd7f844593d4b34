/*
 * Extends BaseFragmentView with one callback delivering a status, a flag and a list of
 * FindQuestionEntity items.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.FindQuestionEntity;

import java.util.List;

public interface IFragmentFind extends BaseFragmentView{

    void showQuestionResult(boolean status, String flag, List<FindQuestionEntity> entity);
}
