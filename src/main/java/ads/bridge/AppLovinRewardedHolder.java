package ads.bridge;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One shared slot for the current MAX rewarded ad and what its reports carry.
 */
public class AppLovinRewardedHolder {
    public static MaxRewardedAd ad;
    public static boolean loaded;
    /** The unit id of the last ad that finished loading. */
    public static String loadedAdUnitId;

    public static String placement;
    public static String adId;
    public static String platform;

    public static Timer timer;
    public static TimerTask timeoutTask;

    public static void setLoaded(boolean value) {
        loaded = value;
    }

    /**
     * The pending timeout is cancelled first, so it cannot report this load a second time.
     */
    public static void notifyLoadFailed(String msg) {
        cancelTimeout();
        LogTool.d("callLoadFailed:" + msg);
        if (AwInSDK.rewardedAdListener != null) {
            AwInSDK.rewardedAdListener.onRewardedLoadFailed(msg);
        }
    }

    public static void cancelTimeout() {
        if (timer != null) {
            timer.cancel();
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timer = null;
        timeoutTask = null;
    }
}
