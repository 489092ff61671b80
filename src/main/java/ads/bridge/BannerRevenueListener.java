/*
 * Forwards each paid-revenue event for a banner MAX ad to AnalyticsReporter.reportMaxRevenue,
 * keeping no state of its own.
 */
package ads.bridge;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import analytics.AnalyticsReporter;

public final class BannerRevenueListener implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(@NonNull MaxAd maxAd) {
        AnalyticsReporter.reportMaxRevenue(maxAd);
    }
}
