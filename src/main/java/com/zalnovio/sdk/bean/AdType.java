package com.zalnovio.sdk.bean;

/**
 * The kinds of ad; the code switches on the ordinal.
 */
public enum AdType {
    REWARDED,
    BANNER,
    INTERSTITIAL
}
