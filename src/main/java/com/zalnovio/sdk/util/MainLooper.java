/*
 * Shares one Handler bound to the main looper, so that code on any thread can post work to the UI
 * thread at once or after a delay.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Looper;

/** A handler on the main thread. */
public class MainLooper extends Handler {
    private static final MainLooper INSTANCE = new MainLooper();

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        return INSTANCE;
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        INSTANCE.postDelayed(runnable, delayMillis);
    }
}
