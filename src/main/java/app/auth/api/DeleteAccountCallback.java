package app.auth.api;

import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import analytics.LoginSession;
import app.account.dialog.DeleteAccountConfirmDialog;
import app.floatball.FloatBallMessage;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * The server deleted the account: the confirm dialog closes, the user hears it, and the session
 * ends locally (the game hears onLogout and the login opens again).
 */
public class DeleteAccountCallback extends ApiErrorHandler<BaseResponse> {

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        new FloatBallMessage(DeleteAccountConfirmDialog.class.getName()).run();
        ToastUtil.toast(ResourceUtil.getString("aw_account_deleted"));
        LoginSession.logout(1, true);
    }
}
