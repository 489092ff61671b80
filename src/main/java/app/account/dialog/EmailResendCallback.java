/*
 * After a login code is sent, restarts the countdown on both the next and resend buttons of
 * EmailLoginAction and toasts that the code went out. When the send came from the next button, it
 * also moves the dialog on to the code step.
 */
package app.account.dialog;

import android.app.Dialog;

import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * Code sent for e-mail login: both buttons count down; from tv_next the dialog moves to the code
 * step.
 */
public class EmailResendCallback extends ApiErrorHandler<BaseResponse> {
    public final EmailLoginAction action;
    /**
     * Set for a send from the next button; a resend leaves it false.
     */
    public final boolean toCodeStep;
    public final Dialog previous;

    public EmailResendCallback(EmailLoginAction action, boolean toCodeStep, Dialog previous) {
        this.action = action;
        this.toCodeStep = toCodeStep;
        this.previous = previous;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        action.nextSender.send("", ResourceUtil.getString("aw_next"), 61);
        action.resendSender.send("", ResourceUtil.getString("aw_code_retry"), 61);
        ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
        // Both tests are needed. A send made while already on the code step leaves the step as it
        // is, and only a send from the phone step moves on.
        if (toCodeStep && action.isPhoneStep) {
            action.toggleStep();
        }
    }
}
