/*
 * Receives the result of one interstitial load and writes it into InterstitialAdHolder's static
 * state. On failure it resets the holder and passes on the error text. On success it records the
 * ad, its unit id, ready flag and platform, and attaches the revenue listener. It then notifies
 * the app listener and shows the ad at once unless the request was a preload.
 */
package admob;

import androidx.annotation.NonNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for one interstitial request. On success, adUnitId becomes the holder's adId and
 * loadedAdUnitId.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    /**
     * When true the loaded ad is only kept for a later show; when false it is shown immediately.
     */
    public final boolean loadOnly;

    public InterstitialLoadCallback(String adUnitId, boolean loadOnly) {
        this.adUnitId = adUnitId;
        this.loadOnly = loadOnly;
    }

    /**
     * 广告加载失败
     *
     * @param loadAdError The error.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        String errorMsg = loadAdError.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(loadAdError));
        // The holder is reset before the failure is reported, so listeners see a state with no
        // loaded ad.
        InterstitialAdHolder.clearState();
        InterstitialAdHolder.onLoadFailed(errorMsg);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        InterstitialAdHolder.interstitialAd = interstitialAd;
        LogTool.d("onAdReady");
        LogTool.d("adapter class name: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());

        // Both the reporting id and the loaded unit id take this callback's unit, tying later
        // reports to this request.
        InterstitialAdHolder.adId = InterstitialAdHolder.loadedAdUnitId = adUnitId;
        InterstitialAdHolder.setReady(true);

        String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        if (mediationAdapterClassName != null) {
            try {
                // The platform is the last dotted segment of the adapter class name, for example
                // "com.example.FooAdapter" gives "FooAdapter". With no dot, lastIndexOf gives -1
                // and the whole name is kept.
                int dotIndex = mediationAdapterClassName.lastIndexOf(".");
                InterstitialAdHolder.adPlatform = mediationAdapterClassName.substring(dotIndex + 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // No mediation adapter name means AdMob served the ad itself.
            InterstitialAdHolder.adPlatform = "AdMob";
        }

        // The paid listener is attached before any show, so revenue from an immediate show is also
        // reported.
        InterstitialAdHolder.interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(InterstitialAdHolder.interstitialAd));
        LogTool.d("callLoadInterstitialSuccess");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }
        // A preload (loadOnly) keeps the ad in the holder for a later show. Otherwise it is shown at
        // once and the slot is cleared; place, id and platform stay for the show and close reports.
        if (!loadOnly) {
            if (InterstitialAdHolder.interstitialAd != null) {
                InterstitialAdHolder.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback());
                InterstitialAdHolder.interstitialAd.show(AwInSDK.mActivity);
            }
            InterstitialAdHolder.clearState();
        }
    }
}
