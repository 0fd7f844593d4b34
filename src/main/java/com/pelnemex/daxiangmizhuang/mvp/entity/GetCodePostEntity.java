package com.pelnemex.daxiangmizhuang.mvp.entity;

public class GetCodePostEntity extends BasePostBean {

    private String cellphone;
    private String type;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
