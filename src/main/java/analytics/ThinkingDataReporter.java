package analytics;

import cn.thinkingdata.analytics.TDAnalytics;

import com.zalnovio.sdk.util.LogTool;

import org.json.JSONObject;

import java.util.Map;

/**
 * ThinkingData's state: started once per process, and off (disabled) until a config with ThinkingData arrives.
 */
public class ThinkingDataReporter {
    public static volatile boolean initialized = false;
    public static volatile boolean disabled = true;

    public static void trackEvent(String eventName, Map<String, Object> properties) {
        if (disabled) {
            LogTool.d("上报失败，ThinkingData未启用");
            return;
        }
        TDAnalytics.track(eventName, properties == null ? new JSONObject() : new JSONObject(properties));
    }
}
