package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetCodePostEntity extends BasePostBean {

    private String cellphone;
    private String type;

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
