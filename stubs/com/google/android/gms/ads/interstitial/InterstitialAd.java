/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(ResponseInfo responseInfo) {
        super(responseInfo);
    }

    /** Answers "no fill" unless MobileAds.fill gave this unit an ad. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        ResponseInfo filled = MobileAds.takeFill(adUnitId);
        if (filled == null) {
            callback.onAdFailedToLoad(MobileAds.noFill());
        } else {
            callback.onAdLoaded(new InterstitialAd(filled));
        }
    }

    public void show(Activity activity) {
        present(null);
    }
}
