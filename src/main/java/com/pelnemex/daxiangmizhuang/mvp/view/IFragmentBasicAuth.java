/*
 * Extends BaseFragmentView with five result callbacks, all sharing a boolean status and string
 * flag parameter pair.
 */
package com.pelnemex.daxiangmizhuang.mvp.view;

import com.pelnemex.daxiangmizhuang.mvp.base.BaseFragmentView;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;

public interface IFragmentBasicAuth extends BaseFragmentView {
    void showBasicResult(boolean status ,String falg);
    void showUploadResult(boolean status, String falg );
    void showPostResult(boolean status, String flag );
    void showFixResult(boolean status, String flag );
    /**
     * Only callback here that also hands over an object, an OrcResult, alongside status and flag.
     */
    void showOrcResult(boolean status, String falg,OrcResult result);
}
