package com.zalnovio.sdk.callback;

/**
 * The listener of the deprecated ad calls; the SDK calls none of its methods.
 */
public interface AwAdListener {
}
