/*
 * Shows one spinning loading dialog at a time and keeps it in a static field, so any caller can
 * close it with stop_Loading.
 */
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * The modal loading dialog (one at a time).
 */
public class LTLoading {
    private static Dialog dialog;

    public static void show_Loading(Context context, String msg, boolean cancelable) {
        // Closes any dialog already showing, so a second call replaces the first dialog instead of
        // stacking on it.
        stop_Loading();
        // A finishing activity gets no dialog, and the field stays null after the stop above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context, LTRhelperUtil.getStyleResIDByName(context, "ltbase_loading_style"));
        dialog.setContentView(LTRhelperUtil.getLayoutResIDByName(context, "ltbase_loading"));
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_loadingmsg"))).setText(msg);
        View img = dialog.findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_loadingimg"));
        // Turns the image about its own centre, one full turn per 1000 ms, repeating until the
        // dialog is dismissed.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        img.startAnimation(spin);
        dialog.show();
    }

    public static void stop_Loading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
