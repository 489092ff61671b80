/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * What MaxInterstitialAd and MaxRewardedAd share: loadAd answers no fill unless AppLovinSdk.fill gave the unit an ad;
 * the ad is ready until shown; showAd tells displayed, revenue, (rewarded: started, completed, rewarded,) hidden.
 */
abstract class FullScreenMaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private LoadedAd loaded;

    FullScreenMaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        loaded = LoadedAd.take(adUnitId, format);
        if (loaded == null) {
            listener.onAdLoadFailed(adUnitId, new LoadedAd.NoFill());
        } else {
            listener.onAdLoaded(loaded);
        }
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(String placement) {
        LoadedAd ad = loaded;
        if (ad == null) {
            return;
        }
        loaded = null;
        ad.placement = placement;
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        if (listener instanceof MaxRewardedAdListener) {
            MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
            rewarded.onRewardedVideoStarted(ad);
            rewarded.onRewardedVideoCompleted(ad);
            rewarded.onUserRewarded(ad, new MaxReward() {
            });
        }
        listener.onAdHidden(ad);
    }

    public void destroy() {
        loaded = null;
    }
}
