/*
 * Receives the result of one AdMob rewarded load and writes it into RewardedAdManager's static
 * state. On success it stores the ad, records the unit id and the mediation adapter name as the
 * platform, and hooks up revenue reporting. It then tells the listener and, unless loadOnly is
 * set, shows the ad at once. On failure it clears state and passes the error text on.
 */
package admob;

import androidx.annotation.NonNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadHandler extends RewardedAdLoadCallback {
    /**
     * When true, the ad is kept for a later showAd instead of being shown as soon as it arrives.
     */
    public final boolean loadOnly;
    public final String adId;

    public RewardedLoadHandler(String adId, boolean loadOnly) {
        this.adId = adId;
        this.loadOnly = loadOnly;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        String error = loadAdError.toString();
        LogTool.d("\u5e7f\u544a\u5931\u8d25" + "onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        RewardedAdManager.clearState();
        RewardedAdManager.onLoadFailed(error);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        RewardedAdManager.rewardedAd = rewardedAd;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
        RewardedAdManager.adId = RewardedAdManager.loadedAdUnitId = adId;

        RewardedAdManager.setLoaded(true);
        String mediationAdapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        if (mediationAdapterClassName != null) {
            try {
                // Keeps only the simple class name, so "a.b.FooAdapter" becomes "FooAdapter". A
                // name with no dot gives lastIndexOf -1, so the whole string is kept.
                mediationAdapterClassName = mediationAdapterClassName.substring(mediationAdapterClassName.lastIndexOf(".") + 1);
                RewardedAdManager.adPlatform = mediationAdapterClassName;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // When there is no adapter name, the platform falls back to the literal "AdMob".
            RewardedAdManager.adPlatform = "AdMob";
        }
        rewardedAd.setOnPaidEventListener(new RewardedPaidListener(rewardedAd));

        LogTool.d("callLoadSuccess");
        if (AwInSDK.rewardedAdListener != null)
            AwInSDK.rewardedAdListener.onRewardedLoaded();

        if (!loadOnly) {
            RewardedAdManager.showAd();
            // showAd has already attached its callbacks, so they still fire after this clear,
            // while a second showAd cannot reuse the ad.
            RewardedAdManager.clearState();
        }
    }
}
