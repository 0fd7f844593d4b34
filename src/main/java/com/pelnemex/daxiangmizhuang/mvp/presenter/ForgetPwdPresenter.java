package com.pelnemex.daxiangmizhuang.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.pelnemex.daxiangmizhuang.application.BaseApplication;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.BaseResultBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.GetCodePostEntity;
import com.pelnemex.daxiangmizhuang.mvp.entity.ResetPswPostEntity;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentForgetPwd;
import com.pelnemex.daxiangmizhuang.util.HeaderUtil;
import com.pelnemex.daxiangmizhuang.util.VolleyUtil;

import java.util.Map;

/**
 * 忘记密码：获取验证码（smsauth, type Reset）与重置密码。
 */
public class ForgetPwdPresenter extends BaseLoanPresenter {
    private IFragmentForgetPwd view;

    public ForgetPwdPresenter(IFragmentForgetPwd view) {
        super(view.getmContext());
        this.view = view;
    }

    /**
     * 获取验证码
     */
    public void getCode(final GetCodePostEntity entity, String tag) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_CODE, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.showCode(true, "验证码发送成功");
                        }
                    } else if (view != null && !isDestory) {
                        view.showCode(false, resultEntity.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.showCode(false, "验证码发送失败");
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "获取验证码失败：" + content);
                if (view != null && !isDestory) {
                    view.showCode(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.showCode(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                return new Gson().toJson(entity);
            }

            @Override
            public Map<String, String> setHead() {
                return HeaderUtil.makeNoSignHeader();
            }
        }, BaseApplication.getInstance().getQueue());
    }

    /**
     * 重置密码
     */
    public void doForget(final ResetPswPostEntity entity, String tag) {
        if (isDestory) {
            return;
        }
        VolleyUtil.getCommonPost(mContext, tag, Config.getUrl() + RequestUrl.ACTION_RESET, new VolleyUtil.VolleyResponse() {
            @Override
            public void onSuccess(String content) {
                try {
                    BaseResultBean resultEntity = new Gson().fromJson(content, BaseResultBean.class);
                    if ("0".equals(resultEntity.getResultCode())) {
                        if (view != null && !isDestory) {
                            view.ShowResult(true, "修改成功");
                        }
                    } else if (view != null && !isDestory) {
                        view.ShowResult(false, resultEntity.getResultMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && !isDestory) {
                        view.ShowResult(false, "修改失败");
                    }
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e("ll_rr", "重置密码失败：" + content);
                if (view != null && !isDestory) {
                    view.ShowResult(false, content);
                }
            }

            @Override
            public void onTimeOut(String content) {
                if (view != null && !isDestory) {
                    view.ShowResult(false, "请求超时");
                }
            }

            @Override
            public void setStringParams(Map<String, String> map) {

            }

            @Override
            public String setJsonParams() {
                return new Gson().toJson(entity);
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
