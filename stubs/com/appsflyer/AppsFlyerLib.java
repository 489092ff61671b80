// Stand-in for the AppsFlyer SDK's AppsFlyerLib: records its settings and the events it is given; a logged event
// is answered with onSuccess unless a test sets eventError.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLinkListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Test hook: when set, logEvent answers onError(400, eventError). */
    public static String eventError;

    public final List<String> events = new ArrayList<>();
    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public DeepLinkListener deepLinkListener;
    public String inviteOneLink;
    public String customerUserId;
    public boolean started;
    private String uid;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public synchronized void start(Context context) {
        started = true;
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        return uid;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        inviteOneLink = oneLinkId;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * Does nothing here, unlike AppsFlyer, where it turns on the SDK's debug logging.
     */
    public void setDebugLog(boolean debug) {
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /**
     * Answers the listener at once and sends nothing, unlike AppsFlyer, which answers after its
     * server replies.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
        synchronized (this) {
            events.add(eventName + " " + values);
        }
        if (listener == null) {
            return;
        }
        if (eventError != null) {
            listener.onError(400, eventError);
        } else {
            listener.onSuccess();
        }
    }
}
