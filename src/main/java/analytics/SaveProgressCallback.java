package analytics;

import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * The answer to saving a visitor's progress to a platform account: a bind of the visitor account, so it is
 * no longer a visitor session.
 */
public class SaveProgressCallback extends UserBindCallback {

    @Override
    public void onSuccess(LoginResultBean response) {
        LoginSession.visitorLogin = false;
        super.onSuccess(response);
    }
}
