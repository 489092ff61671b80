package com.zalnovio.sdk.callback;

/**
 * Tells the game whether its user data was saved.
 */
public interface SaveUserGameDataCallback {
    void onSuccess(String data);

    void onFailed(String msg);
}
