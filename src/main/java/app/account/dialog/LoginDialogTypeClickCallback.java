/*
 * Handles a click on a login-type row of LoginDialog. Each known type records its device event and
 * starts that platform's login on the activity. The visitor type instead throttles fast clicks,
 * saves a guest event and opens the visitor progress. A type with no case does nothing.
 */
package app.account.dialog;

import android.app.Activity;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import app.account.api.SdkBridge;
import app.billing.GoogleBindManager;
import vk.VkBindManager;
import app.login.adapter.LoginTypeAdapter;
import admob.AwinSdkHelper;

public class LoginDialogTypeClickCallback extends RecyclerItemCallback<String, LoginTypeAdapter.LoginTypeHolder> {

    public final LoginDialog owner;
    public final Activity activity;

    public LoginDialogTypeClickCallback(LoginDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String loginType, int type, LoginTypeAdapter.LoginTypeHolder holder) {
        // Switching on a String throws NullPointerException when loginType is null.
        switch (loginType) {
            case "LOGIN_VK":
                SdkBridge.saveDeviceEvent("app_login_vk");
                VkBindManager.login(activity, 0);
                break;
            case "LOGIN_GAME_CENTER":
                SdkBridge.saveDeviceEvent("app_login_game_center");
                // This type only records its event; no login is started from here.
                break;

            case "LOGIN_EMAIL":
                SdkBridge.saveDeviceEvent("app_login_email_first");
                // Passes the login dialog as the one the e-mail screen opens from, where
                // LoginSession.logout passes null.
                EmailLoginAction.openEmailLogin(activity, owner.dialog);
                break;

            case "LOGIN_GOOGLE":
                SdkBridge.saveDeviceEvent("app_login_google");
                GoogleBindManager.signIn(activity, 0);
                break;
            case "LOGIN_FACEBOOK":
                SdkBridge.saveDeviceEvent("app_login_facebook");
                AwinSdkHelper.facebookLogin(activity, 0);
                break;
            case "LOGIN_VISITOR":
                // A fast repeat click returns before anything is saved, so a double tap records
                // one guest event and starts one visitor login.
                if (ClickUtils.isFastClick()) {
                    LogTool.e("快速登录防爆点击");
                    return;
                }
                // Unlike the other types, this event goes through SPUtils.saveEventData and
                // carries the device MAC address.
                EventData.EventsBean eventsBean = new EventData.EventsBean();
                eventsBean.event = "app_login_guest";
                eventsBean.properties.put("mac", DeviceUtil.getMac());
                SPUtils.saveEventData(eventsBean);
                // The same entry LoginSession.start takes when jump_login is set.
                SdkBridge.showProgress("LOGIN_VISITOR");


                break;
        }
    }
}
