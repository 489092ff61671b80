/*
 * Handles MAX rewarded-ad events for one ad unit, forwarding each to AwInSDK.rewardedAdListener
 * when it is set and reporting clicks, rewards and closes through ReportManager. onAdLoaded
 * records platform, unit id and the loaded flag in AppLovinRewardedHolder, and onAdHidden clears
 * the flag. That flag is the state MaxAdManager.loadRewardedAd checks before deciding to reuse the
 * ad or load a new one. A non-preload listener shows the ad as soon as it loads, and granting a
 * reward also triggers AnalyticsReporter.reportAdReward.
 */
package ads.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import analytics.AnalyticsReporter;
import app.auth.api.ReportManager;

public final class AppLovinRewardedListener implements MaxRewardedAdListener {
    public final String adUnitId;
    public final boolean preload;

    public AppLovinRewardedListener(String adUnitId, boolean isPreload) {
        this.adUnitId = adUnitId;
        this.preload = isPreload;
    }

    public void onAdClicked(MaxAd ad) {
        LogTool.d("点击广告");
        LogTool.d("callAdClick");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClicked();
        }

        AdReportData data = new AdReportData();
        data.ad_place = AppLovinRewardedHolder.placement;
        data.ad_id = AppLovinRewardedHolder.adId;
        data.ad_type = "0";
        data.action_type = "click";
        data.ad_platform = AppLovinRewardedHolder.platform;
        ReportManager.reportAd(data);
    }

    /**
     * Display failures go only to the app listener, as code and message joined by a colon, so code
     * -23 with message "x" gives "-23:x"; nothing is reported or logged.
     */
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedDisplayFailed(error.getCode() + ":" + error.getMessage());
        }
    }

    public void onAdDisplayed(final MaxAd ad) {
        LogTool.d("广告展示");
    }

    public void onAdHidden(final MaxAd ad) {
        LogTool.d("广告隐藏");
        LogTool.d("callVideoClose");
        // A shown ad is used up: the next load of this unit must load again.
        AppLovinRewardedHolder.setLoaded(false);
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedClosed();
        }

        AdReportData data = new AdReportData();
        data.ad_place = AppLovinRewardedHolder.placement;
        data.ad_id = AppLovinRewardedHolder.adId;
        data.ad_type = "0";
        data.action_type = "close";
        data.ad_platform = AppLovinRewardedHolder.platform;
        ReportManager.reportAd(data);
    }

    /**
     * The message comes from error.toString(), unlike the interstitial path, which passes
     * getMessage(); the timeout is cancelled before notifying so it cannot also fire for this
     * load.
     */
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        final String errorMsg = error.toString();
        LogTool.d("广告失败onAdFailed: " + FastJsonUtils.toJson(error));
        AppLovinRewardedHolder.cancelTimeout();
        AppLovinRewardedHolder.notifyLoadFailed(errorMsg);
    }

    public void onAdLoaded(MaxAd ad) {
        LogTool.d("onAdReady=" + ad.getNetworkName());
        AppLovinRewardedHolder.platform = ad.getNetworkName();
        // loadedAdUnitId together with the loaded flag lets MaxAdManager show this ad on a later
        // call for the same unit without loading again.
        AppLovinRewardedHolder.adId = AppLovinRewardedHolder.loadedAdUnitId = adUnitId;
        AppLovinRewardedHolder.setLoaded(true);

        LogTool.d("callLoadSuccess");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoaded();
        }

        // A preload ends with the onRewardedLoaded callback; only a direct load shows immediately,
        // and only if MAX still reports the ad ready.
        if (preload) {
            return;
        }

        if (AppLovinRewardedHolder.ad.isReady()) {
            AppLovinRewardedHolder.ad.showAd(AppLovinRewardedHolder.placement);
        }
        AppLovinRewardedHolder.cancelTimeout();
    }

    public void onRewardedVideoCompleted(MaxAd ad) {
        LogTool.d("");
        LogTool.d("callVideoCompleted");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedCompleted();
        }
    }

    public void onRewardedVideoStarted(MaxAd ad) {
        LogTool.d("onAdVideoStart");
        LogTool.d("callVideoStart");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedStart();
        }
    }

    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        LogTool.d("onUserRewarded");
        LogTool.d("callRewardVerify");
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedVerify();
        }

        // The rewarded "show" report, with status 1 and ad_type "0", is sent when the reward is
        // granted, not in onAdDisplayed, which only logs.
        AdReportData data = new AdReportData();
        data.ad_place = AppLovinRewardedHolder.placement;
        data.ad_id = AppLovinRewardedHolder.adId;
        data.status = 1;
        data.ad_type = "0";
        data.action_type = "show";
        data.ad_platform = AppLovinRewardedHolder.platform;
        ReportManager.reportAd(data);

        //奖励回调
        AnalyticsReporter.reportAdReward();
    }
}
