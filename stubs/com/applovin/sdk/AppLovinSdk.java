/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Initialisation completes at once. Every load answers "no fill" unless a test has given that ad unit an ad with
 * {@link #fill}; each fill serves one load.
 */
public class AppLovinSdk {
    /** One ad that a test gave a unit: the network that serves it and what one impression earns (USD). */
    public static final class Fill {
        public final String networkName;
        public final double revenue;

        Fill(String networkName, double revenue) {
            this.networkName = networkName;
            this.revenue = revenue;
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final Map<String, ArrayDeque<Fill>> FILLS = new HashMap<>();
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    public String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void showMediationDebugger() {
    }

    /** Test hook: the next load of this unit gets an ad from networkName that earns revenue (USD). */
    public static synchronized void fill(String adUnitId, String networkName, double revenue) {
        FILLS.computeIfAbsent(adUnitId, k -> new ArrayDeque<>()).add(new Fill(networkName, revenue));
    }

    /** Test hook: drops the fills not yet used. */
    public static synchronized void clearFills() {
        FILLS.clear();
    }

    /** For the stand-in's ad classes: the ad for one load of this unit, or null for no fill. */
    public static synchronized Fill takeFill(String adUnitId) {
        ArrayDeque<Fill> fills = FILLS.get(adUnitId);
        return fills == null ? null : fills.poll();
    }
}
