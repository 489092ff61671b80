/*
 * Relays banner ad lifecycle events from the Google Mobile Ads SDK to the app-level banner
 * listener on AwInSDK, when one is set, and sends click and show reports through ReportManager. A
 * successful load stores this listener's unit id in AwinSdkHelper.adUnitId. The click and open
 * reports read that shared field, not this instance's field, so they carry the unit of the most
 * recently loaded banner.
 */
package admob;

import androidx.annotation.NonNull;

import app.auth.api.ReportManager;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobBannerListener extends AdListener {
    /**
     * Unit id this listener was built for; it reaches shared state only when a load succeeds.
     */
    public final String adUnitId;

    public AdMobBannerListener(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdClicked() {
        LogTool.d("banner onAdClicked");
        LogTool.d("callBannerClicked");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerClicked();
        }
        // Click report: ad type "1", action "click" and no platform; placement and unit id come
        // from AwinSdkHelper's shared fields.
        AdReportData data = new AdReportData();
        data.ad_place = AwinSdkHelper.bannerPlacement;
        data.ad_id = AwinSdkHelper.adUnitId;
        data.ad_type = "1";
        data.action_type = "click";
        data.ad_platform = null;
        ReportManager.reportAd(data);
    }

    @Override
    public void onAdClosed() {
        LogTool.d("banner onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        LogTool.d("banner onAdLoadFailed:" + FastJsonUtils.toJson(loadAdError));
        // Only the message text is passed on to the app listener; the full error is logged as JSON
        // above.
        String msg = loadAdError.getMessage();
        LogTool.d("callBannerLoadFailed");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(msg);
        }
    }

    @Override
    public void onAdImpression() {
        LogTool.d("banner onAdImpression");
    }

    @Override
    public void onAdLoaded() {
        LogTool.d("banner onAdLoaded");
        // Each successful load re-registers the paid-event listener and then overwrites the shared
        // unit id before the app is told.
        AwinSdkHelper.setPaidEventListener();
        AwinSdkHelper.adUnitId = adUnitId;
        LogTool.d("callBannerLoadedSuccess");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadedSuccess();
        }
    }

    @Override
    public void onAdOpened() {
        LogTool.d("banner onAdOpened");
        LogTool.d("callBannerExpanded");
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerExpanded();
        }
        // An open is reported as a show with status 1 and platform "admob", unlike the click
        // report, which leaves the platform unset.
        AdReportData data = new AdReportData();
        data.ad_place = AwinSdkHelper.bannerPlacement;
        data.ad_id = AwinSdkHelper.adUnitId;
        data.status = 1;
        data.ad_type = "1";
        data.action_type = "show";
        data.ad_platform = "admob";
        ReportManager.reportAd(data);

    }

    @Override
    public void onAdSwipeGestureClicked() {
        LogTool.d("banner onAdSwipeGestureClicked");
    }
}
