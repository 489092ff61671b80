/*
 * Resolves resource ids by name and type at runtime through getIdentifier, looking them up in the
 * calling context's package.
 */
package com.zalnovio.sdk.util;

import android.content.Context;

/** Looks the SDK's resources up by name. */
public class ResourceUtil {
    public static String getString(String name) {
        Context app = ContextUtil.app();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException, so a misspelled name fails here.
        return app.getString(getStringId(app, name));
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    private static int get(Context context, String name, String type) {
        // The package is the app's own, so the names must exist in the app's merged resources.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
