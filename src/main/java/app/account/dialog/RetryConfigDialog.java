/*
 * Shows a blocking error dialog whose button reloads the SDK config through
 * SdkInitializer.loadSdkConfig, passing a RetryConfigCallback that holds this instance. It uses
 * the same layout as RegainConfigDialog, shows the error text only when it is non-empty, and
 * consumes the back key.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import analytics.SdkInitializer;
import app.floatball.FloatBallMessage;
import app.ui.dialog.BaseDialog;

public class RetryConfigDialog {
    public final Activity activity = AwInSDK.mActivity;
    public BaseDialog dialog;

    public static void show(String error) {
        MainLooper.getInstance().post(() -> new RetryConfigDialog().showDialog(error));
    }

    public final void showDialog(String error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // each failed load makes a new instance: the retry dialog of an earlier failure closes
        new FloatBallMessage(RetryConfigDialog.class.getName()).run();
        // The FloatBallMessage above runs synchronously, not posted, so it completes before this
        // dialog is built and registered under the same class name.
        dialog = new BaseDialog.Builder(activity, "aw_dialog_regain_sdk_config", RetryConfigDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRetryClick)
                .build();
        dialog.show();
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView tip = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(error)) {
            tip.setText(error);
        }
    }

    private void onRetryClick(View v) {
        // This dialog stays open during the reload. RetryConfigCallback receives this instance, so
        // it can reach the dialog once the reload finishes.
        SdkInitializer.loadSdkConfig(true, new RetryConfigCallback(this));
    }


}
