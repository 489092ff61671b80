package app.account.dialog;

import com.zalnovio.sdk.bean.SdkConfigBean;

import app.network.ApiCallback;
import app.network.ApiError;

/**
 * A retried config load that succeeds closes the retry dialog; a failure opens a new one
 * (SdkInitializer), so nothing is done here.
 */
public class RetryConfigCallback extends ApiCallback<SdkConfigBean> {
    public final RetryConfigDialog retryDialog;

    public RetryConfigCallback(RetryConfigDialog retryDialog) {
        this.retryDialog = retryDialog;
    }

    @Override
    public void onSuccess(SdkConfigBean response) {
        if (retryDialog.dialog != null) {
            retryDialog.dialog.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
    }
}
