package analytics;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.SPUtils;

import app.account.api.SdkBridge;
import app.floatball.FloatBallMessage;
import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;

/**
 * The answer to binding the account to a platform: the user is stored with its new bindings, the game hears
 * onBindResult and an open bind list reloads; a failure is told through onLoginFail.
 */
public class UserBindCallback extends ApiErrorHandler<LoginResultBean> {

    @Override
    public void onSuccess(LoginResultBean response) {
        super.onSuccess(response);
        LoginResultBean.DataBean data = response.data != null ? response.data : SPUtils.getUserInfo();
        if (response.data != null) {
            SPUtils.saveUserInfo(data);
        }
        if (data != null) {
            SdkBridge.notifyLogin(data, 2);
        }
        // the e-mail code screens that started this bind (or save progress) close
        new FloatBallMessage(app.account.dialog.EmailBindDialog.class.getName()).run();
        new FloatBallMessage(app.account.dialog.EmailLoginAction.class.getName()).run();
        BindListReloader bindList = SdkBridge.instance;
        if (bindList != null) {
            bindList.reload(data);
        }
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        ChannelLoginCallback.notifyFail(error.getMessage());
    }
}
