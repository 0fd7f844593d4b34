package com.pelnemex.daxiangmizhuang.mvp.entity;

public class ExtraAuthEntity {
}
