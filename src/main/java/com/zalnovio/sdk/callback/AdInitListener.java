package com.zalnovio.sdk.callback;

/**
 * Tells the game that the ad SDK is ready.
 */
public interface AdInitListener {
    void initAdSuccess();
}
