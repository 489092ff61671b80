package app.billing;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.zalnovio.sdk.util.LogTool;

import app.account.api.SdkBridge;
import app.account.dialog.SwitchLoginAccountDialog;

/**
 * Google sign-in for every Google action. signIn keeps the type and opens the sign-in screen;
 * AwInSDK.onActivityResult takes its result (request code 869) and hands the account to
 * handleSignInResult, which acts on that type.
 */
public class GoogleBindManager {
    /** The server's OAuth client id from the config (login_param.googleServerClientId). */
    public static String serverClientId;
    /** 0 login, 1 bind, 2 unbind, 3 save progress, 4 switch. */
    public static int signInType = 0;

    public static void signIn(Activity activity, int type) {
        signInType = type;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 869);
    }

    public static void handleSignInResult(GoogleSignInAccount account) {
        String idToken = account.getIdToken();
        LogTool.d("Google登录成功, type: " + signInType);
        switch (signInType) {
            case 1:
                // 绑定账号
                SdkBridge.bindAccount(idToken, "", "LOGIN_GOOGLE");
                break;
            case 2:
                // 解绑账号
                SdkBridge.unbindAccount(2, idToken, "");
                break;
            case 3:
                // 保存游戏进度
                SdkBridge.saveGameProgress(idToken, "", "LOGIN_GOOGLE");
                break;
            case 4:
                // 切换账号: confirm first, code 2 logs in with LOGIN_GOOGLE
                SwitchLoginAccountDialog.postSwitchFireDialog(2, idToken, "");
                break;
            default:
                SdkBridge.channelLogin("LOGIN_GOOGLE", idToken);
                break;
        }
    }
}
