/*
 * Shows and hides one shared, non-cancellable spinner dialog over the SDK's current activity. Both
 * show and close post their work to the main looper, so the dialog field is only touched on the
 * main thread and calls run in the order they were posted.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.zalnovio.sdk.AwInSDK;

/** The modal loading indicator over the game's activity. Callable from any thread. */
public class ProgressDialogUtil {
    private static final ProgressDialogUtil INSTANCE = new ProgressDialogUtil();
    /**
     * Only read and written inside runnables posted to the main thread.
     */
    private Dialog dialog;

    public static ProgressDialogUtil getInstance() {
        return INSTANCE;
    }

    public void show() {
        MainLooper.getInstance().post(() -> {
            Activity activity = AwInSDK.mActivity;
            if (ContextUtil.isDestroy(activity)) return;
            // A repeated show while the spinner is already up for the same activity keeps the
            // existing dialog.
            if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) return;
            // Clears any dialog that belongs to a previous activity before a new one is built for
            // the current activity.
            dismiss();
            dialog = new Dialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        });
    }

    public void close() {
        MainLooper.getInstance().post(this::dismiss);
    }

    private void dismiss() {
        // Dismissing is skipped when the owner activity is destroyed, because that activity's
        // window is already gone.
        if (dialog != null && dialog.isShowing() && !ContextUtil.isDestroy(dialog.getOwnerActivity())) {
            dialog.dismiss();
        }
        // The reference is cleared whether or not the dialog was dismissed, so the next show
        // always builds a fresh dialog.
        dialog = null;
    }
}
