package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * Base of the paged list replies.
 */
public class BasePageResultBean extends BaseResultBean {
}
