/*
 * Lets the signed-in user change their password in a dialog with old, new and confirm fields, each
 * with its own show/hide toggle. showPasswordDialog builds the dialog, looks up the views and
 * masks all three fields; toggle clicks flip a per-field boolean and hand it to setPwdVisible.
 * onAlterClick checks the inputs, then sends their MD5 hashes with the stored token through
 * ApiClient.alterPW on the IO scheduler, delivering the result on the main thread to an
 * AlterPasswordObserver that holds this dialog.
 */
package app.account.dialog;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.auth.api.ApiClient;
import app.ui.dialog.BaseDialog;
import app.network.RxSchedulers;

import java.util.HashMap;

public class AlterPasswordDialog {
    public BaseDialog dialog;
    /**
     * Toggle icons and fields stay null until showPasswordDialog looks them up.
     */
    public ImageView oldPwdToggle;
    /**
     * 新密码明文、密文图标
     */
    public ImageView newPwdToggle;
    /**
     * 二次确认新密码明文、密文图标
     */
    public ImageView confirmPwdToggle;
    public EditText oldPwdEdit;
    public EditText newPwdEdit;
    public EditText confirmPwdEdit;

    public final Activity activity;

    /**
     * Visibility flags start false to match the masking applied in showPasswordDialog; each toggle
     * click inverts its own flag.
     */
    public boolean oldPwdVisible = false;
    /**
     * 新密码是否明文，默认隐藏
     */
    public boolean newPwdVisible = false;
    /**
     * 二次确认是否明文，默认隐藏
     */
    public boolean confirmPwdVisible = false;

    /**
     * Both are shared platform singletons, so these fields only choose which one an EditText uses.
     */
    public final HideReturnsTransformationMethod showPwdMethod = HideReturnsTransformationMethod.getInstance();
    public final TransformationMethod hidePwdMethod = PasswordTransformationMethod.getInstance();

    public AlterPasswordDialog() {
        this.activity = AwInSDK.mActivity;
    }


    private void onCloseClick(View v) {
        dismissDialog();
    }


    private void onNewPwdToggleClick(View v) {
        newPwdVisible = !newPwdVisible;
        setPwdVisible(newPwdEdit, newPwdVisible, newPwdToggle);
    }

    private void onConfirmPwdToggleClick(View v) {
        confirmPwdVisible = !confirmPwdVisible;
        setPwdVisible(confirmPwdEdit, confirmPwdVisible, confirmPwdToggle);
    }

    /**
     * Each of old, new and confirm must pass Kits.checkPW in that order, and the first failure
     * ends this method with no request. Only then is new compared with confirm, which gives the
     * mismatch toast.
     */
    private void onAlterClick(View v) {

        String old = oldPwdEdit.getText().toString();
        String newPw = newPwdEdit.getText().toString();
        String confirm = confirmPwdEdit.getText().toString();

        if (Kits.checkPW(old)) {

            if (Kits.checkPW(newPw)) {

                if (Kits.checkPW(confirm)) {

                    if (!newPw.equals(confirm)) {

                        ToastUtil.toast(ResourceUtil.getString("aw_pw_disagree_hint"));

                    } else {
                        AlterPasswordObserver listener = new AlterPasswordObserver(this);

                        // Base params come from HttpUtil, and the three passwords are added only
                        // as MD5 hashes; the token ties the request to the stored session.
                        HashMap<String, Object> hashMap = HttpUtil.getBaseParamsMap();

                        hashMap.put("old_pwd", MD5Util.md5Encode(old));
                        hashMap.put("new_pwd", MD5Util.md5Encode(newPw));
                        hashMap.put("re_pwd", MD5Util.md5Encode(confirm));
                        hashMap.put("token", SPUtils.getToken());
                        // The progress dialog is shown before subscribing; hiding it is left to
                        // the observer.
                        ProgressDialogUtil.getInstance().show();
                        // The request runs on the IO scheduler and results are observed on the
                        // main thread, so the observer can update the UI.
                        ApiClient.getInstance().alterPW(hashMap).subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribe(listener);
                    }
                }
            }
        }
    }

    public void showPasswordDialog() {
        // Any dialog this instance showed earlier is dismissed before a new one is built.
        dismissDialog();
        dialog = new BaseDialog.Builder(activity, "aw_dialog_alter_pw", AlterPasswordDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_old_show"), v -> onOldPwdToggleClick(v))
                .addClickListener(ResourceUtil.getId(activity, "iv_new_show"), v -> onNewPwdToggleClick(v))
                .addClickListener(ResourceUtil.getId(activity, "iv_again_show"), v -> onConfirmPwdToggleClick(v))
                .addClickListener(ResourceUtil.getId(activity, "tv_forget_pw"), v -> ForgetPwdDialog.show())
                .addClickListener(ResourceUtil.getId(activity, "tv_alter"), v -> onAlterClick(v))
                .build();

        dialog.show();
        oldPwdToggle = dialog.findViewById(ResourceUtil.getId(activity, "iv_old_show"));
        newPwdToggle = dialog.findViewById(ResourceUtil.getId(activity, "iv_new_show"));
        confirmPwdToggle = dialog.findViewById(ResourceUtil.getId(activity, "iv_again_show"));

        oldPwdEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_old_pw"));
        newPwdEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_new_pw"));
        confirmPwdEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_again_pw"));

        // All three fields start masked, matching the false visibility flags.
        oldPwdEdit.setTransformationMethod(hidePwdMethod);
        newPwdEdit.setTransformationMethod(hidePwdMethod);
        confirmPwdEdit.setTransformationMethod(hidePwdMethod);
    }

    /**
     * Null view arguments are skipped, so a toggle before showPasswordDialog only changes the
     * flag.
     */
    public final void setPwdVisible(EditText editText, boolean isVisible, ImageView imageView) {
        if (editText != null) {

            editText.setTransformationMethod(isVisible ? showPwdMethod : hidePwdMethod);

            // Puts the caret back at the end of the text, since swapping the transformation method
            // moves it to the start.
            editText.setSelection(editText.getText().length());
        }

        if (imageView != null) {
            // Visible text shows aw_icon_pw_show and masked text aw_icon_pw_hint.
            String iconName = isVisible ? "aw_icon_pw_show" : "aw_icon_pw_hint";
            imageView.setImageResource(ResourceUtil.getDrawableId(activity, iconName));
        }
    }

    /**
     * 取消Dialog
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onOldPwdToggleClick(View v) {
        oldPwdVisible = !oldPwdVisible;
        setPwdVisible(oldPwdEdit, oldPwdVisible, oldPwdToggle);
    }
}
