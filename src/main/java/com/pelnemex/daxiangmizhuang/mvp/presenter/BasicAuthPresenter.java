/*
 * Sends identity-authentication requests as JSON POSTs through VolleyUtil on the application's
 * shared queue, and routes each outcome to one matching callback on the IFragmentBasicAuth view.
 * Every request method builds its URL from Config.getUrl() plus a RequestUrl action, takes headers
 * from HeaderUtil.makeNoSignHeader, and treats result code "0" as success. Network failures pass
 * the raw error text through, while timeouts and parse errors pass fixed messages. Some successes
 * also write shared state: settings go into Config.SettingInfo, and an accepted ID card is copied
 * into Config.allUserAuthInfoEntity and SPUtil. Every callback checks that the view is still
 * attached and the presenter not destroyed, so once onDestroy runs, replies still in flight are
 * dropped.
 */
package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.near.utils.LogUtil;
import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.AuthStateEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseAuthPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.IdCardEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.IdCardResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.IdFixBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.IdPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.OrcResult;
import com.pelnemex.daxiangmizhuang.mvp.entity.SettingResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.UploadIDResultEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseAuthSignBean;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentBasicAuth;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;
import java.util.Map;

/*
 * Network calls for basic identity authentication: posting ID card info,
 * uploading ID images, submitting ID fixes and running OCR, each reporting
 * its result back to the view.
 */
public class BasicAuthPresenter extends BaseLoanPresenter {
    /**
     * Set once by the constructor and cleared by onDestroy; every callback null-checks it because
     * a response can arrive after the screen is gone.
     */
    private IFragmentBasicAuth view;

