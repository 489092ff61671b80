package com.zalnovio.sdk.callback;

/**
 * Hands the game the user's Facebook friends, as JSON.
 */
public interface FacebookFriendsCallback {
    void onSuccess(String data);

    void onFail(String msg);
}
