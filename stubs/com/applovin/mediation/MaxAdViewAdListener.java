/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
