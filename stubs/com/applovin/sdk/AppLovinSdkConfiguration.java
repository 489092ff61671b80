/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public boolean isTestModeEnabled() {
        return false;
    }
}
