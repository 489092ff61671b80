package com.zalnovio.sdk.callback;

/**
 * Tells the game that the pay flow is over, whatever its result.
 */
public interface PayFinishListener {
    void onFinish();
}
