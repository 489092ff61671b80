/*
 * Two-step dialog for binding an email. In the first step the user types an address and presses
 * Next, which requests a code for it. In the second step the user types the code, and a complete,
 * valid code goes to SdkBridge.bindAccount with "LOGIN_EMAIL". isFirstStep and toggleStep decide
 * which set of views is visible. The code listener reads the address from the email field each
 * time rather than storing it, so the bound email is whatever the field holds when the code is
 * finished.
 */
package app.account.dialog;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.api.SdkBridge;
import app.auth.api.ReportManager;
import app.ui.dialog.BaseDialog;

import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

public class EmailBindDialog {
    public BaseDialog dialog;

    public EditText emailInput;
    public TextView nextButton;
    public SendVerifyCodeUtil nextCodeSender;
    public ImageView backButton;

    public TextView sendButton;
    public SendVerifyCodeUtil sendCodeSender;

    public PhoneCode codeInput;
    public TextView phoneNumText;
    public TextView titleText;
    public TextView receiverText;
    public RelativeLayout firstStepLayout;
    public RelativeLayout secondStepLayout;

    /**
     * true while the email-entry step is showing; toggleStep flips it and derives every
     * step-dependent visibility from it.
     */
    public boolean isFirstStep = true;

    private void onBackClicked(View v) {
        // iv_back goes back from the code step to the email step; the separate iv_back_first
        // button closes the dialog.
        toggleStep();
    }

    public static void openEmailBind(Activity activity) {
        MainLooper.getInstance().post(() -> new EmailBindDialog().show(activity));
    }

    private void onCloseClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Next and Send run the same request, both tied to this dialog through an
     * EmailCodeSendCallback. An address that fails Kits.checkEmail sends nothing and shows
     * nothing.
     */
    private void onNextClicked(View v) {
        String rawEmail = emailInput.getText().toString();

        if (Kits.checkEmail(rawEmail)) {
            ReportManager.sendEmailVerifyCode(rawEmail, new EmailCodeSendCallback(this));
        }
    }

    private void onSendClicked(View v) {
        String rawEmail = emailInput.getText().toString();

        if (Kits.checkEmail(rawEmail)) {
            ReportManager.sendEmailVerifyCode(rawEmail, new EmailCodeSendCallback(this));
        }
    }

    public void toggleStep() {
        // The flag is flipped before the null check, so without a back button the state still
        // changes even though no views are updated.
        this.isFirstStep = !this.isFirstStep;
        if (backButton == null) {
            return;
        }
        backButton.setVisibility(isFirstStep ? View.GONE : View.VISIBLE);

        titleText.setVisibility(isFirstStep ? View.VISIBLE : View.GONE);

        if (secondStepLayout != null) {
            secondStepLayout.setVisibility(isFirstStep ? View.GONE : View.VISIBLE);
        }

        if (firstStepLayout != null) {
            firstStepLayout.setVisibility(isFirstStep ? View.VISIBLE : View.GONE);
        }

        if (phoneNumText != null) {
            phoneNumText.setVisibility(isFirstStep ? View.GONE : View.VISIBLE);
            String emailSendText = ResourceUtil.getString("aw_email_send_to");
            // The receiver line is rebuilt from the current email field on every toggle, so it
            // matches the address just typed.
            receiverText.setText(emailSendText + " " + emailInput.getText().toString());
        }

        // The code boxes are cleared on every change of step, so digits from an earlier code never
        // carry over.
        Editable inputText = codeInput.editText.getText();
        if (inputText != null) {
            codeInput.setText("");
        }
    }

    public void show(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }

        int dialogTheme = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_dialog_email_bind", EmailBindDialog.class.getName())
                .setWidth(320);
        builder.style = dialogTheme;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onBackClicked)
                .addClickListener(ResourceUtil.getId(activity, "tv_next"), this::onNextClicked)
                .addClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendClicked)
                .addClickListener(ResourceUtil.getId(activity, "iv_back_first"), this::onCloseClicked)
                .build();

        dialog.show();

        emailInput = dialog.findViewById(ResourceUtil.getId(activity, "et_email"));

        nextButton = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextCodeSender = new SendVerifyCodeUtil(nextButton);

        sendButton = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendCodeSender = new SendVerifyCodeUtil(sendButton);

        phoneNumText = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        titleText = dialog.findViewById(ResourceUtil.getId(activity, "tv_email_bind_title"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        // Only the back button is set from isFirstStep here; the step layouts, title and receiver
        // line keep the visibility given in the layout until toggleStep runs.
        backButton.setVisibility(isFirstStep ? View.GONE : View.VISIBLE);

        receiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));
        firstStepLayout = dialog.findViewById(ResourceUtil.getId(activity, "rl_first"));
        secondStepLayout = dialog.findViewById(ResourceUtil.getId(activity, "rl_second"));

        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));

        codeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String text) {
                // Email format, code format and the fast-click guard are checked in that order; if
                // any fails, this completion is dropped without feedback.
                String rawEmail = emailInput.getText().toString();

                if (!Kits.checkEmail(rawEmail)) {
                    return;
                }

                if (!Kits.checkVerifyCode(text)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    LogTool.e("登录防爆点击");
                    return;
                }

                SdkBridge.bindAccount(rawEmail, text, "LOGIN_EMAIL");
            }

            @Override
            public void vCodeIncomplete(String s) {

            }
        });
    }
}
