/*
 * Reports revenue for one interstitial. Each paid event sends the loaded adapter's response info
 * from the ad given to the constructor, plus the AdValue, to AnalyticsReporter.
 */
package admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import analytics.AnalyticsReporter;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final InterstitialAd ad;

    public InterstitialPaidListener(InterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Response info is read from the held ad at event time.
        AnalyticsReporter.reportAdmobRevenue(ad.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
    }
}
