package com.zalnovio.sdk.callback;

/**
 * Tells the game how the SDK's start went.
 */
public interface AwInitListener {
    void initSDKSuccess(String channelId);

    void initSDKFailed(String errMsg);
}
