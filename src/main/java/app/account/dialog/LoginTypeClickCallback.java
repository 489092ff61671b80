/*
 * Handles taps on rows of the save-progress login list shown by PhoneLoginDialog: each known login
 * type string logs its own session event, then opens that provider's sign-in or the email bind
 * flow. Strings that match no case fall through with no action.
 */
package app.account.dialog;

import android.app.Activity;

import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;

import admob.AwinSdkHelper;
import app.account.api.SdkBridge;
import app.billing.GoogleBindManager;
import app.login.adapter.LoginTypeAdapter;
import vk.VkBindManager;

public class LoginTypeClickCallback extends RecyclerItemCallback<String, LoginTypeAdapter.LoginTypeHolder> {

    public final PhoneLoginDialog dialog;
    public final Activity activity;

    public LoginTypeClickCallback(PhoneLoginDialog dialog, Activity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String data, int action, LoginTypeAdapter.LoginTypeHolder viewHolder) {
        switch (data) {
            case "LOGIN_VK":
                SdkBridge.saveSessionEvent("app_save_progress_account_vk");
                // The VK, Facebook and Google flows all receive the same value 3.
                VkBindManager.login(activity, 3);
                break;
            case "LOGIN_FACEBOOK":
                SdkBridge.saveSessionEvent("app_save_progress_account_fb");
                AwinSdkHelper.facebookLogin(activity, 3);
                break;
            case "LOGIN_GOOGLE":
                SdkBridge.saveSessionEvent("app_save_progress_account_google");
                GoogleBindManager.signIn(activity, 3);
                break;
            case "LOGIN_EMAIL":
                SdkBridge.saveSessionEvent("app_save_progress_account_email");
                // dialog.dialog is read at tap time, so the email flow receives the BaseDialog
                // that PhoneLoginDialog currently holds, together with true.
                EmailLoginAction.openEmailLoginForBind(activity, dialog.dialog, true);
                break;
        }
    }
}
