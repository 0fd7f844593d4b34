/*
 * Single BaseFragmentView callback that passes a status, a flag and a list of MessageEntity items.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.MessageEntity;

import java.util.List;

public interface IFragmentMyNews extends BaseFragmentView{

    void  showResult(boolean status, String flag, List<MessageEntity> entity);
}
