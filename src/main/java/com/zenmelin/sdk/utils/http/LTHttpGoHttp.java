package com.zenmelin.sdk.utils.http;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The layer's HTTP client: a blocking POST, to be called off the main thread.
 */
public class LTHttpGoHttp {
    private static final int TIMEOUT_MS = 15000;

    public LTHttpGoHttp(Context context) {
    }

    /**
     * POSTs body to url with the given headers and returns the answer's body, or null on an error or a
     * status other than 200. Every caller passes (false, true, 0) for the flags and the count, so they
     * take no part here. The Content-Type goes into the headers map the caller hands in (the data
     * collector removes it again before the next request); headers without a value are not sent.
     */
    public String Get_HttpString(String url, String body, boolean isGet, boolean isPost, HashMap<String, String> headers, int retry) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (headers != null) {
                headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                for (Map.Entry<String, String> e : new HashMap<>(headers).entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logs.f("LTBaseSDKLog", "Get_HttpString " + url + " http " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            Logs.f("LTBaseSDKLog", "Get_HttpString " + url + " e = " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
