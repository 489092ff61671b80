/*
 * Forwards each paid event of one rewarded ad to AnalyticsReporter as revenue, together with the
 * response info of the adapter that served the ad.
 */
package admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import analytics.AnalyticsReporter;

public final class RewardedPaidListener implements OnPaidEventListener {
    public final RewardedAd rewardedAd;

    public RewardedPaidListener(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AnalyticsReporter.reportAdmobRevenue(rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
    }
}
