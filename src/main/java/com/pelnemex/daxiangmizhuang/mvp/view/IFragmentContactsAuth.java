/*
 * Two BaseFragmentView callbacks; upLoadContractResult adds an int code after the status and flag.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;

public interface IFragmentContactsAuth extends BaseFragmentView {
    void showResult(boolean status,String flag );
    void upLoadContractResult(boolean status,String flag,int code);
}
