package com.zalnovio.sdk.callback;

/**
 * Tells the game whether the e-mail code was sent.
 */
public interface EmailVerifyCodeCallback {
    void onSuccess();

    void onFail(String msg);
}
