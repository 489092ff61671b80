package com.zalnovio.sdk.callback;

/**
 * Tells the game what a rewarded ad does.
 */
public interface RewardedAdListener {
    void onRewardedLoaded();

    void onRewardedLoadFailed(String msg);

    void onRewardedStart();

    void onRewardedClicked();

    void onRewardedClosed();

    void onRewardedCompleted();

    void onRewardedVerify();

    void onRewardedDisplayFailed(String msg);
}
