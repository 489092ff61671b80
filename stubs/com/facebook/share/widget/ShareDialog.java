/*
 * Stand-in for the Facebook SDK's ShareDialog. show() records the content and starts the (absent) Facebook share
 * activity for result; when that result reaches the CallbackManager, the share reports cancel, unless a test set
 * nextResult (success) or nextError (error) beforehand. Each share takes what was set for it once.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    /** Set by tests only: the outcome of the next share. */
    public static Sharer.Result nextResult;
    public static FacebookException nextError;
    /** The content of the last share shown. */
    public static ShareContent lastContent;

    private final Activity activity;
    private Sharer.Result pendingResult;
    private FacebookException pendingError;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            if (pendingError != null) {
                callback.onError(pendingError);
            } else if (resultCode == Activity.RESULT_OK && pendingResult != null) {
                callback.onSuccess(pendingResult);
            } else {
                callback.onCancel();
            }
            pendingResult = null;
            pendingError = null;
            return true;
        });
    }

    public void show(ShareContent content) {
        lastContent = content;
        pendingResult = nextResult;
        pendingError = nextError;
        nextResult = null;
        nextError = null;
        activity.startActivityForResult(new Intent("com.facebook.FacebookActivity.SHARE"), CallbackManagerImpl.SHARE_REQUEST_CODE);
    }
}
