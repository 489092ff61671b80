/*
 * Converts between dp and pixels by the system display density, rounding to nearest: 3 dp at
 * density 1.5 gives 5.
 */
package com.zalnovio.sdk.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
