// Stand-in for the ThinkingData SDK (cn.thinkingdata.analytics.TDAnalytics): records each call it is given.
package cn.thinkingdata.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TDAnalytics {
    /** Every call, as "method arg..." in the order made. */
    public static final List<String> calls = new ArrayList<>();
    private static String distinctId;

    private TDAnalytics() {
    }

    private static synchronized void record(String call) {
        // Calls are only listed here: unlike the real SDK, nothing is stored, queued or sent to
        // the server, and switches such as enableLog or enableAutoTrack change nothing.
        calls.add(call);
    }

    public static synchronized void init(Context context, String appId, String serverUrl) {
        distinctId = UUID.randomUUID().toString();
        record("init " + appId + " " + serverUrl);
    }

    public static void enableLog(boolean enable) {
        record("enableLog " + enable);
    }

    public static void enableThirdPartySharing(int types) {
        record("enableThirdPartySharing " + types);
    }

    public static void enableThirdPartySharing(int type, Object params) {
        record("enableThirdPartySharing " + type + " " + params);
    }

    public static synchronized String getDistinctId() {
        return distinctId;
    }

    public static void enableAutoTrack(int types) {
        record("enableAutoTrack " + types);
    }

    public static void track(String eventName, JSONObject properties) {
        record("track " + eventName + " " + properties);
    }

    public static void login(String accountId) {
        record("login " + accountId);
    }

    public static void setSuperProperties(JSONObject properties) {
        record("setSuperProperties " + properties);
    }

    public static void userSet(JSONObject properties) {
        record("userSet " + properties);
    }

    public static void userSetOnce(JSONObject properties) {
        record("userSetOnce " + properties);
    }

    public static void userAdd(JSONObject properties) {
        record("userAdd " + properties);
    }

    public static void userUnset(String property) {
        record("userUnset " + property);
    }

    public static void userDelete() {
        record("userDelete");
    }

    public static void userAppend(JSONObject properties) {
        record("userAppend " + properties);
    }

    public static void userUniqAppend(JSONObject properties) {
        record("userUniqAppend " + properties);
    }
}
