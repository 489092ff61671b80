package social.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

import admob.AwinSdkHelper;

/**
 * @Describe Facebook登录回调: a token goes on to AwinSdkHelper.handleFacebookToken, which uses it as the
 * pending login type says; a cancel or an error is reported to the game's LoginListener.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    @Override
    public void onSuccess(LoginResult loginResult) {
        AwinSdkHelper.handleFacebookToken(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        LogTool.d("Facebook登录取消");
        loginFail("Facebook login cancel");
    }

    @Override
    public void onError(FacebookException error) {
        LogTool.d("Facebook登录失败" + error.getMessage());
        loginFail(error.getMessage());
    }

    private static void loginFail(String msg) {
        if (AwInSDK.loginListener != null) {
            AwInSDK.loginListener.onLoginFail(msg);
        }
    }
}
