/*
 * Starts the Google Mobile Ads SDK and serves rewarded and interstitial loads, looking up the ad
 * unit id for a scene in static tables. Every load first needs the initialized flag, which only
 * the SDK's completion callback sets. Load state lives in the static fields of RewardedAdManager
 * and InterstitialAdHolder. The load methods reuse a ready ad held there or clear that state and
 * start a fresh request. The request handlers fill the state, and the timeout tasks and isReadyAd
 * read it.
 */
package admob;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.Timer;

public class AdMobManager {
    /**
     * Becomes true only inside the MobileAds.initialize completion callback; every load fails fast
     * while it is false.
     */
    public static boolean initialized = false;

    /**
     * Scene id to rewarded ad unit id, read by loadRewardedVideo; an empty table or a missing
     * scene fails the load.
     */
    public static HashMap<String, String> rewardedAdIds = new HashMap<>();

    /**
     * Scene id to interstitial ad unit id, read by loadInterstitial with the same failure rules.
     */
    public static HashMap<String, String> interstitialAdIds = new HashMap<>();

    public static HashMap<String, String> bannerAdIds = new HashMap<>();

    /**
     * The guard stops a second call only after the completion callback has run. User consent is
     * set for the AppLovin SDK before MobileAds.initialize starts.
     */
    public static void initialize() {
        if (initialized) {
            return;
        }
        AppLovinPrivacySettings.setHasUserConsent(true, AwInSDK.mActivity);
        MobileAds.initialize(
                AwInSDK.mActivity,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        LogTool.d("MobileAds初始化成功");
                        LogTool.d("s" + MobileAds.getInitializationStatus());
                        LogTool.d("AdmobSdk--callInitSuccess");
                        // Set before the listener is told, so a load it requests goes ahead.
                        initialized = true;
                        if (AwInSDK.adInitListener != null) {
                            AwInSDK.adInitListener.initAdSuccess();
                        }
                    }
                });
    }


    /**
     * Loads or reuses a rewarded ad for a scene. The checks run in order: initialized, scene id,
     * id table, mapped unit id. The first that fails reports its message through
     * RewardedAdManager.onLoadFailed and stops. Example: sceneId "a" maps to "u" and
     * RewardedAdManager holds a loaded ad for "u". A preload then reports onRewardedLoaded at
     * once, and a non-preload shows that ad. Any other case clears state and requests a new ad.
     */
    public static void loadRewardedVideo(String sceneId, String adPlace, boolean isPreload, int time) {
        LogTool.d("AdmobSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + time);
        // Stored before the checks, so it is set even when a check below fails the load.
        RewardedAdManager.adPlace = adPlace;
        if (!initialized) {
            RewardedAdManager.onLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            RewardedAdManager.onLoadFailed("场景id不能为空");
            return;
        }
        if (Kits.Empty.check(rewardedAdIds)) {
            RewardedAdManager.onLoadFailed("未获取到广告id配置");
            return;
        }
        String adUnitId = rewardedAdIds.get(sceneId);
        if (Kits.Empty.check(adUnitId)) {
            RewardedAdManager.onLoadFailed("服务端未配置该广告id");
            return;
        }
        if (RewardedAdManager.rewardedAd != null) {
            if (isPreload) {
                // time is in seconds: a time of 5 schedules RewardedTimeoutTask after 5000 ms.
                // This is armed only when an ad object is already held.
                RewardedAdManager.timeoutTimer = new Timer();
                RewardedAdManager.timeoutTask = new RewardedTimeoutTask();
                RewardedAdManager.timeoutTimer.schedule(RewardedAdManager.timeoutTask, time * 1000);
            }
            // Reuse an already loaded ad for the same unit id
            if (!Kits.Empty.check(RewardedAdManager.loadedAdUnitId) && RewardedAdManager.loadedAdUnitId.equals(adUnitId)) {
                // A held ad for the same unit that has not finished loading falls through to
                // clearState and a new request.
                if (RewardedAdManager.loaded) {
                    if (isPreload) {
                        // Already loaded: the timeout just armed has nothing to wait for.
                        RewardedAdManager.timeoutTimer.cancel();
                        LogTool.d("callLoadSuccess");
                        if (AwInSDK.rewardedAdListener != null) {
                            AwInSDK.rewardedAdListener.onRewardedLoaded();
                        }
                    } else {
                        // Non-preload means show now: the ready ad is shown and the holder state
                        // reset straight after.
                        RewardedAdManager.showAd();
                        RewardedAdManager.clearState();
                    }
                    return;
                }
            }
        }
        // Reached when no ad is held, the held ad is for another unit, or it is still loading. The
        // handler gets the unit id and the preload flag for when the request completes.
        RewardedAdManager.clearState();
        LogTool.d("准备加载广告 : " + adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(AwInSDK.mActivity);
        RewardedAd.load(AwInSDK.mActivity, adUnitId, adRequest, new RewardedLoadHandler(adUnitId, isPreload));
    }


    /**
     * Same check order and reuse rules as loadRewardedVideo, using InterstitialAdHolder,
     * InterstitialTimeoutTask and InterstitialLoadCallback. Here the reused ad is shown directly,
     * not through a manager method.
     */
    public static void loadInterstitial(String sceneId, String adPlace, boolean isPreload, int time) {
        LogTool.d("AdmobSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + time);
        InterstitialAdHolder.adPlace = adPlace;
        if (!initialized) {
            InterstitialAdHolder.onLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            InterstitialAdHolder.onLoadFailed("场景id不能为空");
            return;
        }
        if (Kits.Empty.check(interstitialAdIds)) {
            InterstitialAdHolder.onLoadFailed("未获取到广告id配置");
            return;
        }
        String adUnitId = interstitialAdIds.get(sceneId);
        if (Kits.Empty.check(adUnitId)) {
            InterstitialAdHolder.onLoadFailed("服务端未配置该广告id");
            return;
        }
        if (InterstitialAdHolder.interstitialAd != null) {
            if (isPreload) {
                InterstitialAdHolder.timeoutTimer = new Timer();
                InterstitialAdHolder.timeoutTask = new InterstitialTimeoutTask();
                // Seconds to milliseconds, as in the rewarded path.
                InterstitialAdHolder.timeoutTimer.schedule(InterstitialAdHolder.timeoutTask, time * 1000);
            }
            // Reuse an already loaded ad for the same unit id
            if (!Kits.Empty.check(InterstitialAdHolder.loadedAdUnitId) && InterstitialAdHolder.loadedAdUnitId.equals(adUnitId)) {
                if (InterstitialAdHolder.loaded) {
                    if (isPreload) {
                        InterstitialAdHolder.timeoutTimer.cancel();
                        LogTool.d("callLoadInterstitialSuccess");
                        if (AwInSDK.interstitialAdListener != null) {
                            AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                        }
                    } else {
                        if (InterstitialAdHolder.interstitialAd != null) {
                            // A new full-screen callback is attached before each show, so this
                            // show's events go to InterstitialFullScreenCallback.
                            InterstitialAdHolder.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback());
                            InterstitialAdHolder.interstitialAd.show(AwInSDK.mActivity);
                        }
                        InterstitialAdHolder.clearState();
                    }
                    return;
                }
            }
        }
        InterstitialAdHolder.clearState();
        LogTool.d("准备加载广告 : " + adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(AwInSDK.mActivity, adUnitId, adRequest, new InterstitialLoadCallback(adUnitId, isPreload));
    }


    /**
     * Banner readiness is only whether AwinSdkHelper.bannerAdView exists. Rewarded and
     * interstitial need both a held ad object and the loaded flag, so an ad still loading reports
     * false. Any other type returns false.
     */
    public static boolean isReadyAd(AdType type) {
        LogTool.d("isReadyAD type：" + type);
        if (type == AdType.BANNER) {
            return AwinSdkHelper.bannerAdView != null;
        } else if (type == AdType.REWARDED) {
            if (RewardedAdManager.rewardedAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + RewardedAdManager.loaded);
                return RewardedAdManager.loaded;
            }
        } else if (type == AdType.INTERSTITIAL) {
            if (InterstitialAdHolder.interstitialAd == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
            } else {
                LogTool.d("rewardedAd.isReadyAD---：" + InterstitialAdHolder.loaded);
                return InterstitialAdHolder.loaded;
            }
        }
        return false;
    }
}
