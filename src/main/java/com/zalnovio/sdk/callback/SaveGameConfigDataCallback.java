package com.zalnovio.sdk.callback;

/**
 * Tells the game whether its config data was saved.
 */
public interface SaveGameConfigDataCallback {
    void onSuccess(String data);

    void onFailed(String msg);
}
