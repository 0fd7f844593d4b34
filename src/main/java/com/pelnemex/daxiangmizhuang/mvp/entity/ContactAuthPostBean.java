/*
 * Contact request holding a list of ContactAuthPostItemBean entries; the list reference is stored
 * without copying, so later edits to it show through the getter.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;

import java.util.List;


public class ContactAuthPostBean extends BaseAuthPostBean {

    private List<ContactAuthPostItemBean> contacts;

    public List<ContactAuthPostItemBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactAuthPostItemBean> contacts) {
        this.contacts = contacts;
    }
}
