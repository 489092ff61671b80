/*
 * First step of account deletion: a warning dialog with part of its text in bold and a next
 * button. showDeleteTipDialog replaces any earlier dialog, blocks the back key and formats the
 * tip. tv_next opens DeleteAccountConfirmDialog and closes this dialog, while tv_close only closes
 * it.
 */
package app.account.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import app.account.api.SdkBridge;
import app.ui.dialog.BaseDialog;

public class DeleteAccountTipDialog {

    public BaseDialog dialog;
    public SendVerifyCodeUtil codeUtil;

    private void onCloseClick(View view) {
        dismiss();
    }

    public DeleteAccountTipDialog() {
    }


    public void showDeleteTipDialog() {
        Activity activity = AwInSDK.mActivity;
        // Closes any dialog this instance showed before the field is overwritten.
        dismiss();
        int width = Constants.IS_LANDSCAPE ? 340 : 320;
        SdkBridge.saveSessionEvent("app_delete_account");
        dialog = new BaseDialog.Builder(activity, "aw_delete_account_tip_dialog", DeleteAccountTipDialog.class.getName())
            .setWidth(width)
            .addClickListener(ResourceUtil.getId(activity, "tv_close"), this::onCloseClick)
            .addClickListener(ResourceUtil.getId(activity, "tv_next"), this::onNextClick)
            .build();
        dialog.show();
        // Back is consumed, so only tv_close or tv_next leaves this dialog.
        dialog.setOnKeyListener((v1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView needBlack = dialog.findViewById(ResourceUtil.getId(activity, "need_black"));

        TextView next = dialog.findViewById(ResourceUtil.getId(activity, "tv_next"));

        codeUtil = new SendVerifyCodeUtil(next);
        // As in the confirm step, the next button's text is handed to SendVerifyCodeUtil.
        codeUtil.send(ResourceUtil.getString("aw_delete_next") + "(", ResourceUtil.getString("aw_delete_next"), 11);
        String s = ResourceUtil.getString("aw_delete_tip2");
        String optStr = ResourceUtil.getString("aw_delete_tip2_bold");
        // The bold phrase must occur in aw_delete_tip2, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. For example, the tip "Deletion is permanent" with the
        // bold phrase "permanent" gives index 12 and end 21.
        int index = s.indexOf(optStr);
        int end = index + optStr.length();
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        needBlack.setMovementMethod(LinkMovementMethod.getInstance());
        needBlack.setText(spannableString);

    }

    public final void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    private void onNextClick(View v) {

        // The confirm dialog is built and shown first; only then is this one dismissed.
        new DeleteAccountConfirmDialog().showDeleteConfirmDialog();
        dismiss();
    }

}
