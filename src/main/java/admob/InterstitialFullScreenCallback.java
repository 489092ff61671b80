/*
 * Handles full-screen events for a shown interstitial. Each event goes to
 * AwInSDK.interstitialAdListener when one is set. Show, click and close are also sent to
 * ReportManager with ad type "2" and the place, id and platform held in InterstitialAdHolder's
 * static fields. Close resets the holder afterwards, and impressions are only logged.
 */
package admob;

import androidx.annotation.NonNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.auth.api.ReportManager;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    /**
     * 显示失败
     *
     * @param adError The error containing the reason for the ad failing to show. The message value
     *                provides further details.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        LogTool.d("Interstitial onAdDisplayFailed:" + adError.getMessage());
        // The error message is the only detail forwarded; nothing is reported to ReportManager for
        // a display failure.
        String errMsg = adError.getMessage();
        LogTool.d("callInterstitialDisplayFailed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayFailed(errMsg);
        }
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClicked() {
        LogTool.d("Interstitial onAdClicked");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClicked();
        }

        // Fields are read from the holder's static state at click time, so they describe the ad
        // the holder last recorded.
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialAdHolder.adPlace;
        adReportData.ad_id = InterstitialAdHolder.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "click";
        adReportData.ad_platform = InterstitialAdHolder.adPlatform;
        ReportManager.reportAd(adReportData);
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        LogTool.d("广告被撤销");
        LogTool.d("callInterstitialClicked");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialClosed();
        }

        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialAdHolder.adPlace;
        adReportData.ad_id = InterstitialAdHolder.adId;
        adReportData.ad_type = "2";
        adReportData.action_type = "close";
        adReportData.ad_platform = InterstitialAdHolder.adPlatform;
        ReportManager.reportAd(adReportData);
        // Holder state is cleared only after the close report has been built from it.
        InterstitialAdHolder.clearState();
    }

    /**
     * 广告展示被记录
     */
    @Override
    public void onAdImpression() {
        LogTool.d("Ad recorded an impression.");
    }

    /**
     * 广告已全屏展示
     */
    @Override
    public void onAdShowedFullScreenContent() {
        LogTool.d("callInterstitialDisplayed");
        if (AwInSDK.interstitialAdListener != null) {
            AwInSDK.interstitialAdListener.onInterstitialDisplayed();
        }
        AdReportData adReportData = new AdReportData();
        adReportData.ad_place = InterstitialAdHolder.adPlace;
        adReportData.ad_id = InterstitialAdHolder.adId;
        // Only the show report sets status, to 1.
        adReportData.status = 1;
        adReportData.ad_type = "2";
        adReportData.action_type = "show";
        adReportData.ad_platform = InterstitialAdHolder.adPlatform;
        ReportManager.reportAd(adReportData);
    }
}
