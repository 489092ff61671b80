package com.zalnovio.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.SdkConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.account.api.SdkBridge;
import app.auth.api.ReportManager;

/** What the SDK keeps on the device: the user, config, ids, cached events and failed reports. */
public class SPUtils {
    private static final String USER_INFO = "aw_sdk_sp_user_info";
    private static final String SDK_CONFIG = "aw_sdk_sp_sdk_config";
    private static final String RANDOM_ID = "aw_sdk_sp_random_id";
    private static final String DEEP_ATTR = "aw_sdk_sp_deep_attr";
    private static final String ACTIVE_REPORTED = "aw_sdk_sp_active_reported";
    private static final String FAIL_EVENTS = "aw_sdk_sp_fail_events";

    private static SharedPreferences sp() {
        return ContextUtil.app().getSharedPreferences("aw_sdk_sp", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getValue(String key) {
        return sp().getString(key, "");
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /** The logged-in user's token; "" when no one is logged in. */
    public static String getToken() {
        LoginResultBean.DataBean user = getUserInfo();
        return user == null || user.token == null ? "" : user.token;
    }

    /** The logged-in user; null when no one is. */
    public static LoginResultBean.DataBean getUserInfo() {
        String json = getValue(USER_INFO);
        return Kits.Empty.check(json) ? null : JSON.parseObject(json, LoginResultBean.DataBean.class);
    }

    /** Keeps the user; null logs them out here. */
    public static void saveUserInfo(LoginResultBean.DataBean user) {
        if (user == null) remove(USER_INFO);
        else save(USER_INFO, JSON.toJSONString(user));
    }

    /** The saved config; null until the user has accepted the privacy terms (or no dialog was needed). */
    public static SdkConfigBean.DataBean getSdkConfig() {
        String json = getValue(SDK_CONFIG);
        return Kits.Empty.check(json) ? null : JSON.parseObject(json, SdkConfigBean.DataBean.class);
    }

    public static void saveSdkConfig(SdkConfigBean.DataBean config) {
        save(SDK_CONFIG, JSON.toJSONString(config));
    }

    public static String getRandomId() {
        return getValue(RANDOM_ID);
    }

    public static void setRandomId(String id) {
        save(RANDOM_ID, id);
    }

    public static String getDeepAttr() {
        return getValue(DEEP_ATTR);
    }

    public static void setDeepAttr(String attr) {
        save(DEEP_ATTR, attr);
    }

    /** Whether the activation is still to be reported (until the server has taken it once). */
    public static boolean isNeedActiveReport() {
        return !sp().getBoolean(ACTIVE_REPORTED, false);
    }

    public static void setNotNeedActiveReport() {
        sp().edit().putBoolean(ACTIVE_REPORTED, true).apply();
    }

    /** Reports an event: turns it into a v3 event stamped now (seconds) with a unique flag. */
    public static void saveEventData(EventData.EventsBean bean) {
        EventV3Data.EventsBean event = new EventV3Data.EventsBean();
        event.event_id = bean.event;
        event.properties = bean.properties == null ? new HashMap<>() : new HashMap<>(bean.properties);
        event.event_time = System.currentTimeMillis() / 1000;
        event.event_flag = UUID.randomUUID().toString();
        SdkBridge.reportEvent(event);
    }

    public static void saveEventData(String eventName) {
        EventData.EventsBean bean = new EventData.EventsBean();
        bean.event = eventName;
        saveEventData(bean);
    }

    /** Keeps a report body that failed to send, once. */
    public static synchronized void saveFailEvent(String json) {
        List<String> list = failEvents();
        if (!list.contains(json)) {
            list.add(json);
            save(FAIL_EVENTS, JSON.toJSONString(list));
        }
    }

    /** Drops a kept report body once it has been sent. */
    public static synchronized void delayRemove(String json) {
        List<String> list = failEvents();
        if (list.remove(json)) save(FAIL_EVENTS, JSON.toJSONString(list));
    }

    /** Sends the kept report bodies again, each by the type it carries. */
    public static void retryFailEvent() {
        ReportManager.retrying = true;
        try {
            List<String> list;
            synchronized (SPUtils.class) {
                list = failEvents();
            }
            for (String json : list) {
                ReportManager.sendReport(json, JSON.parseObject(json).getIntValue("type"));
            }
        } finally {
            ReportManager.retrying = false;
        }
    }

    private static List<String> failEvents() {
        String json = getValue(FAIL_EVENTS);
        List<String> list = Kits.Empty.check(json) ? null : JSON.parseArray(json, String.class);
        return list == null ? new ArrayList<>() : list;
    }
}
