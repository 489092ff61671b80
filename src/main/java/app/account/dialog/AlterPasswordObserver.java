/*
 * On a successful password change, shows the server's message if it has one and closes the
 * AlterPasswordDialog this observer was built with.
 */
package app.account.dialog;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * Answer of alterPW: shows the server's message and closes the password dialog.
 */
public class AlterPasswordObserver extends ApiErrorHandler<BaseResponse> {
    public final AlterPasswordDialog alterDialog;

    public AlterPasswordObserver(AlterPasswordDialog alterDialog) {
        this.alterDialog = alterDialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A null response or an empty msg skips the toast, but the dialog still closes.
        if (response != null && !Kits.Empty.check(response.msg)) {
            ToastUtil.toast(response.msg);
        }
        alterDialog.dismissDialog();
    }
}
