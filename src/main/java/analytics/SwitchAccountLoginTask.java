package analytics;

import app.account.api.SdkBridge;

/**
 * The e-mail code login of a confirmed account switch: the request carries the old session's token.
 */
public class SwitchAccountLoginTask implements Runnable {
    public final String account;
    public final String code;
    public final String loginType;

    public SwitchAccountLoginTask(String account, String code, String loginType, boolean encrypt) {
        this.account = account;
        this.code = code;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        LoginTask.login(SdkBridge.buildAccountParams(account, code, loginType), new ChannelLoginDirectCallback());
    }
}
