package com.zalnovio.sdk.callback;

/**
 * Tells the game how a Facebook share ended.
 */
public interface FacebookShareCallback {
    void onFacebookShareSuccess();

    void onFacebookShareCancel();

    void onFacebookShareError(String msg);
}
