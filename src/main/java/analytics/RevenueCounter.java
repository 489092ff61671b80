package analytics;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import admob.AwinSdkHelper;
import app.billing.FirebaseTracker;

/**
 * Ad revenue summed per event name (kept across starts); once a sum reaches its threshold the event is sent
 * with the sum, and the sum starts again from 0.
 */
public class RevenueCounter {

    /** Sent to Firebase. */
    public static void trackTotalRevenue(double revenue, String eventName, double threshold) {
        Map<String, Object> params = add(revenue, eventName, threshold);
        if (params != null) {
            FirebaseTracker.logEvent(eventName, params);
        }
    }

    /** Sent to AppsFlyer. */
    public static void trackIaaRevenue(double revenue, String eventName, double threshold) {
        Map<String, Object> params = add(revenue, eventName, threshold);
        if (params != null) {
            AwinSdkHelper.trackAppsFlyerEvent(eventName, params);
        }
    }

    /** The event's parameters when the sum reached the threshold, else null. */
    private static synchronized Map<String, Object> add(double revenue, String eventName, double threshold) {
        String key = "aw_sdk_sp_revenue_" + eventName;
        String saved = SPUtils.getValue(key);
        double sum = (Kits.Empty.check(saved) ? 0 : Double.parseDouble(saved)) + revenue;
        if (sum < threshold) {
            SPUtils.save(key, String.valueOf(sum));
            return null;
        }
        SPUtils.save(key, "0");
        Map<String, Object> params = new HashMap<>();
        params.put("value", sum);
        params.put("currency", "USD");
        return params;
    }
}
