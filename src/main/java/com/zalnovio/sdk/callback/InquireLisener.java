package com.zalnovio.sdk.callback;

/**
 * Hands the game the local prices, as JSON.
 */
public interface InquireLisener {
    void localPriceResult(String data);
}
