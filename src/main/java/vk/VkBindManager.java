/*
 * Starts a VK login and routes the returned token by the type stored before the login. login
 * writes the type and a new callback to static fields, which the activity-result path reads later,
 * so the most recent login call decides what a token does. A failed login reaches the game's
 * LoginListener only when one is set.
 */
package vk;

import android.app.Activity;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;

import app.account.api.SdkBridge;
import app.account.dialog.SwitchLoginAccountDialog;

/**
 * @Describe VK登录: the result comes back through AwInSDK.onActivityResult to authCallback, and its token is used
 * as the type passed to login says: 0 login, 1 bind, 2 unbind, 3 save progress, 4 switch account.
 */
public class VkBindManager {
    public static int loginType = 0;
    public static VKAuthCallback authCallback;

    public static void login(Activity activity, int type) {
        // Must be set before VK.login, because handleVkToken reads it when the result comes back.
        loginType = type;
        authCallback = new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken token) {
                handleVkToken(token.getAccessToken());
            }

            @Override
            public void onLoginFailed(int errorCode) {
                LogTool.d("VK登录失败: " + errorCode);
                if (AwInSDK.loginListener != null) {
                    AwInSDK.loginListener.onLoginFail("VK login failed: " + errorCode);
                }
            }
        };
        VK.login(activity);
    }

    public static void handleVkToken(String accessToken) {
        LogTool.d("VK登录成功");
        // An empty token ends the flow silently, with no listener called.
        if (Kits.Empty.check(accessToken)) {
            return;
        }
        switch (loginType) {
            case 1:
                // 绑定账号
                SdkBridge.bindAccount(accessToken, "", "LOGIN_VK");
                break;
            case 2:
                // 解绑账号
                SdkBridge.unbindAccount(4, accessToken, "");
                break;
            case 3:
                // 保存游戏进度
                SdkBridge.saveGameProgress(accessToken, "", "LOGIN_VK");
                break;
            case 4:
                SwitchLoginAccountDialog.postSwitchFireDialog(4, accessToken, "");
                break;
            // Any type other than 1 to 4, 0 included, logs in through the channel.
            default:
                SdkBridge.channelLogin("LOGIN_VK", accessToken);
                break;
        }
    }
}
