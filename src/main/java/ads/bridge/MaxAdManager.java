/*
 * Initialises the AppLovin SDK with MAX mediation and drives rewarded and interstitial loading
 * through the static holder classes. Both load methods follow the same path: store the placement,
 * and refuse the request through the holder's notifyLoadFailed if the SDK is not initialised or
 * the scene has no configured ad unit. They then reuse an already loaded ad for the same unit, or
 * otherwise create a MAX ad with a listener that carries the preload flag. The per-type maps
 * translate a scene id into an ad unit id and must be filled before any load. isReadyAd answers
 * readiness from the holders.
 */
package ads.bridge;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;
import java.util.Timer;

public class MaxAdManager {
    /**
     * Set only inside the SDK initialisation callback; each load is refused while it is false.
     */
    public static boolean sdkInitialized;
    /**
     * Scene id to MAX ad unit id; each load looks up its scene here, and a map the empty check
     * rejects fails the request before any SDK call.
     */
    public static HashMap<String, String> rewardedAdUnitIds = new HashMap<>();
    public static HashMap<String, String> interstitialAdUnitIds = new HashMap<>();
    public static HashMap<String, String> bannerAdUnitIds = new HashMap<>();

    public static void initSdk() {
        if (sdkInitialized) {
            return;
        }

        AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider("max");
        AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
        // Initialisation is asynchronous, so loads issued before this callback runs still see
        // sdkInitialized false and fail.
        AppLovinSdk.initializeSdk(AwInSDK.mActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                LogTool.d("AppLovinSdk初始化成功");
                LogTool.d("isTestMode=" + configuration.isTestModeEnabled());
                LogTool.d("AppLovinSdk--callInitSuccess");
                // sdkInitialized is set before initAdSuccess, so a load requested from inside that
                // callback goes ahead.
                sdkInitialized = true;
                if (AwInSDK.adInitListener != null) {
                    AwInSDK.adInitListener.initAdSuccess();
                }
            }
        });
    }

    public static void loadRewardedAd(String sceneId, String placement, boolean isPreload, int timeOut) {
        LogTool.d("AppLovinSdk--loadVideo-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + timeOut);

        // The placement is stored before validation, so even a refused request overwrites the
        // placement that later reports read.
        AppLovinRewardedHolder.placement = placement;

        if (!sdkInitialized) {
            AppLovinRewardedHolder.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            AppLovinRewardedHolder.notifyLoadFailed("场景id不能为空");
            return;
        }

        LogTool.d("rewardedAd---" + rewardedAdUnitIds);
        if (Kits.Empty.check(rewardedAdUnitIds)) {
            AppLovinRewardedHolder.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        // For example, with the map holding "home" to "unitA", sceneId "home" yields "unitA", and
        // that id decides both the reuse check and the ad that gets created.
        final String adUnitId = rewardedAdUnitIds.get(sceneId);
        if (Kits.Empty.check(adUnitId)) {
            AppLovinRewardedHolder.notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        if (AppLovinRewardedHolder.ad != null) {
            //广告有预加载
            if (isPreload) {
                // timeOut is in seconds, since it is multiplied by 1000 for the millisecond Timer;
                // 5 gives 5000 ms. The timer is armed only on a preload when an ad object already
                // exists.
                AppLovinRewardedHolder.timer = new Timer();
                AppLovinRewardedHolder.timeoutTask = new RewardedTimeoutTask();
                AppLovinRewardedHolder.timer.schedule(AppLovinRewardedHolder.timeoutTask, timeOut * 1000);
            }

            // Reuse happens only when the holder's ad was loaded for this same unit and not yet
            // shown; onAdHidden resets loaded, so a shown ad falls through to a new load. For
            // example, a preload of unitA followed by a normal request for unitA shows the cached
            // ad without calling loadAd.
            if (!Kits.Empty.check(AppLovinRewardedHolder.loadedAdUnitId) &&
                    AppLovinRewardedHolder.loadedAdUnitId.equals(adUnitId) &&
                    AppLovinRewardedHolder.loaded) {
                if (isPreload) {
                    // Already loaded: the timeout just armed has nothing to wait for.
                    AppLovinRewardedHolder.cancelTimeout();
                    LogTool.d("callLoadSuccess");
                    if (AwInSDK.rewardedAdListener != null) {
                        AwInSDK.rewardedAdListener.onRewardedLoaded();
                    }
                    return;
                } else {
                    if (AppLovinRewardedHolder.ad.isReady()) {
                        AppLovinRewardedHolder.ad.showAd(AppLovinRewardedHolder.placement);
                    }
                    AppLovinRewardedHolder.cancelTimeout();
                    return;
                }
            }
        }

        // Stops any timer armed above before the holder's ad is replaced; the new listener
        // captures this call's adUnitId and isPreload for onAdLoaded to act on.
        AppLovinRewardedHolder.cancelTimeout();
        AppLovinRewardedHolder.ad = MaxRewardedAd.getInstance(adUnitId, AwInSDK.mActivity);
        AppLovinRewardedHolder.ad.setListener(new AppLovinRewardedListener(adUnitId, isPreload));
        AppLovinRewardedHolder.ad.setRevenueListener(new RewardedRevenueListener());
        AppLovinRewardedHolder.ad.loadAd();
    }

    public static void loadInterstitialAd(String sceneId, String placement, boolean isPreload, int timeOut) {
        LogTool.d("AppLovinSdk--loadInterstitial-sceneId=" + sceneId + ";isPreload=" + isPreload + ";timeOut=" + timeOut);

        AppLovinInterstitialHolder.placement = placement;

        if (!sdkInitialized) {
            AppLovinInterstitialHolder.notifyLoadFailed("广告SDK未初始化成功");
            return;
        }
        if (Kits.Empty.check(sceneId)) {
            AppLovinInterstitialHolder.notifyLoadFailed("场景id不能为空");
            return;
        }
        if (Kits.Empty.check(interstitialAdUnitIds)) {
            AppLovinInterstitialHolder.notifyLoadFailed("未获取到广告id配置");
            return;
        }

        final String adUnitId = interstitialAdUnitIds.get(sceneId);
        if (Kits.Empty.check(adUnitId)) {
            AppLovinInterstitialHolder.notifyLoadFailed("服务端未配置该广告id");
            return;
        }

        if (AppLovinInterstitialHolder.ad != null) {
            //广告有预加载
            if (isPreload) {
                AppLovinInterstitialHolder.timer = new Timer();
                AppLovinInterstitialHolder.timeoutTask = new InterstitialTimeoutTask();
                AppLovinInterstitialHolder.timer.schedule(AppLovinInterstitialHolder.timeoutTask, timeOut * 1000);
            }

            if (!Kits.Empty.check(AppLovinInterstitialHolder.loadedAdUnitId) &&
                    AppLovinInterstitialHolder.loadedAdUnitId.equals(adUnitId) &&
                    AppLovinInterstitialHolder.loaded) {
                if (isPreload) {
                    AppLovinInterstitialHolder.cancelTimeout();
                    LogTool.d("callLoadInterstitialSuccess");
                    if (AwInSDK.interstitialAdListener != null) {
                        AwInSDK.interstitialAdListener.onInterstitialLoadSuccess();
                    }
                    return;
                } else {
                    if (AppLovinInterstitialHolder.ad.isReady()) {
                        AppLovinInterstitialHolder.ad.showAd(AppLovinInterstitialHolder.placement);
                    }
                    AppLovinInterstitialHolder.cancelTimeout();
                    return;
                }
            }
        }

        AppLovinInterstitialHolder.cancelTimeout();
        // Unlike the rewarded path, which obtains its ad through getInstance, a new
        // MaxInterstitialAd object is constructed on each fresh load.
        AppLovinInterstitialHolder.ad = new MaxInterstitialAd(adUnitId, AwInSDK.mActivity);
        AppLovinInterstitialHolder.ad.setListener(new AppLovinInterstitialListener(adUnitId, isPreload));
        AppLovinInterstitialHolder.ad.setRevenueListener(new InterstitialRevenueListener());
        AppLovinInterstitialHolder.ad.loadAd();
    }

    /**
     * Banner readiness means only that a banner view exists in the holder; rewarded and
     * interstitial defer to MAX isReady, with a null ad counting as not ready, and any other type
     * returns false.
     */
    public static boolean isReadyAd(AdType adType) {
        LogTool.d("isReadyAD type：" + adType);

        if (adType == AdType.BANNER) {
            return AppLovinBannerHolder.bannerView != null;
        }

        if (adType == AdType.REWARDED) {
            if (AppLovinRewardedHolder.ad == null) {
                LogTool.d("rewardedAd.isReadyAD---：null");
                return false;
            }
            LogTool.d("rewardedAd.isReadyAD---：" + AppLovinRewardedHolder.ad.isReady());
            return AppLovinRewardedHolder.ad.isReady();
        }

        if (adType == AdType.INTERSTITIAL) {
            if (AppLovinInterstitialHolder.ad == null) {
                LogTool.d("interstitialAd.isReadyAD---：null");
                return false;
            }
            LogTool.d("interstitialAd.isReadyAD---：" + AppLovinInterstitialHolder.ad.isReady());
            return AppLovinInterstitialHolder.ad.isReady();
        }

        return false;
    }
}
