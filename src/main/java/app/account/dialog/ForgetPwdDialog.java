/*
 * Runs a password-reset dialog for the user whose info is stored by SPUtils. show() builds it on
 * the main looper, and showDialog reads is_bind_mobile to pick between two layouts: one shows the
 * stored number, the other asks for a phone. The send-code and submit buttons each build a
 * parameter map from the base params, the token and, when needed, the typed phone. They sign it
 * with an MD5 of the joined params plus the app key, open the shared progress dialog and subscribe
 * a callback that is handed this instance. The public fields let those callbacks reach the views
 * and state set up by showDialog.
 */
package app.account.dialog;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import app.network.RxSchedulers;
import app.auth.api.ApiClient;
import app.floatball.FloatBallLifecycle;
import app.floatball.FloatBallMessage;
import app.ui.dialog.BaseDialog;

public class ForgetPwdDialog {
    public EditText newPwdInput;
    //确认密码输入框
    public EditText againPwdInput;
    //用户的手机输入框
    public EditText phoneInput;
    //验证吗输入框
    public EditText verifyCodeInput;
    // 确认密码的是否显示
    public boolean againPwdVisible;
    //新密码是否显示
    public boolean newPwdVisible;
    public ImageView newPwdToggleIcon;
    public ImageView againPwdToggleIcon;
    /**
     * Both transformations are shared singletons: plainTransform shows typed text, hiddenTransform
     * masks it. setPasswordVisible swaps between them.
     */
    public final HideReturnsTransformationMethod plainTransform = HideReturnsTransformationMethod.getInstance();
    public final TransformationMethod hiddenTransform = PasswordTransformationMethod.getInstance();
    /**
     * Read once when the instance is created, so each new dialog uses whatever activity AwInSDK
     * holds at that moment.
     */
    public final Activity activity = AwInSDK.mActivity;
    /**
     * Stays null until showDialog has finished building the views; it wraps the send-code
     * TextView.
     */
    public SendVerifyCodeUtil verifyCodeSender;
    public BaseDialog dialog;
    //用户是否绑定了手机号
    public boolean boundMobile;

    /**
     * Each call creates a fresh instance, so dialog state never carries over from an earlier reset
     * dialog.
     */
    public static void show() {

        MainLooper.getInstance().post(() -> new ForgetPwdDialog().showDialog());

    }

