package ads.bridge;

import com.applovin.mediation.ads.MaxAdView;

import admob.AwinSdkHelper;

/**
 * The current MAX banner view and what its reports carry.
 */
public class AppLovinBannerHolder {
    public static MaxAdView bannerView;

    public static String placement;
    public static String adId;
    public static String platform;

    /** Told to the game's banner listener, as for AdMob banners. */
    public static void notifyBannerLoadFailed(String msg) {
        AwinSdkHelper.notifyBannerLoadFailed(msg);
    }
}
