/*
 * Holds one AdMob rewarded ad and the fields its reports need in static state, and shows that ad.
 * The show callbacks forward each event to AwInSDK.rewardedAdListener and report it through
 * ReportManager. RewardedLoadHandler fills rewardedAd, loadedAdUnitId, adId, adPlatform and loaded
 * when a load succeeds. showAd reads those fields, and clearState and onLoadFailed reset them.
 * loadRewardedAd only dispatches to AdMobManager and MaxAdManager. Because every field is static,
 * only one ad is tracked at a time, and a newer load overwrites the older one.
 */
package admob;

import androidx.annotation.NonNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.bridge.MaxAdManager;
import analytics.AnalyticsReporter;
import analytics.SdkInitializer;
import app.auth.api.ReportManager;

import java.util.Timer;
import java.util.TimerTask;

public class RewardedAdManager {

    /**
     * Unit id of the ad now held. It is set together with adId on load and reset to an empty
     * string by clearState.
     */
    public static String loadedAdUnitId;
    public static RewardedAd rewardedAd;
    /**
     * Set true by RewardedLoadHandler through setLoaded after a successful load, and set false by
     * clearState.
     */
    public static boolean loaded;

    /**
     * These three values are copied into every AdReportData. The load handler writes adPlatform
     * and adId, while adPlace is only read in this code.
     */
    public static String adPlatform;
    public static String adPlace;
    public static String adId;

    /**
     * Load timeout pair. onLoadFailed cancels both and sets them to null, so a pending timeout
     * cannot fire after the failure has been reported.
     */
    public static Timer timeoutTimer;
    public static TimerTask timeoutTask;

    /**
     * Returns the value it assigns, so the call can sit inside an expression.
     */
    public static boolean setLoaded(boolean loaded) {
        return RewardedAdManager.loaded = loaded;
    }

    /**
     * The deprecated AwInSDK.loadAd(String, int) and showAd(String, String): a rewarded load (and,
     * unless preloading, show) through each ad SDK the config enables, carrying adPlace.
     */
    public static void loadRewardedAd(String sceneId, boolean isPreload, int time) {
        // The two flags are checked independently, so with both enabled the same scene is
        // requested from both SDKs.
        if (SdkInitializer.admobEnabled) {
            AdMobManager.loadRewardedVideo(sceneId, adPlace, isPreload, time);
        }
        if (SdkInitializer.maxEnabled) {
            MaxAdManager.loadRewardedAd(sceneId, adPlace, isPreload, time);
        }
    }

    /**
     * Attaches the full-screen callback before calling show, so start, click and dismiss events
     * reach the listener. With no ad held it only logs.
     */
    public static void showAd() {

        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {

                    LogTool.d("点击广告");
                    LogTool.d("callAdClick");
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedClicked();

                    // Click report. Close and reward build the same fields and differ only in
                    // action_type, plus status 1 for the reward.
                    AdReportData report = new AdReportData();
                    report.ad_place = adPlace;
                    report.ad_id = adId;
                    report.ad_type = "0";
                    report.action_type = "click";
                    report.ad_platform = adPlatform;
                    ReportManager.reportAd(report);
                }

                @Override
                public void onAdDismissedFullScreenContent() {

                    LogTool.d("广告被撤销");
                    LogTool.d("callVideoClose");
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedClosed();

                    AdReportData report = new AdReportData();
                    report.ad_place = adPlace;
                    report.ad_id = adId;
                    report.ad_type = "0";
                    report.action_type = "close";
                    report.ad_platform = adPlatform;
                    ReportManager.reportAd(report);
                    // Dropping the dismissed ad here means a later showAd call logs "not loaded"
                    // instead of reusing it.
                    RewardedAdManager.clearState();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    LogTool.d("广告播放失败");
                    // State is cleared before the listener is told, so the listener already sees
                    // no loaded ad. The message joins code and text with a colon: code 1 with
                    // message m gives "1:m".
                    RewardedAdManager.clearState();
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedDisplayFailed(adError.getCode() + ":" + adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    LogTool.d("Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {

                    LogTool.d("onAdVideoStart");
                    LogTool.d("callVideoStart");
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedStart();
                }
            });
            // Only this reward listener sends the "show" report, so a shown ad that earns no
            // reward produces only click or close reports.
            rewardedAd.show(AwInSDK.mActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    LogTool.d("onUserRewarded");
                    AnalyticsReporter.reportAdReward();
                    LogTool.d("callVideoCompleted");
                    // Both completed and verify are fired from the single reward event, in that
                    // order.
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedCompleted();

                    LogTool.d("callRewardVerify");
                    if (AwInSDK.rewardedAdListener != null)
                        AwInSDK.rewardedAdListener.onRewardedVerify();

                    AdReportData report = new AdReportData();
                    report.ad_place = adPlace;
                    report.ad_id = adId;
                    report.status = 1;
                    report.ad_type = "0";
                    report.action_type = "show";
                    report.ad_platform = adPlatform;
                    ReportManager.reportAd(report);
                }
            });
        } else {
            LogTool.d("广告未加载");
        }
    }

    /**
     * adPlatform, adPlace and adId are left as they were. loadedAdUnitId becomes an empty string, not
     * null.
     */
    public static void clearState() {
        rewardedAd = null;
        loadedAdUnitId = "";
        loaded = false;
    }

    public static void onLoadFailed(String error) {

        LogTool.d("callLoadFailed:" + error);
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        if (timeoutTask != null)
            timeoutTask.cancel();

        timeoutTimer = null;
        timeoutTask = null;
    
        // Unlike the show-failure path, this method does not clear state itself.
        // RewardedLoadHandler calls clearState just before it.
        if (AwInSDK.rewardedAdListener != null)
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(error);
    }
}
