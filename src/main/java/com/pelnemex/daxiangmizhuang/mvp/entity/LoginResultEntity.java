package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * Login reply, also kept as the session in Config.userInfo.
 */
public class LoginResultEntity extends BaseResultBean {

    private String userId;
    private String token;
    private String cellphone;
    private String realName;
    private String authState;
    private String authFailedReason;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public void setAuthFailedReason(String authFailedReason) {
        this.authFailedReason = authFailedReason;
    }
}
