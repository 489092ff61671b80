/*
 * Email sign-in dialog with two steps: typing an address, then typing the code sent to it. show
 * builds it, wires the buttons, shows it and dismisses the dialog it replaces 50 ms later. Next or
 * Send request a code through EmailResendCallback. A complete code then takes one of three paths,
 * chosen by the forBind and type given to show: saveGameProgress, the switch-account dialog, or a
 * LoginTask posted to the main looper. Five quick taps on the logo or log text turn LogTool debug
 * logging on or off, and the back key is consumed so only the dialog's own buttons close it.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.api.SdkBridge;
import app.auth.api.ReportManager;
import app.ui.dialog.BaseDialog;
import analytics.LoginTask;

import com.zalnovio.sdk.ui.view.verifycode.IPhoneCode;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

public class EmailLoginAction {
    public BaseDialog dialog;
    public ImageView backButton;
    public ImageView backButton2;

    // Debug toggle counters (max 3s between taps)
    public int clickCount = 0;
    /**
     * Start of the current tap window, not the time of the last tap; 0 means no window is open.
     */
    public long lastClickTime = 0L;

    public RelativeLayout phoneStep;
    public EditText phoneInput;
    public TextView sendButton;
    public SendVerifyCodeUtil nextSender;
    public TextView loginTitle;

    public RelativeLayout codeStep;
    public PhoneCode codeInput;
    public SendVerifyCodeUtil resendSender;
    public TextView phoneNumText;
    public TextView receiverText;
    /**
     * true while the address-entry step is showing; toggleStep flips it.
     */
    public boolean isPhoneStep = true;

    public static void openEmailLogin(Activity activity, Dialog fromDialog) {
        MainLooper.getInstance().post(() -> new EmailLoginAction().show(activity, fromDialog, false, 0));
    }

    public static void openEmailLoginForBind(Activity activity, Dialog fromDialog, boolean forBind) {
        MainLooper.getInstance().post(() -> new EmailLoginAction().show(activity, fromDialog, forBind, 0));
    }

    public static void openEmailLoginForType(Activity activity, Dialog fromDialog, int type) {
        // fromDialog is not passed on: show gets null for previous, so nothing is dismissed when
        // this dialog opens and nothing is shown again on cancel.
        MainLooper.getInstance().post(() -> new EmailLoginAction().show(activity, null, false, type));
    }

    private void onLogoClicked(View v) {
        countDebugTap();
    }

    private void onLogClicked(View v) {
        countDebugTap();
    }

    /**
     * The previous dialog is shown again first and this one closes 100 ms later, so one of the two
     * is still on screen as they change places.
     */
    private void onCancelLoginClicked(Dialog previous, View v) {
        if (previous != null) {
            previous.show();
        }

        MainLooper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 100);
    }

    private void onBackToPhoneClicked(Dialog previous, View v) {
        toggleStep();
    }

    /**
     * Next and Send make the same request; they differ only in the boolean given to
     * EmailResendCallback. An invalid address sends nothing.
     */
    private void onNextClicked(Dialog previous, View v) {
        String email = phoneInput.getText().toString();
        if (!Kits.checkEmail(email)) {
            return;
        }

        ReportManager.sendEmailVerifyCode(email, new EmailResendCallback(this, true, previous));
    }

    private void onSendCodeClicked(Dialog previous, View v) {
        String email = phoneInput.getText().toString();
        if (!Kits.checkEmail(email)) {
            return;
        }

        ReportManager.sendEmailVerifyCode(email, new EmailResendCallback(this, false, previous));
    }

    /**
     * Taps count only while they fall within 3000 ms of the first tap in the window, because
     * lastClickTime is set only when a window starts. For example, taps at 0, 500, 1000, 1500 and
     * 2000 ms reach 5 and toggle logging; a tap at 3500 ms starts a new window with a count of 1.
     * The logo and log handlers share these counters, so their taps add together.
     */
    public void countDebugTap() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0L && now - lastClickTime <= 3000) {
            clickCount++;
        } else {
            lastClickTime = now;
            clickCount = 1;
        }

        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            // Resetting both fields after the toggle means the next tap opens a new window.
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    public void toggleStep() {
        this.isPhoneStep = !this.isPhoneStep;
        // If the back button is missing, the flag has already flipped but no views change.
        if (backButton == null) {
            return;
        }

        backButton.setVisibility(isPhoneStep ? View.GONE : View.VISIBLE);
        // The two back buttons are never visible together: backButton returns to the address step,
        // and backButton2 leaves the dialog from the address step.
        backButton2.setVisibility(isPhoneStep ? View.VISIBLE : View.GONE);
        loginTitle.setVisibility(isPhoneStep ? View.VISIBLE : View.GONE);

        if (codeStep != null) {
            codeStep.setVisibility(isPhoneStep ? View.GONE : View.VISIBLE);
        }

        if (phoneStep != null) {
            phoneStep.setVisibility(isPhoneStep ? View.VISIBLE : View.GONE);
        }

        if (phoneNumText != null) {
            phoneNumText.setVisibility(isPhoneStep ? View.GONE : View.VISIBLE);
            String phoneSendText = ResourceUtil.getString("aw_email_send_to");
            // The receiver line shows the address currently in the input field.
            receiverText.setText(phoneSendText + " " + phoneInput.getText().toString());
        }

        // The listener returns true for the back key, so that key is consumed on both steps; other
        // keys return false and are handled normally.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public void show(Activity activity, Dialog previous, boolean forBind, int type) {
        if (dialog != null) {
            dialog.dismiss();
        }

        int dialogTheme = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_email_login", EmailLoginAction.class.getName())
                .setWidth(320);
        builder.style = dialogTheme;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), view -> onBackToPhoneClicked(previous, view))
                .addClickListener(ResourceUtil.getId(activity, "iv_back2"), view -> onCancelLoginClicked(previous, view))
                .addClickListener(ResourceUtil.getId(activity, "tv_login"), view -> {
                })
                .addClickListener(ResourceUtil.getId(activity, "tv_next"), view -> onNextClicked(previous, view))
                .addClickListener(ResourceUtil.getId(activity, "tv_send"), view -> onSendCodeClicked(previous, view))
                .addClickListener(ResourceUtil.getId(activity, "tv_log"), this::onLogClicked)
                .addClickListener(ResourceUtil.getId(activity, "iv_logo"), this::onLogoClicked)
                .build();

        dialog.show();

        // The new dialog is already showing when the previous one is dismissed 50 ms later.
        MainLooper.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    previous.dismiss();
                }
            }
        }, 50);

        phoneInput = dialog.findViewById(ResourceUtil.getId(activity, "et_phone"));
        codeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_code"));

        TextView nextTextView = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));
        nextSender = new SendVerifyCodeUtil(nextTextView);

        phoneStep = dialog.findViewById(ResourceUtil.getId(activity, "rl_input_num"));
        codeStep = dialog.findViewById(ResourceUtil.getId(activity, "rl_input_code"));

        // Unlike the other two dialogs, this one sets both step layouts here, so it always opens
        // on the address step whatever the layout declares.
        phoneStep.setVisibility(View.VISIBLE);
        codeStep.setVisibility(View.GONE);

        loginTitle = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_title"));
        sendButton = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));

        resendSender = new SendVerifyCodeUtil(sendButton);

        phoneNumText = dialog.findViewById(ResourceUtil.getId(activity, "tv_phone_num"));
        backButton = dialog.findViewById(ResourceUtil.getId(activity, "iv_back"));
        backButton2 = dialog.findViewById(ResourceUtil.getId(activity, "iv_back2"));

        backButton.setVisibility(isPhoneStep ? View.GONE : View.VISIBLE);
        backButton2.setVisibility(isPhoneStep ? View.VISIBLE : View.GONE);

        receiverText = dialog.findViewById(ResourceUtil.getId(activity, "tv_send_receiver"));

        codeInput.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String code) {
                String email = phoneInput.getText().toString();
                if (!Kits.checkEmail(email)) {
                    return;
                }

                if (!Kits.checkVerifyCode(code)) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    LogTool.e("登录防爆点击");
                    return;
                }

                // forBind is checked before type, so when it is true the type value has no effect.
                if (forBind) {
                    SdkBridge.saveGameProgress(email, code, "LOGIN_EMAIL");
                    return;
                }

                if (type == 1) {
                    MainLooper.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The switch-account dialog is posted 500 ms later with type 3 and the
                            // entered email and code.
                            SwitchLoginAccountDialog.postSwitchFireDialog(3, email, code);
                        }
                    }, 500L);
                } else {
                    SdkBridge.saveDeviceEvent("app_login_email");
                    // The progress dialog is shown before the LoginTask is posted, so it is
                    // already visible when the login runs.
                    ProgressDialogUtil.getInstance().show();

                    LoginTask loginTask = new LoginTask(email, code, "LOGIN_EMAIL", false);
                    MainLooper.getInstance().post(loginTask);
                }
            }

            @Override
            public void vCodeIncomplete(String s) {
            }
        });

        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
