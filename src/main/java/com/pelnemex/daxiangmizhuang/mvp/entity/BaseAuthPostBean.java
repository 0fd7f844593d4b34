package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * Request body of a logged-in user.
 */
public class BaseAuthPostBean extends BasePostBean {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
