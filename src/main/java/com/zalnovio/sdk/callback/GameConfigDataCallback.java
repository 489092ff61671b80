package com.zalnovio.sdk.callback;

/**
 * Hands the game its stored config data.
 */
public interface GameConfigDataCallback {
    void onSuccess(String data);

    void onFailed(String msg);
}
