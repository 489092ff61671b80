package com.zalnovio.sdk.callback;

/**
 * Set by the game for a failed token refresh; the SDK calls none of its methods.
 */
public interface RefreshTokenFailListener {
}
