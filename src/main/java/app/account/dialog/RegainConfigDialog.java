/*
 * Shows a blocking error dialog with an optional message and a single button that calls
 * SdkBridge.showProgress("LOGIN_VISITOR"). show() builds a new instance on the main looper, and
 * the back key is consumed so the dialog cannot be closed with back.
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

import app.account.api.SdkBridge;
import app.ui.dialog.BaseDialog;

public class RegainConfigDialog {
    public final Activity activity = AwInSDK.mActivity;
    public BaseDialog dialog;

    public static void show(String error) {
        MainLooper.getInstance().post(() -> new RegainConfigDialog().showDialog(error));
    }

    public final void showDialog(String error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new BaseDialog.Builder(activity, "aw_dialog_regain_sdk_config", RegainConfigDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRegainClick)
                .build();
        dialog.show();
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView tip = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        // A null or empty error leaves the tip text from the layout in place.
        if (!Kits.Empty.check(error)) {
            tip.setText(error);
        }
    }

    private void onRegainClick(View v) {
        // The button does not dismiss this dialog, so it stays open while the progress call runs.
        SdkBridge.showProgress("LOGIN_VISITOR");
    }


}
