package app.account.dialog;

import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * Code sent for e-mail binding: both buttons count down and the dialog moves to the code step
 * (only from the first step, since the resend button uses this callback too).
 */
public class EmailCodeSendCallback extends ApiErrorHandler<BaseResponse> {
    public final EmailBindDialog bindDialog;

    public EmailCodeSendCallback(EmailBindDialog bindDialog) {
        this.bindDialog = bindDialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        bindDialog.nextCodeSender.send("", ResourceUtil.getString("aw_next"), 61);
        bindDialog.sendCodeSender.send("", ResourceUtil.getString("aw_code_retry"), 61);
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
        if (bindDialog.isFirstStep) {
            bindDialog.toggleStep();
        }
    }
}
