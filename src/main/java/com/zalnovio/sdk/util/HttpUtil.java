/*
 * Builds the shared request parameters, turns a parameter map into its sorted text, and sends a
 * blocking JSON POST. getBaseParamsMap makes a new map on each call, so callers may add their own
 * entries; getParamStr works on a sorted copy and leaves the given map unchanged.
 */
package com.zalnovio.sdk.util;

import com.zalnovio.sdk.Constants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class HttpUtil {
    private static final String SDK_VERSION = "2.0.6.3";

    /** A fresh map of the parameters every request carries: app, channel, device, versions and time. */
    @SuppressWarnings("unchecked")
    public static <T> HashMap<String, T> getBaseParamsMap() {
        // Built as Object values and cast unchecked to T, so the caller picks the value type;
        // every value put here is a String.
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", text(Constants.APP_ID));
        map.put("channel_id", text(Constants.CHANNEL_ID));
        map.put("oaid", text(Constants.OAID));
        map.put("package_name", text(DeviceUtil.getPackageName()));
        map.put("app_ver", text(Kits.Package.getVersionName()));
        map.put("sdk_ver", SDK_VERSION);
        map.put("os", "android");
        map.put("lang", Locale.getDefault().getLanguage());
        // Seconds since the epoch, cut down by integer division.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return (HashMap<String, T>) map;
    }

    /** The text that a sign covers: "k=v" pairs in key order, joined with '&'. */
    public static String getParamStr(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys by case-sensitive string order: {time=5, app_id=1} gives
        // "app_id=1&time=5". Values go in raw, without URL encoding, a null value prints "null",
        // and a null key makes TreeMap throw NullPointerException.
        for (Map.Entry<String, ?> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Posts json to url with the given code in the "code" header; returns the HTTP status ("0" when none came). */
    public static String sendPost(String url, String code, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("code", code);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode blocks until the server answers or a 15-second timeout passes, so
            // this belongs on a background thread; the response body is never read.
            return String.valueOf(conn.getResponseCode());
        } catch (Exception e) {
            LogTool.e(e);
            // Any failure gives "0": timeout, bad URL, or the network-on-main-thread exception.
            return "0";
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Keeps every map value non-null, so a missing setting is sent as an empty text.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
