/*
 * Adds the Base64 image string to the envelope, which postImgStr sends as JSON.
 */
package com.welvirex.faceauth.bean;

/**
 * 带图片数据（Base64）的加密请求体
 */
public class BaseImageBean extends BaseBean {

    private String imgDataStr;

    public void setImgDataStr(String imgDataStr) {
        this.imgDataStr = imgDataStr;
    }
}
