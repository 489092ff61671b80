package analytics;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;

import app.account.api.SdkBridge;
import app.account.dialog.EmailLoginAction;
import app.account.dialog.LoginDialog;
import app.floatball.FloatBallMessage;
import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;

/**
 * The answer to a login (visitor, channel or e-mail code): the user is stored, the login dialogs close and the
 * game hears onLoginSuccess; what follows a login starts through SdkBridge.handleLoginSuccess.
 */
public class ChannelLoginCallback extends ApiErrorHandler<LoginResultBean> {
    public final String loginMethod;

    public ChannelLoginCallback(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    @Override
    public void onSuccess(LoginResultBean response) {
        super.onSuccess(response);
        LoginResultBean.DataBean data = response.data;
        if (data == null) {
            onError(new ApiError(0, "login data is empty"));
            return;
        }
        LogTool.d("login success " + loginMethod + " " + data.account);
        // handleLoginSuccess compares with the user stored before this one.
        SdkBridge.handleLoginSuccess(data);
        SPUtils.saveUserInfo(data);
        LoginSession.visitorLogin = "LOGIN_VISITOR".equals(loginMethod);
        LoginSession.loggedIn = true;
        new FloatBallMessage(LoginDialog.class.getName()).run();
        new FloatBallMessage(EmailLoginAction.class.getName()).run();
        SdkBridge.notifyLogin(data, 1);
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        notifyFail(error.getMessage());
    }

    /** A login or bind failed: the game hears onLoginFail. */
    static void notifyFail(String msg) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.loginListener != null) {
                AwInSDK.loginListener.onLoginFail(msg);
            }
        });
    }
}
