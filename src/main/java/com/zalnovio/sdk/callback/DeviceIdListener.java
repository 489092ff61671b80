package com.zalnovio.sdk.callback;

/**
 * Hands the game the device id.
 */
public interface DeviceIdListener {
    void onResult(String oaid);
}
