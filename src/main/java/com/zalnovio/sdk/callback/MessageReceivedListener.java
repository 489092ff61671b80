package com.zalnovio.sdk.callback;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Hands the game a push message.
 */
public interface MessageReceivedListener {
    void onMessageReceived(RemoteMessage message);
}
