package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactAuthPostItemBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.ContactsAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.ContactsAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.UploadContactPostSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentContactsAuth;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 联系人认证：提交两位紧急联系人，上传通讯录（Config.phoneContacts）。
 */
public class ContactsAuthPresenter extends BaseLoanPresenter {
    private IFragmentContactsAuth view;

    public ContactsAuthPresenter(IFragmentContactsAuth view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 提交紧急联系人，成功后写入 Config.allUserAuthInfoEntity 的 contact
     */
    public void doContactsAuth(final ContactEntity contact) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, "doContactsAuth", Config.getUrl() + RequestUrl.ACTION_CONTACTS_INFO_ENUM, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "联系人认证：" + content);
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null) {
                            Config.allUserAuthInfoEntity.getData().setContact(contact);
                        }
                        if (view != null && !isDestory) {
                            view.showResult(true, "提交成功");
                        }
                    } else if (view != null && !isDestory) {
                        view.showResult(false, resultEntity.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showResult(false, "提交失败");
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                ContactsAuthSignBean sign = new ContactsAuthSignBean(RequestUrl.CONTACTS_INFO_ENUM, t, Config.BUSINESS_NUMBER,
                        Config.userInfo.getUserId(), contact.getRealName1(), contact.getRelationship1(), contact.getCellPhone1(),
                        contact.getRealName2(), contact.getRelationship2(), contact.getCellPhone2());
                ContactsAuthPostBean postBean = new ContactsAuthPostBean();
                postBean.setService(RequestUrl.CONTACTS_INFO_ENUM);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setTimestamp(t);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setRealName1(contact.getRealName1());
                postBean.setRelationship1(contact.getRelationship1());
                postBean.setCellPhone1(contact.getCellPhone1());
                postBean.setRealName2(contact.getRealName2());
                postBean.setRelationship2(contact.getRelationship2());
                postBean.setCellPhone2(contact.getCellPhone2());
                postBean.setSignature(sign.getSign());
                return new Gson().toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 上传通讯录（Config.phoneContacts），成功后 Config.isUpLoadContacted=true；code 为上传的条数
     */
    public void upLoadContacts() {
        if (isDestory) {
            return;
        }
        final ArrayList<ContactAuthPostItemBean> contacts = new ArrayList<>(Config.phoneContacts);
        VolleyUtil.getCommonPost(mContext, "upLoadContacts", Config.getUrl() + RequestUrl.ACTION_UPLOAD_CONTACT, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                Log.e("ll_rr", "上传通讯录：" + content);
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        Config.isUpLoadContacted = true;
                        if (view != null && !isDestory) {
                            view.upLoadContractResult(true, "上传成功", contacts.size());
                        }
                    } else if (view != null && !isDestory) {
                        view.upLoadContractResult(false, resultEntity.getResultMessage(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.upLoadContractResult(false, "通讯录上传失败", 0);
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.upLoadContractResult(false, content, 0);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.upLoadContractResult(false, "请求超时", 0);
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                Gson gson = new Gson();
                // 签名里的 contacts 是列表的 JSON 文本，与请求体中的数组一致
                UploadContactPostSignBean sign = new UploadContactPostSignBean(RequestUrl.UPLOAD_CONTACT_ENUM, t,
                        Config.BUSINESS_NUMBER, gson.toJson(contacts));
                ContactAuthPostBean postBean = new ContactAuthPostBean();
                postBean.setService(RequestUrl.UPLOAD_CONTACT_ENUM);
                postBean.setMerchantNo(Config.BUSINESS_NUMBER);
                postBean.setTimestamp(t);
                postBean.setUserId(Config.userInfo.getUserId());
                postBean.setContacts(contacts);
                postBean.setSignature(sign.getSign());
                return gson.toJson(postBean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    @Override
    public void onDestroy() {
        view = null;
        super.onDestroy();
    }
}
