package analytics;

import com.zalnovio.sdk.Constants;

import app.account.api.SdkBridge;

/**
 * The visitor login (SdkBridge.showProgress has opened the progress dialog): the device id is the visitor's
 * session id.
 */
public class VisitorLoginTask implements Runnable {
    public final String loginType;

    public VisitorLoginTask(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public void run() {
        LoginTask.login(SdkBridge.buildLoginParams(Constants.OAID, "", loginType), new ChannelLoginCallback(loginType));
    }
}
