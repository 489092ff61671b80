package ads.bridge;

import com.zalnovio.sdk.util.MainLooper;

import java.util.TimerTask;

/**
 * Runs when a preload has not finished in its time: the load is reported failed on the main
 * thread, unless an ad has loaded meanwhile.
 */
public class InterstitialTimeoutTask extends TimerTask {
    @Override
    public void run() {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!AppLovinInterstitialHolder.loaded) {
                    AppLovinInterstitialHolder.notifyLoadFailed("广告加载超时");
                }
                AppLovinInterstitialHolder.cancelTimeout();
            }
        });
    }
}
