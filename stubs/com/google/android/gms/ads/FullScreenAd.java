/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What InterstitialAd and RewardedAd share in the stand-in: a filled ad that is shown once, telling its callback
 * showed, impression, paid, reward (rewarded only), dismissed, in that order.
 */
public abstract class FullScreenAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    protected FullScreenAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {
        };
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        if (paidListener != null) {
            paidListener.onPaidEvent(responseInfo.paidValue());
        }
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
        }
        cb.onAdDismissedFullScreenContent();
    }
}
