/*
 * The two public entry points differ only in timeout and both lead to post. post reads the JSON
 * body once up front, then builds a StringRequest whose overrides supply the headers, the JSON
 * content type, the UTF-8 body and charset-aware parsing of the reply. Errors are sorted into a
 * timeout, an HTTP error status, or no reply at all, and each case reaches its own VolleyResponse
 * callback with a ready-made message.
 */
package com.pelnemex.daxiangmizhuang.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Every API call goes through here: a POST of the JSON body from setJsonParams() with the headers
 * from setHead(), tagged with tag (no caller fills setStringParams). Callbacks arrive on the
 * main thread.
 */
public class VolleyUtil {

    /**
     * 15 seconds, in milliseconds as DefaultRetryPolicy expects; this is the only attempt.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * 60 seconds, used only by getCommonPost1.
     */
    private static final int LONG_TIMEOUT = 60 * 1000;

    public static void getCommonPost(Context context, String tag, String url, VolleyResponse response, RequestQueue queue) {
        post(tag, url, response, queue, TIMEOUT);
    }

    /**
     * Same as getCommonPost with a longer timeout, for the slow operator and Alipay checks.
     */
    public static void getCommonPost1(Context context, String tag, String url, VolleyResponse response, RequestQueue queue) {
        post(tag, url, response, queue, LONG_TIMEOUT);
    }

    private static void post(String tag, String url, final VolleyResponse response, RequestQueue queue, int timeout) {
        // The body is read once, when the request is built rather than when Volley sends it, so
        // later changes to the caller's state are not sent.
        final String json = response.setJsonParams();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                response.onSuccess(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout goes to onTimeOut. A reply with an error status goes to onFailure with
                // its code, for example 500 gives "请求失败(500)". No reply at all gives the general
                // network message.
                if (error instanceof TimeoutError) {
                    response.onTimeOut("请求超时");
                } else if (error.networkResponse != null) {
                    response.onFailure("请求失败(" + error.networkResponse.statusCode + ")");
                } else {
                    response.onFailure("网络连接失败，请检查网络");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls this when sending; the map from setHead is sent as it is.
                return response.setHead();
            }

            @Override
            public String getBodyContentType() {
                // Replaces Volley's form-encoded default, so the server reads the body as JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Encoded as UTF-8 to match the charset declared in the content type.
                return json.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse res) {
                // replies without a charset are UTF-8 (Volley would assume ISO-8859-1)
                String body;
                try {
                    // parseCharset takes the charset from the Content-Type header when there is
                    // one, and otherwise "UTF-8".
                    body = new String(res.data, HttpHeaderParser.parseCharset(res.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // This fallback uses the platform default charset.
                    body = new String(res.data);
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(res));
            }
        };
        // With the tag, the caller can cancel these requests through the queue by the same tag.
        request.setTag(tag);
        // Caching is off, so each POST goes to the server.
        request.setShouldCache(false);
        // no retry: a repeated POST could submit an order twice
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1f));
        // The queue sends the request on its own threads and hands the result to the callbacks.
        queue.add(request);
    }

    /**
     * Implemented by each caller: post reads setJsonParams once and setHead when sending, then
     * calls onSuccess, onFailure or onTimeOut.
     */
    public interface VolleyResponse {
        void onSuccess(String content);

        void onFailure(String content);

        void onTimeOut(String content);

        void setStringParams(Map<String, String> params);

        String setJsonParams();

        Map<String, String> setHead();
    }
}
