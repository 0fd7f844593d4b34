package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.CompaintPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ComplaintTypeEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.CompiantSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PostComplaintPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPostComplaint;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

/**
 * 投诉: one type from Config.complaintTypeEntities plus content, sent with complaint.add.
 */
public class FragmentComplaint extends FragmentPostContent implements IFragmentPostComplaint {

    private RadioGroup rg_type;
    private PostComplaintPresenter presenter;

    public static FragmentComplaint newInstance(Bundle bundle) {
        FragmentComplaint fragment = new FragmentComplaint();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.screen_complaint;
    }

    @Override
    String[] names() {
        return new String[]{"投诉", "投诉内容"};
    }

    @Override
    public void initData() {
        presenter = new PostComplaintPresenter(this);
        addLifeCircle(presenter);
        rg_type = root.findViewById(R.id.rg_type);
        // Each type becomes a radio button whose id is its list position + 1.
        if (Config.complaintTypeEntities != null) {
            for (int i = 0; i < Config.complaintTypeEntities.size(); i++) {
                RadioButton rb = new RadioButton(_mActivity);
                rb.setId(i + 1);
                rb.setText(Config.complaintTypeEntities.get(i).getName());
                rg_type.addView(rb);
            }
        }
    }

    @Override
    boolean check() {
        if (rg_type.getCheckedRadioButtonId() <= 0) {
            CommonUtils.ToastS(_mActivity, "请选择投诉类型");
            return false;
        }
        return true;
    }

    @Override
    void post(String content, String t) {
        ComplaintTypeEntity type = Config.complaintTypeEntities.get(rg_type.getCheckedRadioButtonId() - 1);
        CompiantSignBean signBean = new CompiantSignBean(RequestUrl.COMPLAINT_ENUM, t, Config.BUSINESS_NUMBER,
                Config.userInfo.getUserId(), String.valueOf(type.getId()));
        CompaintPostBean bean = new CompaintPostBean();
        bean.setUserId(Config.userInfo.getUserId());
        bean.setService(RequestUrl.COMPLAINT_ENUM);
        bean.setMerchantNo(Config.BUSINESS_NUMBER);
        bean.setTimestamp(t);
        bean.setComplaintTypeId(type.getId());
        bean.setContent(content);
        bean.setSignature(signBean.getSign());
        presenter.doCopaint(bean, "doCopaint");
    }
}
