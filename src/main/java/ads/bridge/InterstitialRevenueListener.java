/*
 * Forwards each paid-revenue event for an interstitial MAX ad, attached by loadInterstitialAd, to
 * AnalyticsReporter.reportMaxRevenue unchanged.
 */
package ads.bridge;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import analytics.AnalyticsReporter;

public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(@NonNull MaxAd maxAd) {
        AnalyticsReporter.reportMaxRevenue(maxAd);
    }
}
