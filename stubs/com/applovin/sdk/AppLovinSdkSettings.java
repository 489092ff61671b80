/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public boolean verboseLogging;

    public void setVerboseLogging(boolean verbose) {
        verboseLogging = verbose;
    }
}
