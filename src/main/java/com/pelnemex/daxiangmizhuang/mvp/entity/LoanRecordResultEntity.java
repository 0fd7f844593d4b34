/*
 * Holds a list of LoanRecordContentEntity rows as data, on top of whatever BasePageResultBean
 * carries for the page.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;

public class LoanRecordResultEntity extends BasePageResultBean{

    private List<LoanRecordContentEntity> data ;

    public List<LoanRecordContentEntity> getData() {
        return data;
    }

    public void setData(List<LoanRecordContentEntity> data) {
        this.data = data;
    }
}
