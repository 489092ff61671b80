/*
 * Requests the notification permission at runtime, but only on Android 13 and later and only when
 * the app's manifest declares that permission.
 */
package com.zalnovio.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public class PermissionsUtil {
    /** Asks for the runtime permission the SDK's push messages need, when the app declares it and lacks it. */
    public static void initPermission(Activity activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so earlier
        // versions and destroyed activities return without doing anything.
        if (ContextUtil.isDestroy(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions, and that
            // case counts as not declared.
            boolean declared = info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS);
            if (declared && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The result comes back to this activity's onRequestPermissionsResult with request
                // code 1001.
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.e(e);
        }
    }
}
