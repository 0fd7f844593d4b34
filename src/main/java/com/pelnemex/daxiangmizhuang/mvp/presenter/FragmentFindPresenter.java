/*
 * Builds the question list for an IFragmentFind view in memory, with no network call. getData
 * picks a fixed page of FindQuestionEntity objects by page number and hands it straight to
 * showQuestionResult, always flagged as success with an empty message. The view is kept from
 * construction, where it also supplies the base presenter's context, until onDestroy clears it.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import com.pelnemex.daxiangmizhuang.mvp.entity.FindQuestionEntity;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentFind;

import java.util.ArrayList;
import java.util.List;

public class FragmentFindPresenter extends BaseLoanPresenter {
    private IFragmentFind fragmentFind;

    public FragmentFindPresenter(IFragmentFind fragmentFind) {
        super(fragmentFind.getmContext());
        this.fragmentFind = fragmentFind;
    }

    /**
     * @Description: 获取问题列表
     */
    public void getData(int currentPage, int splitPage) {
        // Only page 1 yields the four entries with ids 1 to 4. Every other page number, including
        // 0 or a negative one, falls to the else branch.
        if (currentPage == 1) {
            FindQuestionEntity find1 = new FindQuestionEntity();
            find1.setId(1);
            find1.setTitle("【答疑】手续费用");
            find1.setContent("尽快规范被打开个半包");
            find1.setNum(8900);
            FindQuestionEntity find2 = new FindQuestionEntity();
            find2.setId(2);
            find2.setTitle("【答疑】借款金额");
            find2.setContent("");
            find2.setNum(7230);
            FindQuestionEntity find3 = new FindQuestionEntity();
            find3.setId(3);
            find3.setTitle("【答疑】现金到账");
            find3.setContent("发布会那天你奥班农");
            find3.setNum(670);
            FindQuestionEntity find4 = new FindQuestionEntity();
            find4.setId(4);
            find4.setTitle("【答疑】还款");
            find4.setContent("请在借款期限内还款，否则将产生逾期费");
            find4.setNum(15320);
            List<FindQuestionEntity> list = new ArrayList<>();
            list.add(find1);
            list.add(find2);
            list.add(find3);
            list.add(find4);
            // The result is delivered on the calling thread before getData returns.
            fragmentFind.showQuestionResult(true, "", list);
        } else {
            // Every page after the first returns the same single entry, id 5, so pages 2 and 3
            // produce identical lists.
            FindQuestionEntity find5 = new FindQuestionEntity();
            find5.setId(5);
            find5.setTitle("【答疑】逾期费");
            find5.setContent("高标号更不能帮你挠挠给你你南方姑娘软件狗");
            find5.setNum(690);
            List<FindQuestionEntity> list = new ArrayList<>();
            list.add(find5);
            fragmentFind.showQuestionResult(true, "", list);

        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the base teardown so the presenter no longer holds it once
        // the screen is gone.
        fragmentFind = null;
        super.onDestroy();
    }
}
