/*
 * Runs as a task that checks for a logged-in account and then hands the current activity to the
 * bind flow picked by the platform number. The Facebook, Google and VK flows are each called with
 * 1 as their second argument, while the e-mail case opens a dialog instead.
 */
package analytics;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;

import admob.AwinSdkHelper;
import app.account.dialog.EmailBindDialog;
import app.billing.GoogleBindManager;
import vk.VkBindManager;

/**
 * Starts binding the logged-in account to a platform: 1 Facebook, 2 Google, 3 e-mail, 4 VK.
 */
public class BindPlatformTask implements Runnable {
    public final int platform;

    public BindPlatformTask(int platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        // Returns before any bind flow starts when no account is logged in.
        if (LoginSession.checkNotLoggedIn()) {
            return;
        }
        Activity activity = AwInSDK.mActivity;
        switch (platform) {
            case 1:
                AwinSdkHelper.facebookLogin(activity, 1);
                break;
            case 2:
                GoogleBindManager.signIn(activity, 1);
                break;
            case 3:
                EmailBindDialog.openEmailBind(activity);
                break;
            case 4:
                VkBindManager.login(activity, 1);
                break;
            // Any other platform number does nothing.
            default:
                break;
        }
    }
}
