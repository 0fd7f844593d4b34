/*
 * Result carrying an apiKey and a theme String alongside BaseResultBean's fields; both are stored
 * and returned unchanged.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;


public class GetMoxieEntity extends BaseResultBean {
    private String apiKey;
    private String theme;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
