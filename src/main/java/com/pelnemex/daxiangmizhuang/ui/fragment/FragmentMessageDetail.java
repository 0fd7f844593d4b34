/*
 * Shows one message in detail from its fragment arguments: the time line is formatted or hidden,
 * and the content is shown in one of three ways. Content containing "html" is rendered as markup
 * in the WebView, content starting with "http" is loaded there as a page, and anything else goes
 * into the plain text panel, with the other view hidden. The header shows a fixed title, while the
 * title argument is only logged. onDestroyView clears and destroys the WebView before the base
 * class tears the view down.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.BaseFragmentActivity;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.util.CommonUtils;

public class FragmentMessageDetail extends BaseFragment {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.web_view)
    WebView web_view;

    /**
     * The bundle becomes the fragment's arguments, which initView reads directly, so callers pass
     * a non-null bundle with the title, content and time keys.
     */
    public static FragmentMessageDetail newInstance(Bundle bundle) {
        FragmentMessageDetail fragment = new FragmentMessageDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.message_detail_layout;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        String title = getArguments().getString("title");
        // The empty default keeps content non-null even when the key is absent, so the contains
        // and startsWith checks below can run; title and time have no default and may be null.
        String content = getArguments().getString("content","");
        String time = getArguments().getString("time");
        Log.e("ll_rr",title+"  "+content+"  "+time);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity)_mActivity).onBackPressedSupport();
            }
        });
        txtTitle.setText("消息中心");
        // A null or empty time hides the time view instead of passing it to the date formatter.
        if(!TextUtils.isEmpty(time)){
            tv_time.setText(CommonUtils.getCommonDate(time));
        }else{
            tv_time.setVisibility(View.GONE);
        }

        if(content.contains("html")){
            web_view.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            WebSettings webSettings = web_view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Returning true after loadUrl keeps every followed link inside this WebView.
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
                });

            web_view.getSettings().setDefaultTextEncodingName("utf-8");
            // Relative links and resources in the markup resolve against Config.getUrl(); the
            // empty last argument is the history URL.
            web_view.loadDataWithBaseURL(Config.getUrl(), content, "text/html", "UTF-8", "");
        }else if(content.startsWith("http")){
            web_view.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            WebSettings webSettings = web_view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            web_view.getSettings().setDefaultTextEncodingName("utf-8");
            web_view.loadUrl(content);
        }else{
            rl_content.setVisibility(View.VISIBLE);
            web_view.setVisibility(View.GONE);
            // Empty content, including a missing key, shows the fallback error text.
            if(!TextUtils.isEmpty(content)){
                tv_content.setText(content);
            }else{
                tv_content.setText("加载出错");
            }
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void doMainCallBack(DataSynEvent mDataSynEvent) {

    }

    @Override
    public void onDestroyView(){
        // The null check and the null assignment make this run once per view; history and cache
        // are cleared while the WebView still exists, before destroy.
        if(web_view!=null){
            web_view.clearHistory();
            web_view.clearCache(true);
            web_view.destroy();
            web_view = null;
        }
        super.onDestroyView();

    }
}
