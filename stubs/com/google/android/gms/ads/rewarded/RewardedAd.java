/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(ResponseInfo responseInfo) {
        super(responseInfo);
    }

    /** Answers "no fill" unless MobileAds.fill gave this unit an ad. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        ResponseInfo filled = MobileAds.takeFill(adUnitId);
        if (filled == null) {
            callback.onAdFailedToLoad(MobileAds.noFill());
        } else {
            callback.onAdLoaded(new RewardedAd(filled));
        }
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
