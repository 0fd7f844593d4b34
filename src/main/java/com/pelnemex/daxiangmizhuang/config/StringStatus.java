/*
 * Holds status strings for comparison; each field's text equals its name, except Refused, whose
 * text is AlwaysRefused.
 */
package com.pelnemex.daxiangmizhuang.config;

public class StringStatus {

    //个人信息状态: 待认证=WaittingSubmit 审核中=WaittingCheck 认证成功=Success 认证失败=Failed
    public static String WaittingSubmit="WaittingSubmit";
    public static String WaittingCheck="WaittingCheck";
    public static String Success="Success";
    public static String Failed="Failed";
    /**
     * Black is not among the four states listed above.
     */
    public static String Black="Black";

    //拒绝借款
    public static String Refused="AlwaysRefused";
    //暂定中，需要继续判断
    public static String  Tentative = "Tentative";

}
