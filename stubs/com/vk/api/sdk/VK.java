/*
 * Stand-in for the VK SDK's entry point. login() starts the (absent) VK login activity for result; when that result
 * comes back through onActivityResult, the login reports cancel, unless a test set nextLoginToken beforehand: then it
 * succeeds with that token. Each login takes the token set for it once.
 */
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

public final class VK {
    public static final int AUTH_REQUEST_CODE = 282;
    /** Set by tests only: the token that the next login returns. */
    public static VKAccessToken nextLoginToken;
    private static VKAccessToken pendingToken;

    private VK() {
    }

    public static void login(Activity activity) {
        pendingToken = nextLoginToken;
        nextLoginToken = null;
        activity.startActivityForResult(new Intent("com.vk.auth.LOGIN"), AUTH_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != AUTH_REQUEST_CODE) {
            return false;
        }
        VKAccessToken token = pendingToken;
        pendingToken = null;
        if (resultCode == Activity.RESULT_OK && token != null) {
            callback.onLogin(token);
        } else {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED);
        }
        return true;
    }
}
