package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The layer's SharedPreferences: values are kept as strings.
 */
public class LTSDKSPUtil {
    private static final String FILE_NAME = "ltbase_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or defaultObject when the key is absent or there is no context. */
    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null || !sp(context).contains(key)) {
            return defaultObject;
        }
        return sp(context).getString(key, null);
    }

    /** Stores String.valueOf(value); a null value removes the key. */
    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        sp(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }
}
