/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Initialisation completes at once. Every load answers "no fill" unless a test has given that ad unit an ad with
 * {@link #fill}; each fill serves one load.
 */
public class MobileAds {
    private static final Map<String, ArrayDeque<ResponseInfo>> FILLS = new HashMap<>();
    private static InitializationStatus status;
    public static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        status = new InitializationStatus();
        listener.onInitializationComplete(status);
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(null);
    }

    /** Test hook: the next load of this unit gets an ad from adSourceName that earns valueMicros in currencyCode. */
    public static synchronized void fill(String adUnitId, String adSourceName, long valueMicros, String currencyCode) {
        FILLS.computeIfAbsent(adUnitId, k -> new ArrayDeque<>()).add(new ResponseInfo(adSourceName, valueMicros, currencyCode));
    }

    /** Test hook: drops the fills not yet used. */
    public static synchronized void clearFills() {
        FILLS.clear();
    }

    /** For the stand-in's ad classes: the response for one load of this unit, or null for no fill. */
    public static synchronized ResponseInfo takeFill(String adUnitId) {
        ArrayDeque<ResponseInfo> fills = FILLS.get(adUnitId);
        return fills == null ? null : fills.poll();
    }

    /** For the stand-in's ad classes: the error of a load that got no ad. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
