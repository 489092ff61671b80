/*
 * Asks the user to confirm leaving the current account and, on confirm, logs out through
 * ReportManager with a logout type. The static post methods build and show the dialog inside a
 * task posted to MainLooper, and session events mark show, cancel and confirm. Tapping the logo or
 * the log label counts toward toggling LogTool.isDebug after five taps; clickCount and
 * lastClickTime carry the count between taps.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.account.api.SdkBridge;
import app.auth.api.ReportManager;
import app.ui.dialog.BaseDialog;

public class SwitchAccountDialog {

    public BaseDialog dialog;
    /**
     * Taps in the current series: set to 1 when a new series starts and to 0 after a toggle.
     */
    public int clickCount = 0;
    /**
     * Time of the first tap in the series, not of the latest. A value of 0 means no series is
     * open.
     */
    public long lastClickTime = 0;
    public final Activity activity;

    public SwitchAccountDialog() {
        this.activity = AwInSDK.mActivity;
    }

    public static void postSwitchDialog(final int logoutType) {
        MainLooper.getInstance().post(() -> {
            SwitchAccountDialog dialog = new SwitchAccountDialog();
            dialog.showSwitchDialog(logoutType);
        });
    }

    public static void postDefaultSwitchDialog() {
        MainLooper.getInstance().post(() -> {
            SwitchAccountDialog dialog = new SwitchAccountDialog();
            dialog.showSwitchDialog(0);
        });
    }


    public final void showSwitchDialog(final int logoutType) {
        // Closes any dialog this instance already showed. Each post method makes a new instance,
        // which has none.
        dismiss();

        SdkBridge.saveSessionEvent("app_switch_account");

        dialog = new BaseDialog.Builder(activity, "aw_dialog_switch_account_tip", SwitchAccountDialog.class.getName())
            .setWidth(320)
            .addClickListener(ResourceUtil.getId(activity, "tv_cancel"), this::onCancelClick)
            .addClickListener(ResourceUtil.getId(activity, "tv_confirm"), v -> this.onConfirmClick(logoutType, v))
            .addClickListener(ResourceUtil.getId(activity, "switch_iv_logo"), this::onLogoClick)
            .addClickListener(ResourceUtil.getId(activity, "switch_tv_log"), this::onLogClick)
            .build();
        dialog.show();
    }

    private void onLogClick(View view) {
        countDebugClick();
    }

    private void onLogoClick(View view) {
        countDebugClick();
    }

    /**
     * 3s内连续点击5次打开关闭调试日志
     */
    public final void countDebugClick() {
        long current = System.currentTimeMillis();

        // The 3000 ms window runs from the first tap, since the else branch leaves lastClickTime
        // alone. Taps at 0, 500, 1000, 2000 and 2900 ms reach 5 and toggle. After a first tap at
        // 0, a tap at 3100 ms starts over at 1.
        if (lastClickTime == 0 || (current - lastClickTime) > 3000) {
            lastClickTime = current;
            clickCount = 1;
        } else {
            clickCount = clickCount + 1;
        }

        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            // Both fields reset, so the next tap begins a new series.
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    private void onCancelClick(View v) {
        SdkBridge.saveSessionEvent("app_switch_account_cancel");
        dismiss();
    }

    private void onConfirmClick(int logoutType, View v) {
        SdkBridge.saveSessionEvent("app_switch_account_yes");
        // A logoutType of 0, which postDefaultSwitchDialog sends, is passed to logout as 1; any
        // other value is passed as is.
        if (logoutType != 0) {
            ReportManager.logout(logoutType);
        } else {
            ReportManager.logout(1);
        }
        dismiss();
    }

    public final void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
