package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.FeedBackPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.FeedBackSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PostOpinionPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPostOpinion;

/**
 * 意见反馈: content sent with feedbak.add; shows the service contacts from merchant.info.get.
 */
public class FragmentFeedback extends FragmentPostContent implements IFragmentPostOpinion {

    private TextView txt_phone;
    private PostOpinionPresenter presenter;

    public static FragmentFeedback newInstance(Bundle bundle) {
        FragmentFeedback fragment = new FragmentFeedback();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.screen_feedback;
    }

    @Override
    String[] names() {
        return new String[]{"意见反馈", "反馈内容"};
    }

    @Override
    public void initData() {
        txt_phone = root.findViewById(R.id.txt_phone);
        presenter = new PostOpinionPresenter(this);
        addLifeCircle(presenter);
        if (Config.BusinessInfo == null) {
            presenter.getBusinessInfo(false);
        } else {
            showPhone();
        }
    }

    private void showPhone() {
        if (Config.BusinessInfo != null && !TextUtils.isEmpty(Config.BusinessInfo.getTelephone())) {
            txt_phone.setText("联系客服：" + Config.BusinessInfo.getTelephone().replace(",", "  "));
        }
    }

    @Override
    void post(String content, String t) {
        FeedBackSignBean signBean = new FeedBackSignBean(RequestUrl.FEEDBACK_ENUM, t, Config.BUSINESS_NUMBER,
                Config.userInfo.getUserId(), content);
        FeedBackPostBean bean = new FeedBackPostBean();
        bean.setUserId(Config.userInfo.getUserId());
        bean.setService(RequestUrl.FEEDBACK_ENUM);
        bean.setMerchantNo(Config.BUSINESS_NUMBER);
        bean.setTimestamp(t);
        bean.setContent(content);
        bean.setSignature(signBean.getSign());
        presenter.doFeedBack(bean, "doFeedBack");
    }

    @Override
    public void showPhoneResult(boolean flag, String msg, boolean isNeedLogin) {
        showPhone();
    }
}
