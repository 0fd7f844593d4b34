/*
 * Complaint request carrying a complaint type id and free text on top of BaseAuthPostBean.
 */
package com.pelnemex.daxiangmizhuang.mvp.entity;


public class CompaintPostBean extends BaseAuthPostBean {

    /**
     * A primitive long, so an unset type id reads as 0 rather than null.
     */
    private long complaintTypeId;
    private String content;

    public long getComplaintTypeId() {
        return complaintTypeId;
    }

    public void setComplaintTypeId(long complaintTypeId) {
        this.complaintTypeId = complaintTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
