package analytics;

import android.app.Activity;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import admob.AwinSdkHelper;
import app.account.api.SdkBridge;
import app.account.dialog.EmailLoginAction;
import app.account.dialog.LoginDialog;
import app.billing.GoogleBindManager;
import app.floatball.FloatBallLifecycle;
import app.ui.dialog.BaseDialog;
import socket.SocketManager;
import vk.VkBindManager;

/**
 * The login state of the process, and the ways into and out of a login.
 */
public class LoginSession {
    /** The current session was opened by a visitor login, so a lost session logs in as a visitor again. */
    public static volatile boolean visitorLogin;
    /** An activity of the game is in the foreground (AwInSDKImpl's lifecycle callbacks keep it). */
    public static volatile boolean online;
    /** A login succeeded in this process and no logout followed. */
    public static volatile boolean loggedIn;
    public static volatile boolean configReady;
    /** Config jump_login: start() logs in as a visitor without showing the login dialog. */
    public static volatile boolean jumpLogin;

    /** No session token is stored. */
    public static boolean isNotLoggedIn() {
        return Kits.Empty.check(SPUtils.getToken());
    }

    /** Like isNotLoggedIn; when not logged in, tells the user and opens the login. */
    public static boolean checkNotLoggedIn() {
        if (!isNotLoggedIn()) {
            return false;
        }
        requireLogin();
        return true;
    }

    /** The login dialog (or its e-mail step) is open. */
    public static boolean isLoggingIn() {
        for (BaseDialog dialog : FloatBallLifecycle.dialogs) {
            String tag = dialog.getTag();
            if (LoginDialog.class.getName().equals(tag) || EmailLoginAction.class.getName().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the login: the login dialog, or with jump_login a visitor login. */
    public static void start() {
        MainLooper.getInstance().post(() -> {
            Activity activity = AwInSDK.mActivity;
            if (ContextUtil.isDestroy(activity) || isLoggingIn()) {
                return;
            }
            if (jumpLogin) {
                SdkBridge.showProgress("LOGIN_VISITOR");
            } else {
                new LoginDialog().showDialog(activity);
            }
        });
    }

    /** A call needs a login: says so, then opens the login. */
    public static void requireLogin() {
        ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
        start();
    }

    /** Ends the current session (socket, float ball, flags); with notify the game hears onLogout(type). */
    public static void updateSession(int type, boolean notify) {
        LogTool.d("session end, type " + type);
        loggedIn = false;
        SocketManager.getInstance().disconnect();
        FloatBallHelper.get().hideFloatBall();
        if (notify) {
            SdkBridge.notifyLogin(null, type);
        }
    }

    /**
     * Logs out locally: ends the session and forgets the stored user. Type 1 (switch account, lost session)
     * opens the login again; 5 to 8 (switch to Google, Facebook, e-mail, VK) start that platform's login.
     */
    public static void logout(int type, boolean notify) {
        updateSession(type, notify);
        SPUtils.saveUserInfo(null);
        visitorLogin = false;
        MainLooper.getInstance().post(() -> {
            Activity activity = AwInSDK.mActivity;
            switch (type) {
                case 1:
                    start();
                    break;
                case 5:
                    GoogleBindManager.signIn(activity, 0);
                    break;
                case 6:
                    AwinSdkHelper.facebookLogin(activity, 0);
                    break;
                case 7:
                    EmailLoginAction.openEmailLogin(activity, null);
                    break;
                case 8:
                    VkBindManager.login(activity, 0);
                    break;
                default:
                    break;
            }
        });
    }

    /** The session is no longer valid: logs out and opens the login again. */
    public static void logout() {
        logout(1, true);
    }
}
