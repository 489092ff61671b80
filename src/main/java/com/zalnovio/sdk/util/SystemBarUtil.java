/*
 * Puts an activity into sticky immersive mode by adding system UI visibility flags to the decor
 * view. It can hide the navigation bar alone or together with the status bar.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.view.View;

/** Immersive mode: hides the navigation bar (and the status bar). */
public class SystemBarUtil {
    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment before they hide again, and
     * LAYOUT_STABLE keeps the content from resizing while that happens.
     */
    private static final int HIDE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public static void hideAllBottomUIMenu(Activity activity) {
        set(activity, HIDE_NAV | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void hideBottomUIMenu(Activity activity) {
        set(activity, HIDE_NAV);
    }

    private static void set(Activity activity, int flags) {
        if (ContextUtil.isDestroy(activity) || activity.getWindow() == null) return;
        View decor = activity.getWindow().getDecorView();
        // The flags are OR-ed into the current ones, so flags set earlier are kept and nothing
        // here ever shows a bar again.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
