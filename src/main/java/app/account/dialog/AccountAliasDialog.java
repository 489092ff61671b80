/*
 * Shows a dialog where the signed-in user types an alias for the account and submits it.
 * showAliasDialog replaces any earlier dialog, wires the close and submit controls, shows the
 * current account and keeps a reference to the input field. submitAlias reads that field, sends
 * the alias with the stored token and hands the response to AliasCallback.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.auth.api.ApiClient;
import app.network.RxSchedulers;
import app.ui.dialog.BaseDialog;

public class AccountAliasDialog {

    public BaseDialog dialog;
    public EditText aliasInput;

    public void showAliasDialog() {
        Activity activity = AwInSDK.mActivity;
        if (null != dialog) {
            dialog.dismiss();
        }

        dialog = new BaseDialog.Builder(activity, "aw_dialog_set_account_alias", AccountAliasDialog.class.getName())
            .setWidth(320)
            .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)
            .addClickListener(ResourceUtil.getId(activity, "tv_alter"), this::submitAlias)
            .build();
        dialog.show();
        TextView tvAccount = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (null != userInfo) {
            // The label reads the localized string, a full-width colon, then show_account. With no
            // stored user, the layout's own text stays.
            tvAccount.setText(ResourceUtil.getString("aw_current_account") + "：" + userInfo.show_account);
        }
        // submitAlias reads this field, and it is set only here. Each call to showAliasDialog
        // points it at the new dialog's input.
        aliasInput = dialog.findViewById(ResourceUtil.getId(activity, "et_account_alias"));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void submitAlias(View view) {
        String alias = aliasInput.getText().toString();
        // An alias that checkAccountAlias rejects is dropped: no request is sent and no progress
        // dialog appears.
        if (Kits.checkAccountAlias(alias)) {
            AliasCallback aliasCallback = new AliasCallback(this, alias);
            HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
            map.put("alias", alias);
            map.put("token", SPUtils.getToken());
            // The progress dialog opens before the request is subscribed.
            ProgressDialogUtil.getInstance().show();
            // The request is subscribed on RxSchedulers.io(), and its result is observed on
            // RxSchedulers.mainThread(), where aliasCallback receives it.
            ApiClient.getInstance().setAlias(map)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(aliasCallback);
        }
    }

    public final void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
