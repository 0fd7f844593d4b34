package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class GetMessageResultEntity extends BaseResultBean {

    private List<MessageEntity> data;

    public List<MessageEntity> getData() {
        return data;
    }
}
