/*
 * Once the server has sent a password-reset code, restarts the countdown on the forget dialog's
 * code button and toasts that the code was sent.
 */
package app.account.dialog;

import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * Code sent for the password reset: the send button counts down.
 */
public class ResetPwdCodeCallback extends ApiErrorHandler<BaseResponse> {
    public final ForgetPwdDialog forgetDialog;

    public ResetPwdCodeCallback(ForgetPwdDialog forgetDialog) {
        this.forgetDialog = forgetDialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only this one button counts down here, whereas the e-mail bind and login callbacks
        // restart two buttons.
        forgetDialog.verifyCodeSender.send("", ResourceUtil.getString("aw_code_retry"), 61);
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
    }
}
