package com.zalnovio.sdk.callback;

/**
 * Tells the game what an interstitial ad does.
 */
public interface InterstitialAdListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String msg);

    void onInterstitialDisplayed();

    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialDisplayFailed(String msg);
}
