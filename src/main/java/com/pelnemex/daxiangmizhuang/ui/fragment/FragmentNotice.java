/*
 * Shows a sequence of maintenance notices, one per page, from a JSON array string passed under the
 * "content" argument. initView binds the views, wires the throttled confirm button, configures the
 * WebView and parses the array, then calls refreshView for the first entry. A missing, empty or
 * unparsable array triggers the host activity's back action instead. Each confirm click either
 * advances index and calls refreshView again or, once the last entry is shown, finishes the
 * activity. refreshView chooses between loading a URL, rendering HTML, or showing plain text with
 * an optional update date.
 */
package com.pelnemex.daxiangmizhuang.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.base.BaseFragment;
import com.pelnemex.daxiangmizhuang.base.DataSynEvent;
import com.pelnemex.daxiangmizhuang.config.Config;
import com.pelnemex.daxiangmizhuang.util.TimeUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 维护公告
 */


public class FragmentNotice extends BaseFragment {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Raw JSON array text read from the arguments; it is parsed into jsonArray in initView.
     */
    private String content = "";
    /**
     * Parsed notices; null until initView parses content successfully, and refreshView does
     * nothing while it is null.
     */
    private JSONArray jsonArray;
    /**
     * Zero-based position of the notice on screen; refreshView reads it and only the confirm
     * button advances it.
     */
    private int index = 0;

    /**
     * Click subscription for the confirm button, released in onDestroyView.
     */
    private Subscription subscription;


    /**
     * Factory that attaches the caller's bundle as arguments; initView expects the notice array
     * under the "content" key.
     */
    public static FragmentNotice newInstance(Bundle bundle) {
        FragmentNotice fragmentFive = new FragmentNotice();
        fragmentFive.setArguments(bundle);
        return fragmentFive;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, root);
        // The back button is hidden, so the notices are left through the confirm button or the
        // system back key.
        rl_back.setVisibility(View.GONE);
        doOnClickAction(tv_comfirm);

        content = getArguments().getString("content");
        if (TextUtils.isEmpty(content)) {
            _mActivity.onBackPressed();
        }

        // Every link the page navigates to is loaded in this same WebView; returning true marks
        // the navigation as handled here.
        web_view.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript, DOM storage and file access are enabled for the notice pages; LOAD_NO_CACHE
        // makes each load go to the network rather than reuse cached copies, and font size 12
        // applies to pages that set none.
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(12);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        try {
            // Example: an array holding one object gives length 1, so index 0 is also the last
            // entry and refreshView gives the button its finishing label.
            jsonArray = new JSONArray(content);
            if (jsonArray.length() > 0) {
                index = 0;
                refreshView();
            } else {
                _mActivity.onBackPressed();
            }
        } catch (Exception e) {
            _mActivity.onBackPressed();
            e.printStackTrace();
        }
    }

    @Override
    public void doMainCallBack(DataSynEvent event) {
    }

    @Override
    public void initData() {
    }

    /**
     * throttleFirst lets only the first tap in each 500 ms window through, so a quick double tap
     * moves on by one notice, not two.
     */
    private void doOnClickAction(final View v) {
        subscription = RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (v.getId()) {
                            case R.id.tv_comfirm:
                                // The choice rests on the button label: refreshView gives the last
                                // entry a label containing this substring, so a click there
                                // finishes the activity and any other click moves to the next
                                // entry.
                                if (tv_comfirm.getText().toString().trim().contains("知道")) {
                                    _mActivity.finish();
                                } else {
                                    index++;
                                    refreshView();
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });
    }


    /**
     * Renders the entry at index; an index past the end is ignored and the screen stays as it is.
     * The button label is set first, the finishing label on the last entry and the next label on
     * earlier ones. Lookup failures are caught and only printed, leaving the previous content
     * visible.
     */
    private void refreshView() {
        if (jsonArray != null && index < jsonArray.length()) {
            if (index == jsonArray.length() - 1) {
                tv_comfirm.setText("知道了");
            } else {
                tv_comfirm.setText("下一条");
            }

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String title = jsonObject.optString("title");
                String show_content = jsonObject.optString("content");

                // An entry with no title falls back to the fixed default heading.
                if (TextUtils.isEmpty(title)) {
                    title = "维护公告";
                }

                txt_title.setText(title);

                // When content is empty the body views keep whatever the previous entry showed.
                if (!TextUtils.isEmpty(show_content)) {
                    // Text that starts with "http" is loaded as a URL. HTML or plain text that
                    // holds a link takes one of the branches below.
                    if (show_content.startsWith("http")) {
                        // The URL and HTML branches hide the date row; only the plain text path
                        // below can show it.
                        tv_content.setVisibility(View.GONE);
                        web_view.setVisibility(View.VISIBLE);
                        tv_date.setVisibility(View.GONE);
                        web_view.loadUrl(show_content);
                    } else if (show_content.contains("<")) {
                        tv_content.setVisibility(View.GONE);
                        web_view.setVisibility(View.VISIBLE);
                        tv_date.setVisibility(View.GONE);
                        // Config.getWebUrl() is the base, so relative links and resources in the
                        // HTML resolve against it.
                        web_view.loadDataWithBaseURL(Config.getWebUrl(), show_content, "text/html", "UTF-8", "");
                    } else {
                        tv_content.setVisibility(View.VISIBLE);
                        web_view.setVisibility(View.GONE);
                        // Text containing "&nbs", a literal backslash-t or a real tab is treated
                        // as carrying its own spacing and is shown unchanged.
                        if (show_content.contains("&nbs") || show_content.contains("\\t") || show_content.contains("\t")) {
                            tv_content.setText(show_content);
                        } else {
                            // Otherwise two characters are prepended and coloured 0x00000000,
                            // which has alpha 0, so they take up space without showing and indent
                            // the first line; the span covers only positions 0 to 2.
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            style.append("缩进" + show_content);
                            style.setSpan(new ForegroundColorSpan(0x00000000), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_content.setText(style);
                        }

                        String date = jsonObject.optString("updateTime");
                        if (!TextUtils.isEmpty(date)) {
                            tv_date.setVisibility(View.VISIBLE);
                            // Dates already containing the year or month character are taken as
                            // formatted and shown as they are.
                            if (date.contains("年") || date.contains("月")) {
                                tv_date.setText(date);
                            } else {
                                // Other dates are parsed and divided by 1000 before formatting; a
                                // result of 0, a negative value or anything below 1000 fails the
                                // check (999 / 1000 = 0) and the raw string is shown.
                                long time = TimeUtils.StringToLong1(date);
                                if (time > 0 && time / 1000 > 0) {
                                    tv_date.setText(TimeUtils.getTimeStr(time / 1000));
                                } else {
                                    tv_date.setText(date);
                                }
                            }
                        } else {
                            tv_date.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the back key to the host activity's back handling and returns false.
     */
    @Override
    public boolean onBackPressedSupport() {
        _mActivity.onBackPressed();
        return false;
    }

    @Override
    public void onDestroyView() {
        // The click subscription is dropped so no further clicks reach this fragment's views; the
        // WebView's history is cleared and it is destroyed before super.onDestroyView runs.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (web_view != null) {
            web_view.clearHistory();
            web_view.destroy();
        }
        super.onDestroyView();
    }
}
