/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
    double getRevenue();
    String getAdUnitId();
    String getPlacement();
    MaxAdFormat getFormat();
}
