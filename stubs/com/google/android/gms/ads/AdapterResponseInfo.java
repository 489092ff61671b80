/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceName;

    AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
