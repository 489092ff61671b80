package com.zenmelin.sdk.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (display cutout).
 */
public class LTHasNotchInScreen {
    private static final LTHasNotchInScreen instance = new LTHasNotchInScreen();

    public static LTHasNotchInScreen getInstance() {
        return instance;
    }

    /** True when the activity's window reports a display cutout (known once the window is attached). */
    public boolean getNotchParams(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
