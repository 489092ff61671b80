package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import app.account.api.SdkBridge;
import app.ui.dialog.BaseDialog;

import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ResourceUtil;

/**
 * Exit confirmation dialog. Cancel records an event, closes the dialog and calls
 * listener.onCancel. Confirm records an event, closes the dialog, calls listener.onSuccess and
 * then ends the process with System.exit(0). The back key is consumed, so one of the two buttons
 * must be used.
 */
public class ExitDialog {

    public BaseDialog dialog;

    public void show(Activity activity, ExitListener listener) {
        // A show call that ClickUtils.isFastClick rejects does nothing: no event is recorded and
        // no dialog appears.
        if (ClickUtils.isFastClick()) {
            return;
        }

        dismissDialog();

        SdkBridge.saveSessionEvent("app_exit_show");
        dialog = new BaseDialog.Builder(activity, "aw_dialog_exit_game", ExitDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_cancel"), view -> onCancelExit(listener, view))
                .addClickListener(ResourceUtil.getId(activity, "tv_confirm"), view -> onConfirmExit(listener, view))
                .build();

        dialog.show();

        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void onCancelExit(ExitListener listener, View v) {
        SdkBridge.saveSessionEvent("app_exit_cancel");
        dismissDialog();
        listener.onCancel();
    }

    private void onConfirmExit(ExitListener listener, View v) {
        SdkBridge.saveSessionEvent("app_exit_yes");
        dismissDialog();
        // System.exit follows straight after, so anything onSuccess schedules to run later will
        // not get the chance before the process ends.
        listener.onSuccess();
        System.exit(0);
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
