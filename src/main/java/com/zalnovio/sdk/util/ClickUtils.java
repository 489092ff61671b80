package com.zalnovio.sdk.util;

import android.os.SystemClock;

/** Guards against repeated taps: one click per window, across the SDK. */
public class ClickUtils {
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    /** True when the last accepted click was less than ms ago; otherwise records this one. */
    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < ms) return true;
        lastClickTime = now;
        return false;
    }
}
