/*
 * Second step of account deletion: a confirm dialog whose delete button sends the log-off request.
 * showDeleteConfirmDialog records a session event, shows the dialog, blocks the back key and hands
 * the delete button to SendVerifyCodeUtil. deleteAccount builds the signed request and passes the
 * response to DeleteAccountCallback.
 */
package app.account.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import java.util.HashMap;
import java.util.Map;

import app.account.api.SdkBridge;
import app.auth.api.ApiClient;
import app.auth.api.DeleteAccountCallback;
import app.network.RxSchedulers;
import app.ui.dialog.BaseDialog;

public class DeleteAccountConfirmDialog {


    public BaseDialog dialog;
    public SendVerifyCodeUtil codeUtil;

    private void onBackClick(View view) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public void showDeleteConfirmDialog() {

        Activity activity = AwInSDK.mActivity;
        if (null != dialog) {
            dialog.dismiss();
        }


        // Width is 340 in landscape and 320 otherwise.
        int width = Constants.IS_LANDSCAPE ? 340 : 320;

        SdkBridge.saveSessionEvent("app_delete_account_2rd");

        dialog = new BaseDialog.Builder(activity, "aw_delete_account_confirm_dialog", DeleteAccountConfirmDialog.class.getName())
            .setWidth(width)
            .addClickListener(ResourceUtil.getId(activity, "tv_back"), this::onBackClick)
            .addClickListener(ResourceUtil.getId(activity, "tv_delete"), DeleteAccountConfirmDialog::deleteAccount)
            .build();
        dialog.show();
        // Back is consumed, so only tv_back or tv_delete acts on this dialog.
        dialog.setOnKeyListener((v1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        TextView deleteView = dialog.findViewById(ResourceUtil.getId(activity, "tv_delete"));
        // SendVerifyCodeUtil drives the delete button's text. It is given the label followed by an
        // opening parenthesis, the bare label and 11.
        codeUtil = new SendVerifyCodeUtil(deleteView);
        codeUtil.send(ResourceUtil.getString("aw_delete_next") + "(", ResourceUtil.getString("aw_delete_next"), 11);

    }

    /**
     * Static, so it uses no instance state and does not dismiss the dialog itself.
     */
    public static void deleteAccount(View view) {
        SdkBridge.saveSessionEvent("app_delete_account_2rd_success");
        HashMap<String, Object> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("token", SPUtils.getToken());

        // The signature is the MD5 of the key-sorted parameter string followed by
        // Constants.APP_KEY. sign is added only afterwards, so it is not part of the signed text.
        Map<String, Object> sortMap = Kits.sortMapByKey(paramsMap);
        String sign = MD5Util.md5Encode(HttpUtil.getParamStr(sortMap) + Constants.APP_KEY);
        paramsMap.put("sign", sign);
        ProgressDialogUtil.getInstance().show();

        ApiClient.getInstance().accountLogOff(paramsMap)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(new DeleteAccountCallback());


    }

}
