/*
 * Shows a loan agreement in a WebView after placing a loan order for the product id passed in the
 * fragment arguments. initView checks the product id and the login state, sets up the WebView, and
 * posts a delayed handler message. The handler builds a signed LoanPostBean and hands it to
 * FragmentComfirmOrderPresenter. The presenter answers through showLoanResult, which stores the
 * returned order id with SPUtil and loads the agreement URL from Config.setting; when that URL is
 * not known yet, it first asks GetBaseInfoPresenter for settings, whose answer arrives in
 * showSetting. Login, authentication and settings state are read from static fields on Config.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.near.utils.SPUtil;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.LoanPostBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.LoanSignBean;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.ShowOrderComfirmSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.FragmentComfirmOrderPresenter;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.mvp.view.IFragmentLoanComfirm;
import com.pelnemex.daxiangmizhuang.ui.activity.LoanLoginActivity;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

/**
 * Implements two view callback interfaces, but only showLoanResult and showSetting do any work;
 * every other callback here has an empty body.
 */
public class FragmentLoanComfirm extends BaseFragment implements IFragmentLoanComfirm, IBaseInfo {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.ll_loan_comfirm)
    RelativeLayout ll_loan_comfirm;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private FragmentComfirmOrderPresenter presenter;
    /**
     * Order id returned by a successful doLoan, or empty after a failure. In showSetting its
     * emptiness decides whether the signed per-order URL or the bare merchant URL is loaded.
     */
    private String orderId = "";
    /**
     * Read from the "orderId" argument.
     */
    private String productId = "";
    private GetBaseInfoPresenter baseInfoPresenter;

    /**
     * The bundle must carry a non-empty "orderId" string, which initView reads as the product id;
     * without it the host activity is finished.
     */
    public static FragmentLoanComfirm newInstance(Bundle bundle) {
        FragmentLoanComfirm fragment = new FragmentLoanComfirm();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_loan_comfirm;
    }

    @Override
    public void onSupportInvisible() {
        // The WebView is paused and resumed along with fragment visibility; the null check covers
        // calls made before the views are bound.
        if (web_view != null) {
            web_view.onPause();
        }
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        if (web_view != null) {
            web_view.onResume();
        }
        super.onSupportVisible();
    }

    @Override
    public void initView() {
        // Binding must come first, because every BindView field stays null until this call.
        ButterKnife.bind(this, root);
        presenter = new FragmentComfirmOrderPresenter(FragmentLoanComfirm.this);
        addLifeCircle(presenter);
        baseInfoPresenter = new GetBaseInfoPresenter(_mActivity, this);
        addLifeCircle(baseInfoPresenter);
        // Requires arguments, as set by newInstance.
        productId = getArguments().getString("orderId");
        if (TextUtils.isEmpty(productId)) {
            CommonUtils.ToastS(_mActivity, "借款产品错误");
            _mActivity.finish();
            return;
        }
        // When no user is cached, the login screen is brought forward and this activity is
        // finished, but the rest of initView still runs; handler message 1 checks the login again
        // before sending anything.
        if (Config.userInfo == null) {
            CommonUtils.ToastS(_mActivity, "登录状态失效");
            Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", "login");
            _mActivity.startActivity(intent);
            _mActivity.finish();
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // When offline, cached content is used even if stale, so a previously loaded agreement can
        // still appear.
        if (Config.isNetWorkAvailable) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setUseWideViewPort(true);
        txt_title.setText("加载中...");
        // Navigation stays inside this WebView, and the title switches from the loading text to
        // the agreement title each time a page finishes.
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links in this WebView
                // instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                txt_title.setText("借款协议");
                super.onPageFinished(view, url);

            }
        });
        web_view.getSettings().setDefaultTextEncodingName("utf-8");
        // Placing the order is deferred 100 ms to handler message 1; onDestroyView removes the
        // message if the view goes away first.
        handler.sendEmptyMessageDelayed(1, 100);

    }

    // Message 1 places the loan order once the user is logged in and has bank auth info
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Login is checked again at send time, because the check in initView does not
                    // stop execution.
                    if (Config.userInfo != null) {
                        if (Config.allUserAuthInfoEntity != null && Config.allUserAuthInfoEntity.getData() != null &&
                                Config.allUserAuthInfoEntity.getData().getBank() != null) {
                            // The same timestamp t goes into both the signature bean and the
                            // posted entity, so the signature covers exactly the service, time,
                            // merchant, user and product values that are sent.
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            LoanSignBean bean = new LoanSignBean(RequestUrl.ADD_ORDER_ENUM, t, Config.BUSINESS_NUMBER,
                                    Config.userInfo.getUserId(), productId);
                            LoanPostBean entity = new LoanPostBean();
                            entity.setUserId(Config.userInfo.getUserId());
                            entity.setTimestamp(t);
                            entity.setProductId(productId);
                            entity.setMerchantNo(Config.BUSINESS_NUMBER);
                            entity.setService(RequestUrl.ADD_ORDER_ENUM);
                            entity.setSignature(bean.getSign());
                            // The outcome comes back through showLoanResult.
                            presenter.doLoan(entity, "doLoan");
                        } else {
                            CommonUtils.ToastS(_mActivity, "基础认证未完成，请先完成认证!");
                            _mActivity.finish();
                        }
                    } else {
                        Intent intent = new Intent(_mActivity, LoanLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("type", "login");
                        _mActivity.startActivity(intent);
                        _mActivity.finish();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    public void showResult(boolean flag, String result) {

    }

    /**
     * On success, result is the new order id. Each branch loads the agreement at once when
     * Config.setting already has its URL. Otherwise it shows a loading dialog and fetches
     * settings, and the flow continues in showSetting using the orderId set here.
     */
    @Override
    public void showLoanResult(boolean flag, String result) {
        if (flag) {
            orderId = result;
            // Saved under "orderId" for reading elsewhere; it is overwritten with an empty string
            // when an order fails.
            SPUtil.putString(_mActivity, "orderId", orderId);
            if (Config.setting != null && !TextUtils.isEmpty(Config.setting.getUSER_LOAN_AGREEMENT_URL())) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                // The signature covers the service name "loanagreement.info.get", the timestamp,
                // the merchant number, the user id and the order id. The same values plus the
                // signature are appended as query parameters; for example, order "A1" gives
                // ?orderId=A1&merchantNo=…&timestamp=t&signature=…&userId=…&color=3D91CD.
                ShowOrderComfirmSignBean bean = new ShowOrderComfirmSignBean("loanagreement.info.get", t,
                        Config.BUSINESS_NUMBER,
                        Config.userInfo.getUserId(), orderId);
                Log.e("ll_rr", "url:" + Config.setting.getUSER_LOAN_AGREEMENT_URL() + "?orderId=" + orderId + "&" +
                        "merchantNo=" + Config.BUSINESS_NUMBER + "&timestamp=" + t
                        + "&userId=" + Config.userInfo
                        .getUserId() + "&color=3D91CD");
                web_view.loadUrl(Config.setting.getUSER_LOAN_AGREEMENT_URL() + "?orderId=" + orderId + "&merchantNo=" + Config.BUSINESS_NUMBER + "&timestamp=" + t + "&signature=" + bean.getSign() + "&userId=" + Config.userInfo
                        .getUserId() + "&color=3D91CD");
            } else {
                DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                baseInfoPresenter.getSetting();
            }
        } else {
            orderId = "";
            SPUtil.putString(_mActivity, "orderId", "");
            CommonUtils.ToastS(_mActivity, result);
            if (Config.setting != null && !TextUtils.isEmpty(Config.setting.getUSER_LOAN_AGREEMENT_URL())) {
                // After a failed order, only merchantNo and color are sent, so an unsigned,
                // order-less agreement page is requested.
                web_view.loadUrl(Config.setting.getUSER_LOAN_AGREEMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=3D91CD");
            } else {
                DialogManager.getInstance().showLoadingDialog(_mActivity, "");
                baseInfoPresenter.getSetting();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pending message 1 is dropped, so no order is placed after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (web_view != null) {
            web_view.clearHistory();
            web_view.clearCache(true);
            // The WebView is detached from its ScrollView parent before destroy, since a WebView
            // is meant to be out of the view hierarchy when it is destroyed.
            scrollView.removeView(web_view);
            web_view.destroy();
        }

        super.onDestroyView();
    }

    @Override
    public void showGetPayListResult(boolean flag) {

    }

    @Override
    public void showUserInfo(boolean flag, String result) {

    }

    @Override
    public void showComlaintType(boolean flag) {

    }

    /**
     * Receives the settings result requested by either branch of showLoanResult. The loading
     * dialog shown there is cleared first. On success, orderId picks the URL just as in
     * showLoanResult: signed with the order when it is set, merchant-only when it is empty.
     */
    @Override
    public void showSetting(boolean flag) {
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            if (!TextUtils.isEmpty(orderId)) {
                SPUtil.putString(_mActivity, "orderId", orderId);
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                ShowOrderComfirmSignBean bean = new ShowOrderComfirmSignBean("loanagreement.info.get", t,
                        Config.BUSINESS_NUMBER,
                        Config.userInfo.getUserId(), orderId);
                Log.e("ll_rr", "url:" + Config.setting.getUSER_LOAN_AGREEMENT_URL() + "?orderId=" + orderId + "&" +
                        "merchantNo=" + Config.BUSINESS_NUMBER + "&timestamp=" + t
                        + "&userId=" + Config.userInfo
                        .getUserId() + "&color=3D91CD");
                web_view.loadUrl(Config.setting.getUSER_LOAN_AGREEMENT_URL() + "?orderId=" + orderId + "&merchantNo=" + Config.BUSINESS_NUMBER + "&timestamp=" + t + "&signature=" + bean.getSign() + "&userId=" + Config.userInfo
                        .getUserId() + "&color=3D91CD");
            } else {
                SPUtil.putString(_mActivity, "orderId", "");
                web_view.loadUrl(Config.setting.getUSER_LOAN_AGREEMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=3D91CD");
            }
        } else {
            // A failed settings fetch also discards the order id, both in memory and in SPUtil.
            orderId = "";
            SPUtil.putString(_mActivity, "orderId", orderId);
            txt_title.setText("加载出错");
        }
    }

    @Override
    public void showMoxieSetting(boolean flag) {

    }
}
