/*
 * Sends the SDK's log lines to android.util.Log. Verbose, debug, info and warning output is
 * written only while the static isDebug flag is true, and errors are always written. The
 * one-argument overloads use the private tag, and messages pass through String.valueOf, so a null
 * message is logged as "null".
 */
package com.zalnovio.sdk.util;

import android.util.Log;

/** The SDK's log: d/v/i/w only while {@link #isDebug} is on; e always. */
public class LogTool {
    /**
     * Static and never initialised, so it starts false and gated output stays silent until
     * something assigns true.
     */
    public static boolean isDebug;
    /** The always-on channel, used with android.util.Log directly. */
    public static String TAG_PUBLIC = "aw_sdk";
    private static final String TAG = "aw_sdk_log";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String format, Object... args) {
        // The format is only applied while isDebug is true, so a format that does not match args
        // throws only in that case.
        if (isDebug) Log.i(TAG, String.format(format, args));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // Passing the throwable as the third argument makes Log append its stack trace after the
        // message.
        Log.e(TAG, String.valueOf(e), e);
    }
}
