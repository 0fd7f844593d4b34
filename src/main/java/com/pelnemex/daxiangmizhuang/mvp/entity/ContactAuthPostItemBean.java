package com.pelnemex.daxiangmizhuang.mvp.entity;

/**
 * One address-book entry.
 */
public class ContactAuthPostItemBean {

    private String name;
    private String cellphone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
}
