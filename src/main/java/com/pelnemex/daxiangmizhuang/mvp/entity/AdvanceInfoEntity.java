/*
 * Holds one flag telling whether a cellphone operator secret has been saved; it reads false when
 * never set, and it is nested in AllUserInfo as advanceInfo.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

public class AdvanceInfoEntity {

    private boolean cellphoneOperatorSecretSaved;

    public boolean isCellphoneOperatorSecretSaved() {
        return cellphoneOperatorSecretSaved;
    }

    public void setCellphoneOperatorSecretSaved(boolean cellphoneOperatorSecretSaved) {
        this.cellphoneOperatorSecretSaved = cellphoneOperatorSecretSaved;
    }
}
