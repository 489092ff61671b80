/*
 * Base API callback that closes the shared progress dialog on every result. On errors it may toast
 * a message, and it reacts to a 401 by re-running visitor login or by logging out.
 */
package app.ui.dialog;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.account.api.SdkBridge;
import analytics.LoginSession;
import app.network.ApiCallback;
import app.network.ApiError;

/**
 * 接口数据处理
 *
 * @param <T>
 */
public class ApiErrorHandler<T extends BaseResponse> extends ApiCallback<T> {

    @Override
    public void onError(ApiError error) {
        handleError(error, true);
    }

    /**
     * show only decides whether a toast is shown. Closing the progress dialog and handling 401
     * always run.
     */
    public void handleError(ApiError error, boolean show) {

        ProgressDialogUtil.getInstance().close();

        if (error != null) {

            final String actual = error.getMessage();

            if (show) {
                final String generic = ResourceUtil.getString("aw_net_fail_hint");

                // Code 1 always gets the generic network hint. Otherwise a non-empty message is
                // shown as is, except that one containing "failed to connect to" is replaced by
                // the generic hint, and an empty message shows no toast.
                if (error.code == 1) {
                    ToastUtil.toast(generic);
                } else if (!Kits.Empty.check(actual)) {
                    ToastUtil.toast(actual.contains("failed to connect to") ? generic : actual);
                }
            }
            // 登录状态异常
            if (error.code == 401) {
                // When Constants.IS_TD is set, a 401 changes no login state.
                if (Constants.IS_TD) {
                    return;
                }
                if (LoginSession.visitorLogin) {
                    SdkBridge.showProgress("LOGIN_VISITOR");
                } else {
                    LoginSession.logout();
                }
                return;
            }

        }
    }

    @Override
    public void onSuccess(final T response) {
        ProgressDialogUtil.getInstance().close();
    }


}
