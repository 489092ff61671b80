package com.zenmelin.sdk.utils.Log;

import android.util.Log;

/**
 * Log wrapper of the LT layer: i logs only while isShowLog is on; fi (info) and f (failure) always log.
 */
public class Logs {
    public static boolean isShowLog = false;

    public static void i(String tag, String msg) {
        if (isShowLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void fi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void f(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
