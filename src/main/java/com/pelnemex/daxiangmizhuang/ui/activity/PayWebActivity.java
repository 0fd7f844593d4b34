/*
 * Shows a payment page in a WebView and closes itself once navigation reaches either of the two
 * payment callback addresses in Config. The "PayWebUrl" extra is either an address to load or raw
 * HTML to render against Config.getWebUrl(). Every link stays inside the same WebView. The back
 * key walks the WebView history before closing the screen, and the WebView is destroyed with the
 * activity.
 */
package com.pelnemex.daxiangmizhuang.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

public class PayWebActivity extends BaseFragmentActivity {

    private String url;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.main_webview)
    WebView mainWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int setLayoutID() {
        return R.layout.activity_pay_web;
    }

    @Override
    public void initView() {
        // Binding happens here because initData uses txtTitle, which is null until it is bound.
        ButterKnife.bind(this);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("PayWebUrl");

        txtTitle.setText("支付");
        // Re-fetches the same view that ButterKnife already bound to this field.
        mainWebview = (WebView) findViewById(R.id.main_webview);
        mainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // The check runs when each page starts loading, so the screen closes before the
                // callback page renders. It is a substring test, so any URL containing either
                // address counts, including one with added query parameters.
                if (url.contains(Config.PayCallBackUrl) || url.contains(Config.PayCallBackUrl2)) {
                    CommonUtils.ToastS(PayWebActivity.this, "支付完成");
                    finish();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true after loading the URL keeps navigation in this WebView instead of
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = mainWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 与js交互
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);// 开启缓存
        // LOAD_NO_CACHE fetches every page from the network even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不适用缓存，只从网络获取数据。
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setUseWideViewPort(true);// 支持扩大比例
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);//显示缩放控件
        webSettings.setDefaultFontSize(12);
        webSettings.setDomStorageEnabled(true);//DOM STORAGE API 本地存储
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        // A missing or empty extra only changes the title. A value such as
        // "<html><body>paid</body></html>" contains "<" and is rendered as HTML with
        // Config.getWebUrl() as its base; a plain address has no "<" and is loaded directly.
        if (!TextUtils.isEmpty(url)) {
            // 含HTML标签时按页面内容加载，否则按地址加载
            if (url.contains("<") || url.contains("<body")) {
                mainWebview.loadDataWithBaseURL(Config.getWebUrl(), url, "text/html", "UTF-8", "");
            } else {
                mainWebview.loadUrl(url);
            }
        } else {
            txtTitle.setText("加载出错");
        }

    }

    @Override
    public void doMainCallBack(DataSynEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still being torn
        // down.
        if (mainWebview != null) {
            mainWebview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键时的操作
            // With history, back goes one page back and the key is consumed. Without history the
            // activity finishes and the key is still passed to super.
            if (mainWebview != null && mainWebview.canGoBack()) {
                mainWebview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
