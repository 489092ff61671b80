package com.zalnovio.sdk.callback;

/**
 * Tells the game what the user chose in the privacy dialog.
 */
public interface AwPrivacyListener {
    void onAgree();

    void onReject();
}
