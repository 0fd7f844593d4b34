package com.pelnemex.daxiangmizhuang.mvp.entity;

public class OrcPostBean extends BaseAuthPostBean {

    private String useType;
    private String useOnce;

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setUseOnce(String useOnce) {
        this.useOnce = useOnce;
    }
}
