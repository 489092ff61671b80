/*
 * Asks the user to confirm switching to another account, then logs in to it by channel.
 * postSwitchFireDialog builds the dialog inside a task posted to MainLooper. On confirm, loginType
 * picks the channel: 4 (VK), 1 (Facebook) and 2 (Google) go to SdkBridge.channelLoginDirect with
 * the account, while 3 posts SwitchAccountLoginTask for email. The five-tap debug toggle works
 * here too, with its own counter and timestamp.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;

import analytics.SwitchAccountLoginTask;
import app.account.api.SdkBridge;
import app.floatball.FloatBallLifecycle;
import app.ui.dialog.BaseDialog;

public class SwitchLoginAccountDialog {

    public BaseDialog dialog;
    public int clickCount;
    public long lastClickTime;
    public final Activity activity;


    public SwitchLoginAccountDialog() {
        this.clickCount = 0;
        this.lastClickTime = 0;
        this.activity = AwInSDK.mActivity;
    }


    public static void postSwitchFireDialog(final int loginType, final String account, final String password) {
        MainLooper.getInstance().post(() -> {
            SwitchLoginAccountDialog dialog = new SwitchLoginAccountDialog();
            // reg is always true from here. On confirm, password becomes thirdId and reg becomes
            // encrypt in SwitchAccountLoginTask.
            dialog.showSwitchDialog(loginType, account, password, true);
        });
    }

    /**
     * Replaces any dialog this instance showed. The lambdas capture the four arguments for the
     * cancel and confirm handlers.
     */
    public final void showSwitchDialog(int loginType, String account, String password, boolean reg) {
        dismiss();

        SdkBridge.saveSessionEvent("app_switch_account");

        dialog = new BaseDialog.Builder(activity, "aw_dialog_switch_fire_account_tip", SwitchLoginAccountDialog.class.getName())
            .setWidth(320)
            .addClickListener(ResourceUtil.getId(activity, "tv_cancel"), v -> this.onCancelClick(loginType, v))
            .addClickListener(ResourceUtil.getId(activity, "tv_confirm"), v -> this.onConfirmClick(loginType, account, password, reg, v))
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

        // The window counts from the first tap of a series. With a first tap at 1000 ms, a fifth
        // tap at 3900 ms toggles, but a tap at 4100 ms restarts the count at 1.
        if (lastClickTime == 0 || (current - lastClickTime) > 3000) {
            lastClickTime = current;
            clickCount = 1;
        } else {
            clickCount = clickCount + 1;
        }

        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    private void onCancelClick(int loginType, View v) {
        SdkBridge.saveSessionEvent("app_switch_account_cancel");
        // Cancelling shows the float ball again only for an email switch (3).
        if (loginType == 3) {
            FloatBallLifecycle.showFloatBall();
        }

        dismiss();
    }

    private void onConfirmClick(int loginType, String account, String thirdId, boolean encrypt, View v) {
        SdkBridge.saveSessionEvent("app_switch_account_yes");
        // A loginType outside 1 to 4 performs no login but still dismisses the dialog.
        switch (loginType) {
            case 4: {
                // Channel logins receive only the account; thirdId and encrypt are used only for
                // email.
                SdkBridge.channelLoginDirect("LOGIN_VK", account);
                break;
            }
            case 1: {
                SdkBridge.channelLoginDirect("LOGIN_FACEBOOK", account);
                break;
            }
            case 2: {
                SdkBridge.channelLoginDirect("LOGIN_GOOGLE", account);
                break;
            }
            case 3: {
                // The progress dialog opens before SwitchAccountLoginTask is posted. The task runs after this
                // click handler returns, so after dismiss().
                ProgressDialogUtil.getInstance().show();
                MainLooper.getInstance().post(new SwitchAccountLoginTask(account, thirdId, "LOGIN_EMAIL", encrypt));
                break;
            }
        }

        dismiss();
    }

    public final void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
