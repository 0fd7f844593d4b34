package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.CompaintPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ComplaintTypeEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.CompiantSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.PostComplaintPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentPostComplaint;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

/**
 * 投诉: one type from Config.complaintTypeEntities plus content, sent with complaint.add.
 */
public class FragmentComplaint extends BaseFragment implements IFragmentPostComplaint {

    private RadioGroup rg_type;
    private EditText edt_content;
    private PostComplaintPresenter presenter;
    private boolean isPost = false;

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
    public void initView() {
        ((TextView) root.findViewById(R.id.txt_title)).setText("投诉");
        root.findViewById(R.id.rl_back).setOnClickListener(ExitClickListener);
        rg_type = root.findViewById(R.id.rg_type);
        edt_content = root.findViewById(R.id.edt_content);
        root.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        presenter = new PostComplaintPresenter(this);
        addLifeCircle(presenter);
    }

    @Override
    public void initData() {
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

    private void submit() {
        if (Config.userInfo == null) {
            Intent login = new Intent(_mActivity, LoanLoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            login.putExtra("type", "login");
            _mActivity.startActivity(login);
            return;
        }
        int checked = rg_type.getCheckedRadioButtonId();
        String content = edt_content.getText().toString().trim();
        if (checked <= 0) {
            CommonUtils.ToastS(_mActivity, "请选择投诉类型");
        } else if (TextUtils.isEmpty(content)) {
            CommonUtils.ToastS(_mActivity, "请输入投诉内容");
        } else if (isPost) {
            CommonUtils.ToastS(_mActivity, "正在提交...");
        } else {
            ComplaintTypeEntity type = Config.complaintTypeEntities.get(checked - 1);
            String t = TimeUtils.getSignTime(System.currentTimeMillis());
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
            isPost = true;
            presenter.doCopaint(bean, "doCopaint");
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
}
