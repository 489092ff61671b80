/*
 * Handles MAX interstitial events for one ad unit, forwarding each to
 * AwInSDK.interstitialAdListener when it is set and sending click, show and close reports through
 * ReportManager. It keeps AppLovinInterstitialHolder in step: onAdLoaded records platform, unit id
 * and the loaded flag, onAdHidden clears the flag, and load failures go to the holder's
 * notifyLoadFailed. MaxAdManager.loadInterstitialAd creates each instance with a preload flag,
 * which decides whether a finished load stops at notifying the app or goes on to show the ad at
 * once.
 */
package ads.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;

import app.auth.api.ReportManager;

public final class AppLovinInterstitialListener implements MaxAdListener {
    public final String adUnitId;
    /**
     * True when the load was requested as a preload; then onAdLoaded only notifies and never
     * shows.
     */
    public final boolean preload;

    public AppLovinInterstitialListener(String adUnitId, boolean isPreload) {
        this.adUnitId = adUnitId;
        this.preload = isPreload;
    }

    public void onAdClicked(MaxAd ad) {
        LogTool.d("Interstitial onAdClicked");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }

        AdReportData data = new AdReportData();
        data.ad_place = AppLovinInterstitialHolder.placement;
        data.ad_id = AppLovinInterstitialHolder.adId;
        data.ad_type = "2";
        data.action_type = "click";
        data.ad_platform = AppLovinInterstitialHolder.platform;
        ReportManager.reportAd(data);
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("Interstitial onAdDisplayFailed:" + error.getMessage());
        String msg = error.getMessage();
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(msg);
        }
    }

    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("Interstitial onAdDisplayed");
        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        }

        AdReportData data = new AdReportData();
        data.ad_place = AppLovinInterstitialHolder.placement;
        data.ad_id = AppLovinInterstitialHolder.adId;
        data.status = 1;
        data.ad_type = "2";
        data.action_type = "show";
        data.ad_platform = AppLovinInterstitialHolder.platform;
        ReportManager.reportAd(data);
    }

    public void onAdHidden(MaxAd ad) {
        LogTool.d("Interstitial-ad from:" + ad.getNetworkName());
        // A shown ad is used up: the next load of this unit must load again.
        AppLovinInterstitialHolder.setLoaded(false);
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        }

        AdReportData data = new AdReportData();
        data.ad_place = AppLovinInterstitialHolder.placement;
        data.ad_id = AppLovinInterstitialHolder.adId;
        data.ad_type = "2";
        data.action_type = "close";
        data.ad_platform = AppLovinInterstitialHolder.platform;
        ReportManager.reportAd(data);
    }

    /**
     * The failure message goes to the holder's notifyLoadFailed rather than straight to the app
     * listener; the adUnitId parameter shadows the field.
     */
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("Interstitial onAdLoadFailed:" + error.getMessage());
        AppLovinInterstitialHolder.notifyLoadFailed(error.getMessage());
    }

    public void onAdLoaded(MaxAd ad) {
        LogTool.d("Interstitial onAdLoaded");
        AppLovinInterstitialHolder.platform = ad.getNetworkName();
        // adId feeds the reports, while loadedAdUnitId is what MaxAdManager compares against to
        // reuse a loaded ad instead of loading again.
        AppLovinInterstitialHolder.adId = AppLovinInterstitialHolder.loadedAdUnitId = adUnitId;
        AppLovinInterstitialHolder.setLoaded(true);

        LogTool.d("callLoadInterstitialSuccess");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
        }

        // A preload stops here; a later non-preload request for the same unit finds loaded true
        // and is shown by MaxAdManager.
        if (preload) {
            return;
        }

        // Shows only if MAX still reports the ad ready, then cancels the holder timeout in either
        // case so it cannot fire after a completed load.
        if (AppLovinInterstitialHolder.ad.isReady()) {
            AppLovinInterstitialHolder.ad.showAd(AppLovinInterstitialHolder.placement);
        }
        AppLovinInterstitialHolder.cancelTimeout();
    }
}
