package com.zalnovio.sdk.callback;

/**
 * Hands the game the subscription orders, as JSON.
 */
public interface SubsIndentListener {
    void onResult(String data);

    void onFail(String msg);
}
