package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zalnovio.sdk.AwInSDK;

public class ContextUtil {
    /** True when there is no context, or the activity is finishing or destroyed. */
    public static boolean isDestroy(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** The application: the one the SDK was given, else the process's own. */
    static Context app() {
        if (AwInSDK.mApplication != null) return AwInSDK.mApplication;
        if (AwInSDK.mActivity != null) return AwInSDK.mActivity.getApplicationContext();
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
