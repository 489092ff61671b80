/*
 * Shows a read-only panel of diagnostic details (account, channel id, OAID, SDK version and
 * package name) and lets the user copy them to the clipboard. showInfoDialog builds a fresh
 * dialog, looks up the five text views and appends each value to the label the layout already
 * holds. onCopyClick later reads those same views back, so it depends on showInfoDialog having
 * filled them. The back key is consumed, which leaves the close icon as the way out.
 */
package app.account.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.BaseDialog;

public class AccountInfoDialog {

    public BaseDialog dialog;

    public TextView accountView;
    public TextView channelIdView;
    public TextView oaidView;
    public TextView versionView;
    public TextView packageNameView;

    /**
     * Captured once from AwInSDK.mActivity when the object is built. Every dialog this instance
     * shows uses that activity.
     */
    public final Activity activity;

    public AccountInfoDialog() {
        this.activity = AwInSDK.mActivity;
    }

    private void onCloseClick(View view) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    private void onCopyClick(View view) {
        // Each of the five views adds its text and a newline, hidden ones included. A GONE account
        // or OAID view still contributes its label, so the result is always five lines plus a
        // trailing newline.
        StringBuilder msg = new StringBuilder();
        msg.append(accountView.getText().toString()).append("\n")
            .append(channelIdView.getText().toString()).append("\n")
            .append(oaidView.getText().toString()).append("\n")
            .append(versionView.getText().toString()).append("\n")
            .append(packageNameView.getText().toString()).append("\n");

        Kits.App.copyClipboard(activity, msg.toString());
        ToastUtil.toast(ResourceUtil.getString("aw_clipboard_is_copy"));
    }

    @SuppressLint("SetTextI18n")
    public void showInfoDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
        dialog = new BaseDialog.Builder(activity, "aw_dialog_show_hint_msg", AccountInfoDialog.class.getName())
            .setWidth(320)
            .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)
            .addClickListener(ResourceUtil.getId(activity, "tv_copy"), this::onCopyClick)
            .build();

        dialog.show();
        // Returning true for KEYCODE_BACK consumes the key, so back never closes this dialog.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        this.accountView = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        this.channelIdView = dialog.findViewById(ResourceUtil.getId(activity, "tv_channel_id"));
        this.oaidView = dialog.findViewById(ResourceUtil.getId(activity, "tv_oa_id"));
        this.versionView = dialog.findViewById(ResourceUtil.getId(activity, "tv_version"));
        this.packageNameView = dialog.findViewById(ResourceUtil.getId(activity, "tv_package_name"));

        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (null != userInfo) {
            // Values are appended to the current text, so the layout's label stays as a prefix. A
            // new dialog is built on each call, so labels do not pile up.
            accountView.setText(accountView.getText() + userInfo.account);
        } else {
            accountView.setVisibility(View.GONE);
        }

        channelIdView.setText(channelIdView.getText() + Constants.CHANNEL_ID);
        oaidView.setText(oaidView.getText() + Constants.OAID);
        // The OAID row is hidden when the value is empty, but its text is still set on the line
        // above.
        oaidView.setVisibility(Kits.Empty.check(Constants.OAID) ? View.GONE : View.VISIBLE);
        // The version name is followed by & and a fixed suffix.
        versionView.setText(versionView.getText() + Kits.Package.getVersionName() + "&2.0.6.3");
        packageNameView.setText(packageNameView.getText() + activity.getPackageName());
    }
}