    public BasicAuthPresenter(IFragmentBasicAuth view) {
        // The base presenter is given the view's context, which the request methods then use as
        // mContext for VolleyUtil and SPUtil.
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 获取配置信息（银行、联系人关系等）存入 Config.SettingInfo，结果交给 showBasicResult
     */
    public void getSettingInfo() {
        // The tag, the URL built from the configured base, this callback and the shared queue go
        // to VolleyUtil; the body comes from setJsonParams below, not from setStringParams.
        VolleyUtil.getCommonPost(mContext, "getSettingInfo", Config.getUrl() + RequestUrl.ACTION_SETTING_INFO_ENUM, new VolleyUtil.VolleyResponse() {
            public void onSuccess(String content) {
                try {
                    SettingResultEntity result = new Gson().fromJson(content, SettingResultEntity.class);
                    if ("0".equals(result.getResultCode())) {
                        // Stored before the view check, so the settings are kept even when the
                        // screen has already been destroyed.
                        Config.SettingInfo = result;
                        if (view != null && !isDestory) {
                            view.showBasicResult(true, "");
                        }
                    } else if (view != null && !isDestory) {
                        view.showBasicResult(false, result.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showBasicResult(false, "获取配置信息失败");
                    }
                }
            }

            public void onFailure(String content) {
                if (view != null && !isDestory) {
                    view.showBasicResult(false, content);
                }
            }

            // Timeouts show a fixed message; the supplied text is ignored.
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showBasicResult(false, "请求超时");
                }
            }

            // Left empty; the body for this request is built in setJsonParams.
            public void setStringParams(Map<String, String> params) {
            }

            public String setJsonParams() {
                // One timestamp t feeds both the signature and the body, so the signed time and
                // the sent time always match.
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                // Requires Config.userInfo to be set; its user id is read here for signing and
                // again below for the body.
                BaseAuthSignBean sign = new BaseAuthSignBean(RequestUrl.SETTING_INFO_ENUM, t, Config.BUSINESS_NUMBER, Config.userInfo.getUserId());
                BaseAuthPostBean entity = new BaseAuthPostBean();
                entity.setService(RequestUrl.SETTING_INFO_ENUM);
                entity.setMerchantNo(Config.BUSINESS_NUMBER);
                entity.setTimestamp(t);
                entity.setUserId(Config.userInfo.getUserId());
                entity.setSignature(sign.getSign());
                return new Gson().toJson(entity);
            }

            public Map<String, String> setHead() {
                // The signature travels in the body; the headers are the plain set from
                // HeaderUtil.
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Submits the entered ID card data and, when the server accepts it, updates the local copies
     * of the card and its auth state.
     */
    public void postIdInfo(IdPostBean bean) {
        VolleyUtil.getCommonPost(mContext, "postIdInfo", Config.getUrl() + RequestUrl.ACTION_ID_INFO_ENUM, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String response) {
                LogUtil.logE(response);
                try {
                    IdCardResultEntity idCardEntity = new Gson().fromJson(response, IdCardResultEntity.class);
                    // A missing result code makes equals throw NullPointerException, which the
                    // catch below turns into the generic failure message.
                    if (idCardEntity.getResultCode().equals("0")) {
                        // All local persistence below happens only while the view is attached, so
                        // a success that arrives after onDestroy is not saved anywhere.
                        if (view != null && !isDestory) {
                            // Saves the number and name the user submitted, taken from the request
                            // bean rather than from the response.
                            SPUtil.putString(mContext, "IDCARD", bean.getIdCard());
                            SPUtil.putString(mContext, "REALNAME", bean.getRealName());
                            // A second parse of the same response gives a separate IdCardEntity;
                            // its twelve card fields are then copied over from the result entity
                            // one by one.
                            IdCardEntity temp = new Gson().fromJson(response, IdCardEntity.class);
                            temp.setAddress(idCardEntity.getAddress());
                            temp.setBirthday(idCardEntity.getBirthday());
                            temp.setEndDate(idCardEntity.getEndDate());
                            temp.setFrontImage(idCardEntity.getFrontImage());
                            temp.setGender(idCardEntity.getGender());
                            temp.setHandImage(idCardEntity.getHandImage());
                            temp.setIdCard(idCardEntity.getIdCard());
                            temp.setRealName(idCardEntity.getRealName());
                            temp.setReverseImage(idCardEntity.getReverseImage());
                            temp.setStartDate(idCardEntity.getStartDate());
                            temp.setNationality(idCardEntity.getNationality());
                            temp.setIssue(idCardEntity.getIssue());
                            // Requires Config.allUserAuthInfoEntity and its data to be loaded; if
                            // either is null, the NullPointerException lands in the catch and the
                            // view is told the upload failed even though the server returned "0".
                            Config.allUserAuthInfoEntity.getData().setIdCard(temp);
                            // When no auth state holder exists yet, a new one is created that
                            // holds only the ID card state, leaving its other fields unset.
                            if (Config.allUserAuthInfoEntity.getData().getAuthState() != null) {
                                Config.allUserAuthInfoEntity.getData().getAuthState().setIdCard(idCardEntity.getState());
                            } else {
                                AuthStateEntity entity = new AuthStateEntity();
                                entity.setIdCard(idCardEntity.getState());
                                Config.allUserAuthInfoEntity.getData().setAuthState(entity);
                            }
                            view.showPostResult(true, "");
                        }
                        // Returning here keeps an accepted response from falling through to the
                        // failure branch below.
                        return;
                    }
                    if (view != null && !isDestory) {
                        view.showPostResult(false, idCardEntity.getResultMessage());
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showPostResult(false, "上传失败");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null && !isDestory) {
                    view.showPostResult(false, error);
                }
            }

            @Override
            public void onTimeOut(String error) {
                if (view != null && !isDestory) {
                    view.showPostResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {
            }

            @Override
            public String setJsonParams() {
                // The bean is serialized each time this is called, so its field values at that
                // moment are what gets sent.
                return new Gson().toJson(bean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Uses the same IdPostBean type as postIdInfo but a different action, and writes no local
     * state.
     */
    public void uploadIDInfo(IdPostBean bean) {
        VolleyUtil.getCommonPost(mContext, "uploadIDInfo", Config.getUrl() + RequestUrl.ACTION_UPLOAD_ID_INFO, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String response) {
                LogUtil.logE(response);
                try {
                    UploadIDResultEntity uploadIDResultEntity = new Gson().fromJson(response, UploadIDResultEntity.class);
                    if (uploadIDResultEntity.getResultCode().equals("0")) {
                        if (view != null && !isDestory) {
                            // On success the whole parsed result is re-serialized to JSON and
                            // passed as the message string, so the view must parse it back using
                            // UploadIDResultEntity's field names.
                            view.showUploadResult(true, new Gson().toJson(uploadIDResultEntity));
                        }
                    } else if (view != null && !isDestory) {
                        view.showUploadResult(false, uploadIDResultEntity.getResultMessage());
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showUploadResult(false, "上传失败");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null && !isDestory) {
                    view.showUploadResult(false, error);
                }
            }

            @Override
            public void onTimeOut(String error) {
                if (view != null && !isDestory) {
                    view.showUploadResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {
            }

            @Override
            public String setJsonParams() {
                return new Gson().toJson(bean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Sends a correction of ID fields; only the base result code and message are read from the
     * reply.
     */
    public void uploadFix(IdFixBean bean) {
        VolleyUtil.getCommonPost(mContext, "uploadFix", Config.getUrl() + RequestUrl.ACTION_FIX_ID, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String response) {
                LogUtil.logE(response);
                try {
                    BaseResultBean uploadIDResultEntity = new Gson().fromJson(response, BaseResultBean.class);
                    if (uploadIDResultEntity.getResultCode().equals("0")) {
                        if (view != null && !isDestory) {
                            view.showFixResult(true, "");
                        }
                    } else if (view != null && !isDestory) {
                        view.showFixResult(false, uploadIDResultEntity.getResultMessage());
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showFixResult(false, "上传失败");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null && !isDestory) {
                    view.showFixResult(false, error);
                }
            }

            @Override
            public void onTimeOut(String error) {
                if (view != null && !isDestory) {
                    view.showFixResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {
            }

            @Override
            public String setJsonParams() {
                return new Gson().toJson(bean);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    public void getOrcInfo(OrcPostBean entity) {
        VolleyUtil.getCommonPost(mContext, "getOrcInfo", Config.getUrl() + RequestUrl.ACTION_ORC, new VolleyUtil.VolleyResponse() {
            public void onSuccess(String content) {
                // Logs a fixed marker instead of the response body, unlike the other requests,
                // which log the full response through LogUtil.
                Log.e("ll_rr", "orc response received");
                try {
                    OrcResult result = new Gson().fromJson(content, OrcResult.class);
                    if ("0".equals(result.getResultCode())) {
                        // BasicAuthPresenter.this refers to the same view and flag that the other
                        // callbacks use unqualified.
                        if (BasicAuthPresenter.this.view != null && !BasicAuthPresenter.this.isDestory) {
                            // Unlike the other success paths, the server message is forwarded on
                            // success too, together with the parsed result; every failure path
                            // passes null as the result.
                            BasicAuthPresenter.this.view.showOrcResult(true, result.getResultMessage(), result);
                        }
                    } else if (BasicAuthPresenter.this.view != null && !BasicAuthPresenter.this.isDestory) {
                        BasicAuthPresenter.this.view.showOrcResult(false, result.getResultMessage(), null);
                    }
                } catch (Exception e) {
                    // Any exception here, including a null result from an empty body, ends in the
                    // fixed failure message with a null result.
                    e.printStackTrace();
                    if (BasicAuthPresenter.this.view != null && !BasicAuthPresenter.this.isDestory) {
                        BasicAuthPresenter.this.view.showOrcResult(false, "身份认证失败", null);
                    }
                }
            }

            public void onFailure(String content) {
                if (BasicAuthPresenter.this.view != null && !BasicAuthPresenter.this.isDestory) {
                    BasicAuthPresenter.this.view.showOrcResult(false, content, null);
                }
            }

            public void onTimeOut(String content) {
                if (BasicAuthPresenter.this.view != null && !BasicAuthPresenter.this.isDestory) {
                    BasicAuthPresenter.this.view.showOrcResult(false, "请求超时", null);
                }
            }

            public void setStringParams(Map<String, String> params) {
            }

            public String setJsonParams() {
                return new Gson().toJson(entity);
            }

            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * Clearing the view first means any reply that arrives afterwards fails the null check in its
     * callback and is dropped.
     */
    public void onDestroy() {
        this.view = null;
        super.onDestroy();
    }
}
