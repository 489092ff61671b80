/*
 * Stand-in for the anti-fake library's EmulatorDetectUtil (a JNI probe of the CPU in the original): plain Java that
 * calls the device an emulator when Android's system properties say it runs under QEMU (goldfish / ranchu).
 */
package com.snail.antifake.jni;

import android.content.Context;

public final class EmulatorDetectUtil {
    private EmulatorDetectUtil() {
    }

    public static boolean a(Context context) {
        String hardware = PropertiesGet.native_get("ro.hardware");
        return "1".equals(PropertiesGet.native_get("ro.kernel.qemu"))
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }
}
