package com.zalnovio.sdk.callback;

/**
 * Hands the game its stored user data.
 */
public interface GameUserDataCallback {
    void onSuccess(String data);

    void onFailed(String msg);
}
