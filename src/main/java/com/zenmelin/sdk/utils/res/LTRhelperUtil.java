package com.zenmelin.sdk.utils.res;

import android.content.Context;

/**
 * Looks the layer's resources up by name in the app's package (there is no generated R for them).
 */
public class LTRhelperUtil {

    public static int getResID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The string's text, or "" when the name is unknown. */
    public static String getString(Context context, String name) {
        int id = getResID(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResID(context, name, "layout");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResID(context, name, "style");
    }
}
