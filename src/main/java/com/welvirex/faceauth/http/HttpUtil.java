/*
 * Sends POST requests to the recognition server and returns the reply body as a UTF-8 string.
 * postImgStr writes a bean as a JSON body, and requestServer writes each top-level bean field as a
 * multipart part followed by one file part. Both open the connection through open, which sets the
 * timeouts and the POST method. Both finish through readResponse, which throws on any status but
 * 200 and disconnects either way. The shared instance holds no request state.
 */
package com.welvirex.faceauth.http;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvirex.faceauth.Constant;
import com.welvirex.faceauth.bean.BaseBean;
import com.welvirex.faceauth.bean.BaseImageBean;
import com.welvirex.faceauth.utils.JsonUtil;
import com.welvirex.faceauth.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 与识别服务器的 HTTP 通信
 */
public class HttpUtil {

    /**
     * Connect and read limits in milliseconds: 15 s and 30 s.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final String LINE_END = "\r\n";

    private static HttpUtil httpUtil;

    /**
     * Lazy singleton; synchronized so two threads cannot each create one.
     */
    public static synchronized HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * 以 json 报文提交图片数据，返回响应体
     */
    public String postImgStr(String url, BaseImageBean bean) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        // Gson leaves out null fields, so unset envelope fields are not sent.
        out.write(JsonUtil.toJson(bean).getBytes("UTF-8"));
        out.close();
        return readResponse(conn);
    }

    /**
     * 以 multipart 表单提交报文字段和文件，文件不存在时返回 Constant.FILE_NOT_FOUND
     */
    public String requestServer(String url, String filePath, BaseBean bean, String fileKey, Context context) throws IOException {
        // A missing path or a directory returns the FILE_NOT_FOUND marker instead of throwing,
        // before any connection is opened.
        File file = new File(filePath);
        if (!file.isFile()) {
            Logger.i(Constant.LOG_TAG, "文件不存在：" + filePath);
            return Constant.FILE_NOT_FOUND;
        }
        // The boundary includes the current millisecond time so that it is unlikely to appear
        // inside the file bytes or field values.
        String boundary = "----WelviRex" + System.currentTimeMillis();
        HttpURLConnection conn = open(url);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        // The bean is turned into JSON and back into a JsonObject to get its non-null top-level
        // fields as name/value pairs; getAsString needs each value to be a primitive, so a nested
        // object or array field would throw.
        JsonObject fields = JsonUtil.parse(JsonUtil.toJson(bean), JsonObject.class);
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"" + LINE_END + LINE_END
                    + field.getValue().getAsString() + LINE_END).getBytes("UTF-8"));
        }
        out.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } catch (IOException e) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            conn.disconnect();
            throw e;
        } finally {
            in.close();
        }
        // The closing boundary has a trailing -- and must come last, after the file bytes.
        out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
        out.close();
        return readResponse(conn);
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        return conn;
    }

    private String readResponse(HttpURLConnection conn) throws IOException {
        try {
            // getResponseCode sends the request if needed and waits up to the read timeout; any
            // status other than 200, including other 2xx codes, becomes an IOException.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("服务器响应异常：" + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            copy(in, body);
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Disconnect runs on both success and failure, so each connection is used only once.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed here.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
