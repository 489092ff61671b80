/*
 * Queues statistics events in memory, mirrors the queue to preferences after every change, and
 * uploads it one batch at a time on a background thread. Every public sender goes through add,
 * which builds the event, stores the queue and calls flush. Flush posts the whole current queue;
 * on a 200 answer it drops the sent prefix and flushes again. The sending flag, guarded by the
 * instance lock, keeps at most one upload in flight. initStatisticsLog gives the preferences their
 * context, so it must run before events can be stored.
 */
package com.zenmelin.sdk.base.statistics;

import android.app.Activity;
import android.content.Context;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The statistics log. Each event is {"id","key","type":"sdk"|"game","time","sessionId","serviceId",
 * "channelId","userId","value":{special attributes + the event's values}}. Events wait in a queue that is
 * kept in the preferences until the statistics URL (initStatisticsUrl) has taken them: they go out, oldest
 * first, as the form field "logs" (a JSON array) with the collector's headers; an HTTP 200 counts as taken.
 */
public class LTStatisticsEntry {
    private static final String SP_KEY_QUEUE = "ltbase_sp_statistics_queue";
    private static final LTStatisticsEntry instance = new LTStatisticsEntry();

    /**
     * A single daemon thread, so uploads never run in parallel and do not keep the process alive.
     */
    private final ExecutorService uploader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LTStatistics");
        t.setDaemon(true);
        return t;
    });
    private final HashMap<String, String> specialAttributes = new HashMap<>();
    private JSONArray queue = new JSONArray();
    /**
     * True from the moment an upload is handed to the executor until its answer is processed under
     * the lock.
     */
    private boolean sending;
    /**
     * Null until initStatisticsLog runs; before that LTSDKSPUtil skips every write, so early
     * events live only in memory.
     */
    private Context mContext;

    public static LTStatisticsEntry getInstance() {
        return instance;
    }

    /** Loads the events left from an earlier run, then adds the launch log. */
    public void initStatisticsLog(Activity activity) {
        synchronized (this) {
            mContext = activity.getApplicationContext();
            try {
                JSONArray stored = new JSONArray((String) LTSDKSPUtil.get(mContext, SP_KEY_QUEUE, "[]"));
                // Events added before init are appended after the stored ones, which keeps
                // oldest-first order: stored [a,b] plus in-memory [c] gives [a,b,c].
                for (int i = 0; i < queue.length(); i++) {
                    stored.put(queue.get(i));
                }
                queue = stored;
            } catch (Exception e) {
                Logs.f(LTStatisticsConstant.LTLogTag, "initStatisticsLog e = " + e);
            }
        }
        HashMap<String, Object> launch = new HashMap<>();
        Map<String, String> phone = LTBaseDataCollector.getInstance().getMapPhoneInfo();
        launch.put("model", phone.get("p_info_model"));
        launch.put("androidVersion", phone.get("p_info_androidversion"));
        launch.put("gameVersion", LTBaseDataCollector.getInstance().getGameInfo().getGameVersion());
        sendSdkEventLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_LAUCH, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_LAUCH, launch);
    }

    public void sendSdkEventLog(String id, String key, HashMap<String, Object> value) {
        add("sdk", id, key, value);
    }

    public void sendGameInfoLog(String id, String key, HashMap<String, Object> value) {
        add("game", id, key, value);
    }

    public void sendAccountRegister() {
        add("sdk", LTStatisticsConstant.LT_STATISTICS_ID_SDK_ACCOUNTREGISTER, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_ACCOUNTREGISTER, null);
    }

    public void sendAccountLogin() {
        add("sdk", LTStatisticsConstant.LT_STATISTICS_ID_SDK_ACCOUNTLOGIN, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_ACCOUNTLOGIN, null);
    }

    /** Attributes added to the value of every later event. */
    public synchronized void setSpecialAttributes(HashMap<String, String> attributes) {
        if (attributes != null) {
            specialAttributes.putAll(attributes);
        }
    }

    public synchronized void cleanSpecialAttributes() {
        specialAttributes.clear();
    }

    /** Stops the heartbeat; the queue stays stored for the next start. */
    public synchronized void destroyStatistics() {
        LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().stop();
        LTSDKSPUtil.put(mContext, SP_KEY_QUEUE, queue.toString());
    }

    private synchronized void add(String type, String id, String key, HashMap<String, Object> value) {
        LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
        try {
            // Starts from a copy of the special attributes, so an event value with the same key
            // overrides the attribute; null values become "" so their key is still present.
            JSONObject v = new JSONObject(specialAttributes);
            if (value != null) {
                for (Map.Entry<String, Object> e : value.entrySet()) {
                    v.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            queue.put(new JSONObject().put("id", id).put("key", key).put("type", type)
                    .put("time", System.currentTimeMillis())
                    .put("sessionId", collector.getNetInitData().getSessionId())
                    .put("serviceId", LTSDKUtils.getHeaderValue(collector.getLocalInitData().getServiceId()))
                    .put("channelId", LTSDKUtils.getHeaderValue(collector.getLocalInitData().getChannelId()))
                    .put("userId", LTSDKUtils.getHeaderValue(collector.getUserInfo().getUserID()))
                    .put("value", v));
        } catch (Exception e) {
            // A failure while building the event drops that event without queuing it.
            Logs.f(LTStatisticsConstant.LTLogTag, "add " + id + " e = " + e);
            return;
        }
        LTSDKSPUtil.put(mContext, SP_KEY_QUEUE, queue.toString());
        flush();
    }

    /** Sends the queued events unless a send is running or there is no URL yet. */
    private synchronized void flush() {
        final String url = LTBaseDataCollector.getInstance().getNetInitData().getStatisticsUrl();
        // With no URL yet the events just wait; the first add after the URL is known sends them
        // all.
        if (sending || queue.length() == 0 || LTSDKUtils.isEmpty(url)) {
            return;
        }
        sending = true;
        // count and logs are taken under the lock, so events added during the upload stay behind
        // the sent prefix.
        final int count = queue.length();
        final String logs = queue.toString();
        // A copy of the collector's headers: Get_HttpString puts a Content-Type into the map it
        // receives, and the copy keeps it off the collector's own map.
        final HashMap<String, String> headers = new HashMap<>(LTBaseDataCollector.getInstance().getNetHeader());
        uploader.execute(() -> {
            String res = null;
            try {
                res = new LTHttpGoHttp(mContext).Get_HttpString(url, "logs=" + URLEncoder.encode(logs, "UTF-8"), false, true, headers, 0);
            } catch (Exception e) {
                Logs.f(LTStatisticsConstant.LTLogTag, "upload e = " + e);
            }
            synchronized (LTStatisticsEntry.this) {
                sending = false;
                // On an error or a non-200 answer nothing is removed, and the same events go out
                // again with the next add.
                if (res == null) {
                    return;
                }
                JSONArray rest = new JSONArray();
                // Drops exactly the first count events. If 5 were sent and 2 more arrived during
                // the upload, the queue holds 7 and rest keeps indices 5 and 6, which the
                // following flush sends.
                for (int i = count; i < queue.length(); i++) {
                    rest.put(queue.opt(i));
                }
                queue = rest;
                LTSDKSPUtil.put(mContext, SP_KEY_QUEUE, queue.toString());
                flush();
            }
        });
    }
}
