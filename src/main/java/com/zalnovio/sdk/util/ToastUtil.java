/*
 * Shows toasts from any thread by posting them to the main looper with the application context.
 */
package com.zalnovio.sdk.util;

import android.content.Context;
import android.widget.Toast;

/** Toasts from any thread. */
public class ToastUtil {
    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    /** duration: 0 short, 1 long. */
    public static void toast(String msg, int duration) {
        MainLooper.getInstance().post(() -> {
            Context app = ContextUtil.app();
            // When no application context is available, the toast is dropped without an error.
            if (app != null) Toast.makeText(app, msg, duration).show();
        });
    }
}
