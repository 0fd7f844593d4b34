package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ZfbAuthResult extends BaseResultBean {
}
