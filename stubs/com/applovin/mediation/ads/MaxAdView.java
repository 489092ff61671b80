/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner: loadAd answers no fill unless AppLovinSdk.fill gave its unit an ad; a filled banner pays once. */
public class MaxAdView extends FrameLayout {
    /**
     * Answers loadAd at once from fills tests queued, unlike MAX, which loads over the network and
     * calls back later; the refresh methods only set autoRefresh.
     */
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    public boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        LoadedAd ad = LoadedAd.take(adUnitId, MaxAdFormat.BANNER);
        if (ad == null) {
            listener.onAdLoadFailed(adUnitId, new LoadedAd.NoFill());
            return;
        }
        ad.placement = placement;
        listener.onAdLoaded(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
