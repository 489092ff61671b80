package com.zalnovio.sdk.callback;

/**
 * Tells the game what a banner ad does.
 */
public interface BannerAdListener {
    void onBannerLoadedSuccess();

    void onBannerLoadFailed(String msg);

    void onBannerClicked();

    void onBannerExpanded();

    void onBannerCollapsed();

    void onBannerDisplayFailed(String msg);
}
