/*
 * Shows one web page in a WebView, chosen by the "type" string passed in the launching intent. For
 * "message" the "url" extra holds HTML, which is rendered directly. For "help", "register_agree",
 * "phone_agree", "rate" and "offline_pay" it builds a signed address from Config.setting. If
 * Config.setting is still null, it shows a loading dialog and asks the presenter for settings.
 * showSetting then posts message 3 or -3 to the handler, which builds and loads the page on the
 * activity's thread. The back button and the hardware back key step through the WebView history
 * before closing, and onDestroy dismantles the WebView.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.config.RequestUrl;
import com.pelnemex.daxiangmizhuang.mvp.entity.signbean.BaseSignBean;
import com.pelnemex.daxiangmizhuang.mvp.presenter.GetBaseInfoPresenter;
import com.pelnemex.daxiangmizhuang.mvp.view.IBaseInfo;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;
import com.pelnemex.daxiangmizhuang.util.DialogManager;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

public class WebActivity extends BaseFragmentActivity implements IBaseInfo {
    private static String tag = WebActivity.class.getSimpleName();
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    @BindView(R.id.activity_main)
    LinearLayout activity_main;

    /**
     * Created in initView and handed to addLifeCircle; getSetting on it answers through
     * showSetting below.
     */
    private GetBaseInfoPresenter presenter;
    /**
     * Starts as the intent's "url" extra, which is HTML for "message", and is overwritten with the
     * built address for the signed types.
     */
    private String url = "";
    private String id = "";
    private String type = "";
    private String title = "";
    private String time = "";
    private String content = "";

    @Override
    public int setLayoutID() {
        // setLayoutID supplies the layout whose views ButterKnife binds in initView.
        return R.layout.activity_web1;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched, otherwise web_view, txt_title and the
        // layouts are still null.
        ButterKnife.bind(this);
        presenter = new GetBaseInfoPresenter(this, this);
        addLifeCircle(presenter);
        // The close button is shown for every type, giving a way out even when the page has
        // history to go back through.
        rl_close.setVisibility(View.VISIBLE);
        // getStringExtra returns null for an absent extra, so any of these fields can be null
        // rather than the empty default.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");

        // TextUtils.isEmpty is true for both null and "", so a missing type closes the screen;
        // finish() only schedules the close, so the setup below still runs for this call.
        if (TextUtils.isEmpty(type)) {
            CommonUtils.ToastS(this, "异常错误");
            finish();
        }

        WebSettings webSettings = web_view.getSettings();
        // Wide viewport together with overview mode makes pages built for a wider screen scale
        // down to fit the view width.
        webSettings.setJavaScriptEnabled(true);
        //页面自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //不使用缓存，始终从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Returning true after loading the link into the same view keeps navigation inside this
        // WebView, so those pages enter its back history.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Used only for pages that do not declare their own charset.
        web_view.getSettings().setDefaultTextEncodingName("utf-8");

        // Types "banner", "artic", "up", "service" and "load" set at most a title and load
        // nothing.
        if ("banner".equals(type)) {

        } else if ("artic".equals(type)) {

        } else if ("message".equals(type)) {
            //url中为页面的HTML内容
            if(!TextUtils.isEmpty(title)){
                txt_title.setText(title);
            }else {
                txt_title.setText("加载出错");
            }
            // The HTML from the "url" extra is shown with Config.getUrl() as base, so relative
            // links and resources in it resolve against that address; the empty history URL is the
            // last argument.
            web_view.loadDataWithBaseURL(Config.getUrl(), url, "text/html", "UTF-8", "");
        } else if("help".equals(type)){
            txt_title.setText("帮助中心");
            // The signed address is B?merchantNo=N&color=FFB400&signature=S&timestamp=T&service=E,
            // where B comes from the settings getter, N is Config.BUSINESS_NUMBER and E the
            // service constant. The same t goes into the BaseSignBean that yields S and into the
            // timestamp parameter, so both carry one value.
            if (Config.setting != null) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                url = Config.setting.getUSER_HELPCENTER_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                Log.e("ll_rr", "url " + url);
                web_view.loadUrl(url);
            } else {
                // Without settings there is nothing to build from yet; the dialog stays up until
                // showSetting clears it.
                DialogManager.getInstance().showLoadingDialog(this, "");
                presenter.getSetting();
            }
        } else if("up".equals(type)){
            txt_title.setText("提额攻略");
        }  else if("service".equals(type)){
            txt_title.setText("联系客服");
        } else if("register_agree".equals(type)){
            //注册协议
            txt_title.setText("注册协议");
            // Same build-or-fetch pattern as "help", with the agreement address as base.
            if (Config.setting != null) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                url = Config.setting.getUSER_AGREEMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                Log.e("ll_rr", "url " + url);
                web_view.loadUrl(url);
            } else {
                DialogManager.getInstance().showLoadingDialog(this, "");
                presenter.getSetting();
            }
        } else if("phone_agree".equals(type)){
            //通信授权协议
            txt_title.setText("运营商授权协议");
            // Same pattern, with the telecommunication agreement address as base.
            if (Config.setting != null) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                url = Config.setting.getTELECOMMUNICATION_AGREEMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                Log.e("ll_rr", "url " + url);
                web_view.loadUrl(url);
            } else {
                DialogManager.getInstance().showLoadingDialog(this, "");
                presenter.getSetting();
            }
        } else if("rate".equals(type)){
            //费率查询
            txt_title.setText("费率查询");
            // Same pattern, with the loan fee detail address as base.
            if (Config.setting != null) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                url = Config.setting.getLOAN_FEE_DETAIL_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                Log.e("ll_rr", "url " + url);
                web_view.loadUrl(url);
            } else {
                DialogManager.getInstance().showLoadingDialog(this, "");
                presenter.getSetting();
            }
        } else if("load".equals(type)){

        } else if("offline_pay".equals(type)){
            //线下还款
            txt_title.setText("线下还款");
            if (Config.setting != null) {
                String t = TimeUtils.getSignTime(System.currentTimeMillis());
                // This type signs with OFFLINE_INFO_ENUM and sends that same constant as the
                // service parameter, where the other types use BUSINESS_INFO_ENUM.
                BaseSignBean bean = new BaseSignBean(RequestUrl.OFFLINE_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                url = Config.setting.getOFFLINE_PAYMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.OFFLINE_INFO_ENUM;
                Log.e("ll_rr", "url " + url);
                web_view.loadUrl(url);
            } else {
                DialogManager.getInstance().showLoadingDialog(this, "");
                presenter.getSetting();
            }
        }

        // Closes at once, ignoring any WebView history.
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check matters because onDestroy nulls web_view.
                if (web_view != null && web_view.canGoBack()) {
                    web_view.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * Built when the activity object is constructed, so it is tied to that thread's looper and its
     * work runs there even if showSetting is called from elsewhere. Message 3 means the settings
     * request succeeded; -3 means it failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes -4 and -3 both only replace the title with the error text.
                case -4:
                    txt_title.setText("加载出错");
                    break;
                case -3:
                    txt_title.setText("加载出错");
                    break;
                // Repeats the address building from initView for the current type, reading
                // Config.setting directly. Types without a branch here, such as "message", are
                // left unchanged.
                case 3:
                    if ("help".equals(type)) {
                        txt_title.setText("帮助中心");
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                        url = Config.setting.getUSER_HELPCENTER_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                        web_view.loadUrl(url);
                    } else if("register_agree".equals(type)){
                        //注册协议
                        txt_title.setText("注册协议");
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                        url = Config.setting.getUSER_AGREEMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                        web_view.loadUrl(url);
                    } else if("phone_agree".equals(type)){
                        //通信授权协议
                        txt_title.setText("运营商授权协议");
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                        url = Config.setting.getTELECOMMUNICATION_AGREEMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                        web_view.loadUrl(url);
                    } else if("rate".equals(type)){
                        //费率查询
                        txt_title.setText("费率查询");
                        String t = TimeUtils.getSignTime(System.currentTimeMillis());
                        BaseSignBean bean = new BaseSignBean(RequestUrl.BUSINESS_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                        url = Config.setting.getLOAN_FEE_DETAIL_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.BUSINESS_INFO_ENUM;
                        web_view.loadUrl(url);
                    }  else if("offline_pay".equals(type)){
                        //还款--线下
                        txt_title.setText("线下还款");
                        // Only this branch checks Config.setting again; if it is still null it
                        // shows the dialog and asks for settings once more, which leads back into
                        // this case.
                        if (Config.setting != null) {
                            String t = TimeUtils.getSignTime(System.currentTimeMillis());
                            BaseSignBean bean = new BaseSignBean(RequestUrl.OFFLINE_INFO_ENUM, t, Config.BUSINESS_NUMBER);
                            url = Config.setting.getOFFLINE_PAYMENT_URL() + "?merchantNo=" + Config.BUSINESS_NUMBER + "&color=FFB400&signature=" + bean.getSign() + "&timestamp=" + t + "&service=" + RequestUrl.OFFLINE_INFO_ENUM;
                            Log.e("ll_rr", "url " + url);
                            web_view.loadUrl(url);
                        } else {
                            DialogManager.getInstance().showLoadingDialog(WebActivity.this, "");
                            presenter.getSetting();
                        }
                    }
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    /**
     * 重写此方法，设置键盘监听事件
     * 如果页面可以返回，则返回上一页而不是finish当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors rl_back: while the page has history, back steps through it and the key counts as
        // handled by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_view != null && web_view.canGoBack()) {
                web_view.goBack();
                return true;
            } else {
                // With no history, the base class handles the key as usual.
                return super.onKeyDown(keyCode, event);
            }
        }
        // Keys other than back go straight to the base class.
        return super.onKeyDown(keyCode, event);
    }

    public void getArticDetail(int id) {

    }

    public void getMessageDetail(int id) {

    }

    @Override
    public void showGetPayListResult(boolean flag) {

    }

    @Override
    protected void onDestroy() {
        // Clears history, cache (disk files included, given true) and form data before the view is
        // released.
        if (web_view != null) {
            web_view.clearHistory();
            web_view.clearCache(true);
            web_view.clearFormData();
            // The view is detached from its parent before destroy(), so the layout no longer holds
            // a destroyed view.
            if (web_view.getParent() instanceof ViewGroup) {
                ((ViewGroup) web_view.getParent()).removeView(web_view);
            }
            web_view.destroy();
            // Nulling the field lets the null checks in the back handlers skip the view after
            // teardown.
            web_view = null;
        }
        // The base class's own teardown runs after the WebView is gone.
        super.onDestroy();
    }

    @Override
    public void showUserInfo(boolean flag, String result) {

    }

    @Override
    public void showComlaintType(boolean flag) {

    }

    @Override
    public void showSetting(boolean flag) {
        // Dismisses the loading dialog opened in initView or the handler, whether or not the
        // request succeeded.
        DialogManager.getInstance().clearLoadDialog();
        if (flag) {
            // The work goes through the handler rather than running here, so the title and WebView
            // are changed on the handler's thread.
            handler.sendEmptyMessage(3);
        } else {
            handler.sendEmptyMessage(-3);
        }
    }

    @Override
    public void showMoxieSetting(boolean flag) {

    }
}
