package app.account.dialog;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;

import app.ui.dialog.ApiErrorHandler;

/**
 * The bind list arrived: open the bind dialog with it.
 */
public class BindAccountAction extends ApiErrorHandler<BindListBean> {

    @Override
    public void onSuccess(BindListBean response) {
        super.onSuccess(response);
        new BindAccountDialog().showBindDialog(AwInSDK.mActivity, response.data);
    }
}
