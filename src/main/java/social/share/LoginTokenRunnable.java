package social.share;

import app.account.dialog.SwitchLoginAccountDialog;

/**
 * @Describe Facebook切换账号: asks the player to confirm the switch to the Facebook account of this token
 * (code 1 in SwitchLoginAccountDialog, which then logs in with it).
 */
public class LoginTokenRunnable implements Runnable {
    public final String accessToken;

    public LoginTokenRunnable(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        new SwitchLoginAccountDialog().showSwitchDialog(1, accessToken, "", true);
    }
}
