/*
 * Confirmation dialog for removing a linked sign-in. On OK it reads the stored user and checks the
 * bind flag for the chosen type: 1 Facebook, 2 Google, 3 email, 4 VK. If that account is linked,
 * it records an event and starts that provider's flow with mode 2, or for email opens
 * EmailAddDialog. If it is not linked, it shows an error toast. Cancel records an event and only
 * closes the dialog.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.View;

import app.account.api.SdkBridge;
import app.billing.GoogleBindManager;
import app.ui.dialog.BaseDialog;
import admob.AwinSdkHelper;
import analytics.LoginSession;
import vk.VkBindManager;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

/**
 * 解绑平台。
 */
public class PlatformUnbinder {
    public BaseDialog dialog;


    public static void openUnbindTip(Activity activity, int type) {
        // Posted to the main looper with a new instance each time, so the dismiss at the top of
        // show has nothing to close on this path.
        MainLooper.getInstance().post(() -> new PlatformUnbinder().show(activity, type));
    }

    private void onCancelClicked(View v) {
        SdkBridge.saveSessionEvent("app_unbind_account_cancel");
        dismissDialog();
    }

    public void show(Activity activity, int type) {
        dismissDialog();
        SdkBridge.saveSessionEvent("app_unbind_account_tip_show");

        int dialogTheme = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_dialog_unbind_tip", PlatformUnbinder.class.getName())
                .setWidth(320);
        builder.style = dialogTheme;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "tv_cancel"), this::onCancelClicked)
                .addClickListener(ResourceUtil.getId(activity, "tv_ok"), v -> onConfirmClicked(type, v))
                .build();

        dialog.show();
    }


    private void onConfirmClicked(int type, View v) {
        // With no stored user, this shows a toast, starts login and returns before the final
        // dismiss, so the confirmation dialog stays open.
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            LoginSession.start();
            return;
        }

        SdkBridge.saveSessionEvent("app_unbind_account_yes");

        // A type other than 1 to 4 matches no case, records only the "yes" event and reaches the
        // final dismiss.
        switch (type) {
            case 1:
                // Facebook
                if (userInfo.is_bind_facebook == 0) {
                    ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                    dismissDialog();
                    return;
                } else {
                    SdkBridge.saveSessionEvent("app_unbind_account_facebook");
                    // Each provider flow is started on AwInSDK.mActivity, not on the activity
                    // passed to show, which is only used to build this dialog.
                    AwinSdkHelper.facebookLogin(AwInSDK.mActivity, 2);
                }
                break;
            case 2:
                // Google
                if (userInfo.is_bind_google == 0) {
                    ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                    dismissDialog();
                    return;
                } else {
                    SdkBridge.saveSessionEvent("app_unbind_account_google");
                    GoogleBindManager.signIn(AwInSDK.mActivity, 2);
                }
                break;
            case 3:
                // 邮箱账号
                if (userInfo.is_bind_email == 0) {
                    ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                    dismissDialog();
                    return;
                } else {
                    SdkBridge.saveSessionEvent("app_unbind_account_email");
                    EmailAddDialog.openEmailAdd(AwInSDK.mActivity);
                }
                break;
            case 4:
                // VK
                if (userInfo.is_bind_vk == 0) {
                    ToastUtil.toast(ResourceUtil.getString("aw_unbind_error_tip"));
                    dismissDialog();
                    return;
                } else {
                    SdkBridge.saveSessionEvent("app_unbind_account_vk");
                    VkBindManager.login(AwInSDK.mActivity, 2);
                }
                break;
        }

        // Reached only by the linked cases and by unmatched types; the not-linked cases have
        // already dismissed and returned.
        dismissDialog();
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
