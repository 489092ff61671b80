/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: loadAd answers no fill unless MobileAds.fill gave its unit an ad; a filled banner makes one impression. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        ResponseInfo filled = MobileAds.takeFill(adUnitId);
        if (filled == null) {
            adListener.onAdFailedToLoad(MobileAds.noFill());
            return;
        }
        responseInfo = filled;
        adListener.onAdLoaded();
        adListener.onAdImpression();
        if (paidListener != null) {
            paidListener.onPaidEvent(filled.paidValue());
        }
    }
}
