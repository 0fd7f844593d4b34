package com.pelnemex.daxiangmizhuang.ui.fragment;

/**
 * 联系人认证的旧版页面：与 FragmentContactsAuth1 相同的视图（见 FragmentContactsAuth_ViewBinding）与流程。
 */
public class FragmentContactsAuth extends FragmentContactsAuth1 {
}
