package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.manage.contact.ContactManager;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.presenter.BasicAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.ContactsAuthPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentContactsAuth;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.VerifyUtil;
import com.pelnemex.daxiangmizhuang.widgets.ClearableEditText;
import com.pelnemex.daxiangmizhuang.widgets.PopupChooseList;

import java.util.ArrayList;

/**
 * 联系人认证：两位紧急联系人（关系取自 Config.SettingInfo，电话可从通讯录 FragmentContact 选取），
 * 提交成功后上传通讯录再返回。
 */
public class FragmentContactsAuth1 extends BaseFragment implements IFragmentContactsAuth, IFragmentBasicAuth {
    public static final String CHOOSE_RELATION1 = "choose_relation1";
    public static final String CHOOSE_RELATION2 = "choose_relation2";
    public static final String CHOOSE_CONTACT = "choose_contact";

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edt_person1_relationship)
    TextView edtPerson1Relationship;
    @BindView(R.id.edt_person1_name)
    ClearableEditText edtPerson1Name;
    @BindView(R.id.edt_person1_phone)
    TextView edtPerson1Phone;
    @BindView(R.id.edt_person2_relationship)
    TextView edtPerson2Relationship;
    @BindView(R.id.edt_person2_name)
    ClearableEditText edtPerson2Name;
    @BindView(R.id.edt_person2_phone)
    TextView edtPerson2Phone;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.label_txt)
    TextView labelTxt;
    @BindView(R.id.panel_person1_relatinship)
    RelativeLayout panel_person1_relatinship;
    @BindView(R.id.panel_person2_relatinship)
    RelativeLayout panel_person2_relatinship;
    @BindView(R.id.panel_main)
    LinearLayout panel_main;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.btn_go_to_contact1)
    ImageView btn_go_to_contact1;
    @BindView(R.id.btn_go_to_contact2)
    ImageView btn_go_to_contact2;

    private ContactsAuthPresenter presenter;
    private BasicAuthPresenter basicAuthPresenter;
    private PopupChooseList popupChooseList;
    /**
     * 选中关系的 value（提交用），界面显示 text
     */
    private String relationship1 = "";
    private String relationship2 = "";
    private boolean isPost = false;

    public static FragmentContactsAuth1 newInstance(Bundle bundle) {
        FragmentContactsAuth1 fragment = new FragmentContactsAuth1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_auth_contacts;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        rlBack.setOnClickListener(ExitClickListener);
        txtTitle.setText("联系人认证");
        panel_person1_relatinship.setOnClickListener(onClickListener);
        panel_person2_relatinship.setOnClickListener(onClickListener);
        btn_go_to_contact1.setOnClickListener(onClickListener);
        btn_go_to_contact2.setOnClickListener(onClickListener);
        btnNext.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {
        presenter = new ContactsAuthPresenter(this);
        addLifeCircle(presenter);
        basicAuthPresenter = new BasicAuthPresenter(this);
        addLifeCircle(basicAuthPresenter);
        if (Config.SettingInfo == null) {
            DialogManager.getInstance().showLoadingDialog(_mActivity, "加载中......");
            basicAuthPresenter.getSettingInfo();
        } else {
            writeOldInfo();
        }
        // 先读取通讯录，提交成功后上传
        Requestpermission(new String[]{Manifest.permission.READ_CONTACTS}, 100, "需要阅读联系人权限");
    }

    @Override
    protected void okPermissionResult(int requestCode) {
        if (requestCode == 100) {
            ContactManager.getInstance().getContacts(_mActivity);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.panel_person1_relatinship:
                    showRelation("第一联系人关系", Config.SettingInfo == null ? null : Config.SettingInfo.getData().getFirstRelationship(),
                            edtPerson1Relationship.getText().toString(), CHOOSE_RELATION1);
                    break;
                case R.id.panel_person2_relatinship:
                    showRelation("第二联系人关系", Config.SettingInfo == null ? null : Config.SettingInfo.getData().getSecondRelationship(),
                            edtPerson2Relationship.getText().toString(), CHOOSE_RELATION2);
                    break;
                case R.id.btn_go_to_contact1:
                case R.id.btn_go_to_contact2:
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", v.getId() == R.id.btn_go_to_contact1 ? 1 : 2);
                    start(FragmentContact.newInstance(bundle));
                    break;
                case R.id.btn_next:
                    hideSoftInput();
                    if (isPost) {
                        CommonUtils.ToastS(_mActivity, "正在提交...");
                    } else if (doCheck()) {
                        isPost = true;
                        DialogManager.getInstance().showLoadingDialog(_mActivity, "正在提交...");
                        ContactEntity entity = new ContactEntity();
                        entity.setRealName1(edtPerson1Name.getText().toString().trim());
                        entity.setRelationship1(relationship1);
                        entity.setCellPhone1(edtPerson1Phone.getText().toString().trim());
                        entity.setRealName2(edtPerson2Name.getText().toString().trim());
                        entity.setRelationship2(relationship2);
                        entity.setCellPhone2(edtPerson2Phone.getText().toString().trim());
                        presenter.doContactsAuth(entity);
                    }
                    break;
            }
        }
    };

    private void showRelation(String title, ArrayList<SettingResultEntity.SettingContent.ItemValue> list, String name, String command) {
        if (list == null || list.isEmpty()) {
            CommonUtils.ToastS(_mActivity, "获取配置信息失败");
            return;
        }
        if (popupChooseList == null) {
            popupChooseList = new PopupChooseList(mContext);
        }
        popupChooseList.initView();
        popupChooseList.setData(title, list, name, command);
        popupChooseList.setAnimationStyle(R.style.popwin_anim_style);
        popupChooseList.show(panel_main);
    }

    private boolean doCheck() {
        String phone1 = edtPerson1Phone.getText().toString().trim();
        String phone2 = edtPerson2Phone.getText().toString().trim();
        if (TextUtils.isEmpty(relationship1)) {
            CommonUtils.ToastS(_mActivity, "请选择第一联系人关系");
        } else if (TextUtils.isEmpty(edtPerson1Name.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "请填写第一联系人姓名");
        } else if (!VerifyUtil.isMobileNO(phone1)) {
            CommonUtils.ToastS(_mActivity, "第一联系人手机号不正确");
        } else if (TextUtils.isEmpty(relationship2)) {
            CommonUtils.ToastS(_mActivity, "请选择第二联系人关系");
        } else if (TextUtils.isEmpty(edtPerson2Name.getText().toString().trim())) {
            CommonUtils.ToastS(_mActivity, "请填写第二联系人姓名");
        } else if (!VerifyUtil.isMobileNO(phone2)) {
            CommonUtils.ToastS(_mActivity, "第二联系人手机号不正确");
        } else if (phone1.equals(phone2)) {
            CommonUtils.ToastS(_mActivity, "两位联系人手机号不能相同");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 显示已提交过的联系人
     */
    private void writeOldInfo() {
        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null
                && Config.allUserAuthInfoEntity.getData().getContact() != null) {
            ContactEntity contact = Config.allUserAuthInfoEntity.getData().getContact();
            edtPerson1Name.setText(contact.getRealName1());
            edtPerson1Phone.setText(contact.getCellPhone1());
            edtPerson2Name.setText(contact.getRealName2());
            edtPerson2Phone.setText(contact.getCellPhone2());
            relationship1 = contact.getRelationship1();
            relationship2 = contact.getRelationship2();
            edtPerson1Relationship.setText(find(Config.SettingInfo.getData().getFirstRelationship(), relationship1, true));
            edtPerson2Relationship.setText(find(Config.SettingInfo.getData().getSecondRelationship(), relationship2, true));
        }
    }

    /**
     * byValue 为 true 时按 value 找 text，否则按 text 找 value
     */
    private String find(ArrayList<SettingResultEntity.SettingContent.ItemValue> list, String key, boolean byValue) {
        if (list != null) {
            for (SettingResultEntity.SettingContent.ItemValue item : list) {
                if (TextUtils.equals(byValue ? item.getValue() : item.getText(), key)) {
                    return byValue ? item.getText() : item.getValue();
                }
            }
        }
        return "";
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {
        if (CHOOSE_RELATION1.equals(event.getCommand())) {
            edtPerson1Relationship.setText(event.getContent().getString("content"));
            relationship1 = find(Config.SettingInfo.getData().getFirstRelationship(), event.getContent().getString("content"), false);
        } else if (CHOOSE_RELATION2.equals(event.getCommand())) {
            edtPerson2Relationship.setText(event.getContent().getString("content"));
            relationship2 = find(Config.SettingInfo.getData().getSecondRelationship(), event.getContent().getString("content"), false);
        } else if (CHOOSE_CONTACT.equals(event.getCommand())) {
            Bundle content = event.getContent();
            if (content.getInt("index") == 1) {
                edtPerson1Name.setText(content.getString("name"));
                edtPerson1Phone.setText(content.getString("phone"));
            } else if (content.getInt("index") == 2) {
                edtPerson2Name.setText(content.getString("name"));
                edtPerson2Phone.setText(content.getString("phone"));
            }
        }
    }

    @Override
    public void showResult(boolean status, String flag) {
        if (status && !Config.isUpLoadContacted && !Config.phoneContacts.isEmpty()) {
            presenter.upLoadContacts();
            return;
        }
        isPost = false;
        DialogManager.getInstance().clearLoadDialog();
        CommonUtils.ToastS(_mActivity, flag);
        if (status) {
            _mActivity.onBackPressed();
        } else if ("登录状态失效".equals(flag)) {
            _mActivity.finish();
        }
    }

    @Override
    public void upLoadContractResult(boolean status, String flag, int code) {
        showResult(status, status ? "提交成功" : flag);
    }

    @Override
    public void showBasicResult(boolean status, String flag) {
        DialogManager.getInstance().clearLoadDialog();
        if (status) {
            writeOldInfo();
        } else {
            CommonUtils.ToastS(_mActivity, flag);
        }
    }

    @Override
    public void showUploadResult(boolean status, String flag) {

    }

    @Override
    public void showPostResult(boolean status, String flag) {

    }

    @Override
    public void showFixResult(boolean status, String flag) {

    }

    @Override
    public void showOrcResult(boolean status, String flag, OrcResult result) {

    }
}
