/*
 * On a successful unbind, clears the stored user's is_bind flag picked by loginMethod and saves
 * the user back. It then toasts, closes the e-mail add screen, and reloads the bind list held in
 * SdkBridge.instance.
 */
package analytics;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.account.api.SdkBridge;
import app.floatball.FloatBallMessage;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * The answer to unbinding a platform (1 Facebook, 2 Google, 3 e-mail, 4 VK): the stored user loses that
 * binding and an open bind list reloads.
 */
public class UnbindCallback extends ApiErrorHandler<BaseResponse> {
    public final int loginMethod;

    public UnbindCallback(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // With no stored user, nothing is changed or saved. The toast, the close and the reload
        // still run, and the reload then gets null.
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        if (user != null) {
            // A loginMethod outside 1 to 4 clears no flag, but the user is still saved back
            // unchanged.
            switch (loginMethod) {
                case 1:
                    user.is_bind_facebook = 0;
                    break;
                case 2:
                    user.is_bind_google = 0;
                    break;
                case 3:
                    user.is_bind_email = 0;
                    break;
                case 4:
                    user.is_bind_vk = 0;
                    break;
                default:
                    break;
            }
            SPUtils.saveUserInfo(user);
        }
        ToastUtil.toast(ResourceUtil.getString("aw_unbind_success"));
        // the e-mail code screen of an e-mail unbind closes
        new FloatBallMessage(app.account.dialog.EmailAddDialog.class.getName()).run();
        // The reload runs only when SdkBridge.instance is set. It gets the same user object that
        // was just saved, or null.
        BindListReloader bindList = SdkBridge.instance;
        if (bindList != null) {
            bindList.reload(user);
        }
    }
}
