package admob;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared slot for the current AdMob interstitial, as RewardedAdManager is for rewarded ads.
 */
public class InterstitialAdHolder {

    public static String loadedAdUnitId;
    public static InterstitialAd interstitialAd;
    public static boolean loaded;

    public static String adPlatform;
    public static String adPlace;
    public static String adId;

    public static Timer timeoutTimer;
    public static TimerTask timeoutTask;

    public static void setReady(boolean ready) {
        loaded = ready;
    }

    /**
     * adPlatform, adPlace and adId stay: the show, click and close reports read them after the
     * slot is cleared.
     */
    public static void clearState() {
        interstitialAd = null;
        loadedAdUnitId = "";
        loaded = false;
    }

    /**
     * The pending timeout is cancelled first, so it cannot report this load a second time.
     */
    public static void onLoadFailed(String error) {
        LogTool.d("callLoadInterstitialFailed:" + error);
        if (timeoutTimer != null)
            timeoutTimer.cancel();
        if (timeoutTask != null)
            timeoutTask.cancel();
        timeoutTimer = null;
        timeoutTask = null;

        if (AwInSDK.interstitialAdListener != null)
            AwInSDK.interstitialAdListener.onInterstitialLoadFailed(error);
    }
}
