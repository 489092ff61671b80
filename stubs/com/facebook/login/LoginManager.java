/*
 * Stand-in for the Facebook SDK's LoginManager. A login starts the (absent) Facebook login activity for result; when
 * that result reaches the CallbackManager, the login reports cancel, unless a test set nextLoginToken beforehand:
 * then it succeeds with that token, which becomes the current one. Each login takes the token set for it once.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    /** Set by tests only: the token that the next login returns. */
    public static AccessToken nextLoginToken;

    private static final LoginManager INSTANCE = new LoginManager();
    private AccessToken pendingToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = pendingToken;
            pendingToken = null;
            if (resultCode == Activity.RESULT_OK && token != null) {
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingToken = nextLoginToken;
        nextLoginToken = null;
        Intent intent = new Intent("com.facebook.FacebookActivity.LOGIN").putExtra("permissions", String.join(",", permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
