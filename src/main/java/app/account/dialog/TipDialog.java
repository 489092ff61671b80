/*
 * Shows a simple message dialog with a title, an error text and one button that closes it.
 * postTipDialog builds a new TipDialog inside a task posted to MainLooper, and showTipDialog fills
 * in the texts after the dialog is shown.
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

import app.ui.dialog.BaseDialog;

public class TipDialog {

    public BaseDialog dialog;
    /**
     * Taken from AwInSDK.mActivity when the TipDialog is built.
     */
    public final Activity activity;


    public static void postTipDialog(final String title, final String errorTip) {
        MainLooper.getInstance().post(() -> {
            TipDialog tipDialog = new TipDialog();
            tipDialog.showTipDialog(title, errorTip);
        });
    }

    public TipDialog() {
        this.activity = AwInSDK.mActivity;
    }


    public final void showTipDialog(String title, String errorTip) {
        dismiss();
        dialog = new BaseDialog.Builder(activity, "aw_tip_base_dialog", TipDialog.class.getName())
            .setWidth(320)
            .addClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRegainClick)
            .build();
        dialog.show();

        TextView titleView = dialog.findViewById(ResourceUtil.getId(activity, "aw_tip_base_title"));
        // A null or empty title or errorTip leaves the layout's own text in place.
        if (!Kits.Empty.check(title)) {
            titleView.setText(title);
        }
        TextView errorTipView = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(errorTip)) {
            errorTipView.setText(errorTip);
        }

        // Consuming back means only tv_regain closes the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

    }

    private void onRegainClick(View v) {
        dismiss();
    }


    private void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
