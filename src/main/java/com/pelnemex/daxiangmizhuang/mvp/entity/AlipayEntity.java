/*
 * Holds one flag telling whether an account and password were saved, false unless set.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class AlipayEntity {

    private boolean accountAndPasswordSaved;

    public boolean isAccountAndPasswordSaved() {
        return accountAndPasswordSaved;
    }

    public void setAccountAndPasswordSaved(boolean accountAndPasswordSaved) {
        this.accountAndPasswordSaved = accountAndPasswordSaved;
    }
}
