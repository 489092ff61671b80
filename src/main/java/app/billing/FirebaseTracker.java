package app.billing;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Holds Firebase Analytics. enabled comes from the config (is_firebase); AnalyticsReporter.initFirebase
 * creates firebaseAnalytics when it is set. Events go nowhere while firebaseAnalytics is null.
 */
public class FirebaseTracker {
    public static boolean enabled = false;
    public static FirebaseAnalytics firebaseAnalytics;

    /** Firebase sends its queued events by itself; nothing is held here. */
    public static void flush() {
    }

    /** Numbers go in as long or double, every other value as its string. */
    public static void logEvent(String eventName, Map<String, Object> map) {
        if (firebaseAnalytics == null) return;
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Integer || v instanceof Long) {
                    bundle.putLong(e.getKey(), ((Number) v).longValue());
                } else if (v instanceof Number) {
                    bundle.putDouble(e.getKey(), ((Number) v).doubleValue());
                } else {
                    bundle.putString(e.getKey(), String.valueOf(v));
                }
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
