/*
 * Relays AppLovin MAX banner events to the app-level AwInSDK.bannerAdListener when one is
 * registered, and sends click and show reports through ReportManager. onAdLoaded stores the
 * network name and this listener's ad unit id in AppLovinBannerHolder. The report-building
 * callbacks read those holder fields back together with the holder's placement, so reports carry
 * the values of the most recent load. Each forward to the app listener sits behind a null check
 * because that listener may not be registered.
 */
package ads.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.auth.api.ReportManager;

public final class AppLovinBannerListener implements MaxAdViewAdListener {
    /**
     * Ad unit this listener was created for; onAdLoaded copies it into the holder so later reports
     * carry it.
     */
    public final String adUnitId;

    public AppLovinBannerListener(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        LogTool.d("banner onAdClicked");
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }

        // Click report: banner reports use ad_type "1" and leave status unset, unlike the expanded
        // report below.
        AdReportData data = new AdReportData();
        data.ad_place = AppLovinBannerHolder.placement;
        data.ad_id = AppLovinBannerHolder.adId;
        data.ad_type = "1";
        data.action_type = "click";
        data.ad_platform = AppLovinBannerHolder.platform;
        ReportManager.reportAd(data);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        LogTool.d("banner onAdCollapsed");
        LogTool.d("callBannerCollapsed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerCollapsed();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        LogTool.d("banner onAdDisplayFailed:" + FastJsonUtils.toJson(error));
        String msg = error.getMessage();
        LogTool.d("callBannerDisplayFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerDisplayFailed(msg);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LogTool.d("banner onAdDisplayed");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        LogTool.d("banner onAdExpanded");
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }

        // The banner's show report is sent on expand rather than in onAdDisplayed, which only
        // logs; status 1 is set only on this report.
        AdReportData data = new AdReportData();
        data.ad_place = AppLovinBannerHolder.placement;
        data.ad_id = AppLovinBannerHolder.adId;
        data.status = 1;
        data.ad_type = "1";
        data.action_type = "show";
        data.ad_platform = AppLovinBannerHolder.platform;
        ReportManager.reportAd(data);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LogTool.d("onAdHidden from:" + ad.getNetworkName());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(error));
        String msg = error.getMessage();
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(msg);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LogTool.d("banner onAdLoaded");
        // Platform is the network name reported by the filled ad; placement is not written by this
        // listener and is only read from the holder.
        AppLovinBannerHolder.platform = ad.getNetworkName();
        AppLovinBannerHolder.adId = adUnitId;
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }
}
