/*
 * Sends a one-time code to the email stored for the logged-in user and, when the full code is
 * typed, passes email and code to SdkBridge.unbindAccount with type 3. openEmailAdd posts show to
 * the main looper; show reads the stored user, builds the dialog, jumps straight to the code-entry
 * views and sends the first code at once. sendVerifyEmail and the code listener both read
 * userInfo, so show must have loaded it before either runs.
 */
package app.account.dialog;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.api.SdkBridge;
import app.auth.api.ReportManager;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.BaseResponse;
import analytics.LoginSession;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

/**
 * Dialog that sends a verification code to the logged-in user's email and checks the entered code.
 */
public class EmailAddDialog {
    public BaseDialog dialog;

    public TextView receiverText;
    public TextView phoneNumText;
    public TextView titleText;

    public PhoneCode codeInput;

    public TextView nextButton;
    public SendVerifyCodeUtil nextCodeSender;
    public TextView sendButton;
    public SendVerifyCodeUtil sendCodeSender;

    public ImageView backButton;

    public RelativeLayout secondStepLayout;
    public LinearLayout firstStepLayout;

    /**
     * Loaded from SPUtils in show and read again on every send and code completion, so the address
     * used is the one stored when the dialog opened.
     */
    public LoginResultBean.DataBean userInfo;

    /**
     * Public entry point: open the email add dialog on the main thread.
     */
    public static void openEmailAdd(Activity activity) {
        // Every call makes a new instance, so dialog is still null when show runs and the dismiss
        // at the top of show has nothing to close on this path.
        MainLooper.getInstance().post(() -> new EmailAddDialog().show(activity));
    }

    /**
     * Send verification code to the current bound email.
     */
    public final void sendVerifyEmail() {
        // Throws if userInfo is null, so this must run after show has set it. An address that
        // fails Kits.checkEmail ends the call quietly: no request and no toast.
        String email = userInfo.email.address;
        if (!Kits.checkEmail(email)) {
            return;
        }

        ReportManager.sendEmailVerifyCode(email, new ApiErrorHandler<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse emailResp) {
                ProgressDialogUtil.getInstance().close();

                // Both buttons start their SendVerifyCodeUtil with the same label and the same
                // count, so the Next and Retry buttons change together.
                nextCodeSender.send("", ResourceUtil.getString("aw_next"), 61);
                sendCodeSender.send("", ResourceUtil.getString("aw_code_retry"), 61);

                ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
            }
        });
    }

    private void onSendClicked(View v) {
        sendVerifyEmail();
    }

    public void show(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // With no stored user the dialog is never built: a toast is shown, LoginSession.start
        // opens login, and the method returns.
        userInfo = SPUtils.getUserInfo();
        if (userInfo == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            LoginSession.start();
            return;
        }

        int dialogTheme = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        // Only two buttons are wired: iv_back closes the dialog, since this dialog has no first
        // step to return to, and tv_send asks for a new code.
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_dialog_email_add", EmailAddDialog.class.getName())
                .setWidth(320);
        builder.style = dialogTheme;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onCloseClicked)
                .addClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendClicked)
                .build();

        dialog.show();

        nextButton = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextCodeSender = new SendVerifyCodeUtil(nextButton);

        sendButton = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendCodeSender = new SendVerifyCodeUtil(sendButton);

        phoneNumText = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        titleText = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        backButton.setVisibility(View.VISIBLE);

        receiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        firstStepLayout = dialog.findViewById(ResourceUtil.getId(activity, "ll_first"));
        secondStepLayout = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));

        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));

        // The dialog opens on the code-entry step, so the email step is hidden, the title is
        // hidden and the receiver line shows the stored address.
        if (backButton != null) {
            titleText.setVisibility(View.GONE);

            if (secondStepLayout != null) {
                secondStepLayout.setVisibility(View.VISIBLE);
            }

            if (firstStepLayout != null) {
                firstStepLayout.setVisibility(View.GONE);
            }

            if (phoneNumText != null) {
                phoneNumText.setVisibility(View.VISIBLE);
                String emailSendText = ResourceUtil.getString("aw_email_send_to");
                receiverText.setText(emailSendText + " " + userInfo.email.address);
            }

            // Clears any digits left in the code boxes before the first code is sent.
            Editable inputText = codeInput.editText.getText();
            if (inputText != null) {
                codeInput.setText("");
            }
        }

        // The first code is requested as soon as the dialog is shown, so the user does not have to
        // press Send.
        sendVerifyEmail();

        codeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String text) {
                // Checks are made in order: email format, code format, then the fast-click guard.
                // A failure at any step drops this completion with no message, and the user must
                // retype the code.
                String email = userInfo.email.address;
                if (!Kits.checkEmail(email)) {
                    return;
                }

                if (!Kits.checkVerifyCode(text)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    LogTool.e("登录防爆点击");
                    return;
                }

                // Type 3 is the same value PlatformUnbinder uses for its email case, and that case
                // is what opens this dialog.
                SdkBridge.unbindAccount(3, email, text);
            }

            @Override
            public void vCodeIncomplete(String s) {
            }
        });
    }

    private void onCloseClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
