/*
 * After a successful password reset, shows the server's message if there is one and closes the
 * ForgetPwdDialog through dismissDialog(true).
 */
package app.account.dialog;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * Password reset done: shows the server's message, closes this dialog and the password dialog.
 */
public class ResetPwdCallback extends ApiErrorHandler<BaseResponse> {
    public final ForgetPwdDialog forgetDialog;

    public ResetPwdCallback(ForgetPwdDialog forgetDialog) {
        this.forgetDialog = forgetDialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A null response or an empty msg skips the toast; the dialog closes either way.
        if (response != null && !Kits.Empty.check(response.msg)) {
            ToastUtil.toast(response.msg);
        }
        forgetDialog.dismissDialog(true);
    }
}
