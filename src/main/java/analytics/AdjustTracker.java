package analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Adjust: the event tokens of the config, and the start. Off (disabled) until started with an app token.
 */
public class AdjustTracker {
    public static volatile boolean disabled = true;
    public static String startEventName;
    public static String registerEventName;
    public static String loginEventName;
    public static String revenueEventName;
    public static String purchaseEventName;
    public static String adRewardEventName;
    /** Game event name to Adjust event token (config adjust.dc). */
    public static HashMap<String, String> eventNameMap = new HashMap<>();

    public static synchronized void initAdjust(String appToken) {
        if (!disabled || Kits.Empty.check(appToken)) {
            return;
        }
        Adjust.initSdk(new AdjustConfig(AwInSDK.mApplication, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
        disabled = false;
        trackEvent(startEventName, null);
    }

    /** name is a game event name that eventNameMap maps to a token, or a token. */
    public static void trackEvent(String name, Map<String, Object> params) {
        if (disabled || Kits.Empty.check(name)) {
            LogTool.d("adjust event skipped: " + name);
            return;
        }
        HashMap<String, String> names = eventNameMap;
        String token = names != null && names.get(name) != null ? names.get(name) : name;
        AdjustEvent event = new AdjustEvent(token);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                event.addCallbackParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Adjust.trackEvent(event);
    }
}
