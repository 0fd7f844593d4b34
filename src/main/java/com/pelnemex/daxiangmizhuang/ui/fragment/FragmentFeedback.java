package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.FeedBackPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.FeedBackSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PostOpinionPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPostOpinion;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

/**
 * 意见反馈: content sent with feedbak.add; shows the service contacts from merchant.info.get.
 */
public class FragmentFeedback extends BaseFragment implements IFragmentPostOpinion {

    private EditText edt_content;
    private TextView txt_phone;
    private PostOpinionPresenter presenter;
    private boolean isPost = false;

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
    public void initView() {
        ((TextView) root.findViewById(R.id.txt_title)).setText("意见反馈");
        root.findViewById(R.id.rl_back).setOnClickListener(ExitClickListener);
        edt_content = root.findViewById(R.id.edt_content);
        txt_phone = root.findViewById(R.id.txt_phone);
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        presenter = new PostOpinionPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    public void initData() {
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

    private void submit() {
        if (Config.userInfo == null) {
            Intent login = new Intent(_mActivity, LoanLoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            login.putExtra("type", "login");
            _mActivity.startActivity(login);
            return;
        }
        String content = edt_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.ToastS(_mActivity, "请输入反馈内容");
        } else if (isPost) {
            CommonUtils.ToastS(_mActivity, "正在提交...");
        } else {
            String t = TimeUtils.getSignTime(System.currentTimeMillis());
            FeedBackSignBean signBean = new FeedBackSignBean(RequestUrl.FEEDBACK_ENUM, t, Config.BUSINESS_NUMBER,
                    Config.userInfo.getUserId(), content);
            FeedBackPostBean bean = new FeedBackPostBean();
            bean.setUserId(Config.userInfo.getUserId());
            bean.setService(RequestUrl.FEEDBACK_ENUM);
            bean.setMerchantNo(Config.BUSINESS_NUMBER);
            bean.setTimestamp(t);
            bean.setContent(content);
            bean.setSignature(signBean.getSign());
            isPost = true;
            presenter.doFeedBack(bean, "doFeedBack");
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void showResult(boolean flag, String msg) {
        isPost = false;
        CommonUtils.ToastS(_mActivity, msg);
        if (flag) {
            ((BaseFragmentActivity) _mActivity).onBackPressedSupport();
        }
    }

    @Override
    public void showPhoneResult(boolean flag, String msg, boolean isNeedLogin) {
        showPhone();
    }
}
