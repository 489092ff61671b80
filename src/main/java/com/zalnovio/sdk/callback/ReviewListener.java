package com.zalnovio.sdk.callback;

/**
 * Tells the game how the in-app review went.
 */
public interface ReviewListener {
    void onInitSuccess();

    void OnComplete();
}