    public final void showDialog() {
        // On a fresh instance dialog is still null and nothing is dismissed. It only matters if
        // showDialog runs twice on the same object.
        dismissDialog(false);
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // With no stored user, or a bind flag that Kits.Empty.check rejects, no dialog is shown at
        // all.
        if (userInfo == null || Kits.Empty.check(userInfo.is_bind_mobile)) {
            return;
        }
        // Only the value 1 counts as bound. Any other value means the user must type a phone
        // number.
        boundMobile = (userInfo.is_bind_mobile == 1);
        dialog = new BaseDialog.Builder(activity, "aw_dialog_forget_pw", ForgetPwdDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onBackClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_new_show"), this::onNewPwdToggleClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_again_show"), this::onAgainPwdToggleClick)
                .addClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendCodeClick)
                .addClickListener(ResourceUtil.getId(activity, "tv_alter"), this::onSubmitClick)
                .build();
        dialog.show();

        // All view lookups come after show(), and the fields they fill are used by the click
        // handlers.
        newPwdToggleIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_new_show"));
        againPwdToggleIcon = dialog.findViewById(ResourceUtil.getId(activity, "iv_again_show"));
        newPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_new_pw"));
        againPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_again_pw"));
        // Both password fields start masked, which matches the initial false values of
        // newPwdVisible and againPwdVisible.
        newPwdInput.setTransformationMethod(hiddenTransform);
        againPwdInput.setTransformationMethod(hiddenTransform);
        phoneInput = dialog.findViewById(ResourceUtil.getId(activity, "et_phone"));
        verifyCodeInput = dialog.findViewById(ResourceUtil.getId(activity, "et_verify"));
        TextView hint = dialog.findViewById(ResourceUtil.getId(activity, "tv_hint"));
        LinearLayout myPhoneLayout = dialog.findViewById(ResourceUtil.getId(activity, "ll_my_phone"));
        TextView myPhoneTv = dialog.findViewById(ResourceUtil.getId(activity, "tv_my_phone"));
        // When bound, the hint and the phone input are hidden and the stored number row is shown.
        // When unbound, it is the reverse. The stored mobile is written into the row in both
        // cases.
        hint.setVisibility(boundMobile ? View.GONE : View.VISIBLE);
        myPhoneLayout.setVisibility(boundMobile ? View.VISIBLE : View.GONE);
        myPhoneTv.setText(userInfo.mobile);
        phoneInput.setVisibility(boundMobile ? View.GONE : View.VISIBLE);
        TextView sendCode = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        verifyCodeSender = new SendVerifyCodeUtil(sendCode);
    }


    private void onSendCodeClick(View v) {
        // Read even when the phone is bound, but only used in the unbound branch below.
        String phonePhone = phoneInput.getText().toString();
        boolean inputPhone = !boundMobile;
        ResetPwdCodeCallback resetPwdCodeCallback = new ResetPwdCodeCallback(this);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        params.put("tpl", "forgetPwd");
        if (inputPhone) {
            // An invalid typed phone ends the click here, before the progress dialog opens, so
            // nothing is left spinning.
            if (!Kits.checkPhone(phonePhone)) {
                return;
            } else {
                params.put("phone", phonePhone);
            }
        }
        // The sign covers only the keys put before this line, so "sign" must be added last. For
        // example, with token, tpl and phone present, the string is getParamStr of those entries
        // followed by APP_KEY, and its MD5 becomes "sign".
        String strSign = HttpUtil.getParamStr(params) + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(strSign);
        params.put("sign", sign);

        // Closing the progress dialog is left to ResetPwdCodeCallback.
        ProgressDialogUtil.getInstance().show();
        ApiClient.getInstance()
                .sendVerifyCodeFindPwd(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(resetPwdCodeCallback);
    }

    private void onSubmitClick(View v) {
        String phone = phoneInput.getText().toString();
        String code = verifyCodeInput.getText().toString();
        String inputNewPw = newPwdInput.getText().toString();
        String inputAgainPw = againPwdInput.getText().toString();

        // The code and both passwords are checked first. Failing any check returns with no request
        // and no progress dialog.
        if (!Kits.checkVerifyCode(code) || !Kits.checkPW(inputNewPw) || !Kits.checkPW(inputAgainPw)) {
            return;
        }

        if (!inputNewPw.equals(inputAgainPw)) {
            ToastUtil.toast(ResourceUtil.getString("aw_pw_disagree_hint"));
            return;
        }


        boolean inputPhone = !boundMobile;
        ResetPwdCallback resetPwdCallback = new ResetPwdCallback(this);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        // Only the confirm field is hashed, which is fine because it equals the new password after
        // the check above. The server receives the MD5, not the plain text.
        params.put("new_pwd", MD5Util.md5Encode(inputAgainPw));
        if (inputPhone) {
            // The typed phone is checked only after both password checks pass, and only when the
            // account has no bound number.
            if (!Kits.checkPhone(phone)) {
                return;
            } else {
                params.put("phone", phone);
            }
        }
        // captcha goes in before signing so that the sign covers it.
        params.put("captcha", code);
        String strSign = HttpUtil.getParamStr(params) + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(strSign);
        params.put("sign", sign);
        ProgressDialogUtil.getInstance().show();
        ApiClient.getInstance()
                .forgetPwd(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(resetPwdCallback);

    }

    private void onNewPwdToggleClick(View v) {
        // The flag is flipped first and then applied, so each tap alternates between masked and
        // plain.
        newPwdVisible = !newPwdVisible;
        setPasswordVisible(newPwdInput, newPwdVisible, newPwdToggleIcon);
    }

    private void onAgainPwdToggleClick(View v) {
        againPwdVisible = !againPwdVisible;
        setPasswordVisible(againPwdInput, againPwdVisible, againPwdToggleIcon);
    }

    /**
     * Swaps the field's transformation, puts the cursor back at the end of the text and picks the
     * eye icon by drawable name. A null field or icon is skipped on its own, so a call made before
     * showDialog does nothing.
     */
    public final void setPasswordVisible(EditText editText, boolean visible, ImageView iconView) {
        if (editText != null) {
            editText.setTransformationMethod(visible ? plainTransform : hiddenTransform);
            editText.setSelection(editText.getText().length());
        }
        if (iconView != null) {
            int resId = ResourceUtil.getDrawableId(activity, visible ? "aw_icon_pw_show" : "aw_icon_pw_hint");
            iconView.setImageResource(resId);
        }
    }


    private void onBackClick(View v) {
        dismissDialog(false);
    }


    /**
     * true also posts a FloatBallMessage named after AlterPasswordDialog to the main looper. The
     * lock on FloatBallLifecycle.class is held only while posting, not while the message runs.
     * false just dismisses.
     */
    public final void dismissDialog(boolean fromAlter) {
        if (fromAlter) {
            String name = AlterPasswordDialog.class.getName();
            synchronized (FloatBallLifecycle.class) {
                MainLooper.getInstance().post(new FloatBallMessage(name));
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
