/*
 * Result wrapper holding a single SettingEntity as its data, null until set.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetSettingResult extends BaseResultBean {
    private SettingEntity data;

    public SettingEntity getData() {
        return data;
    }

    public void setData(SettingEntity data) {
        this.data = data;
    }
}
