// Stand-in for the AppsFlyer ad revenue connector: records the revenue it is given once initialised.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppsFlyerAdRevenue {
    public static AppsFlyerAdRevenue instance;
    public static final List<String> revenues = new ArrayList<>();

    private AppsFlyerAdRevenue() {
    }

    public static synchronized void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    /**
     * Only records a line in revenues, ignoring params, where the connector sends the revenue to
     * AppsFlyer.
     */
    public static synchronized void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                                 Currency currency, double revenue, Map<String, String> params) {
        if (instance != null) {
            revenues.add(monetizationNetwork + " " + mediationNetwork + " " + revenue + " " + currency);
        }
    }

    public static class Builder {
        public Builder(Application application) {
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue();
        }
    }
}
