package com.zalnovio.sdk.callback;

/**
 * Hands the game an order's state: 0 error or not logged in, 1 paid, 2 not paid.
 */
public interface GameIndentListener {
    void onResult(int status);
}
