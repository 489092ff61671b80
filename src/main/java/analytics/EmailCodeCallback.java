/*
 * Relays the result of an e-mail code request to the game. The base handler runs first, then the
 * callback held by AwInSDK is told of success or failure.
 */
package analytics;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.EmailVerifyCodeCallback;

import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

/**
 * The answer to the game's e-mail code request (AwInSDK.sendEmailVerifyCode), handed to its callback.
 */
public class EmailCodeCallback extends ApiErrorHandler<BaseResponse> {

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // The callback is read again on each answer, so whichever one is set at that moment hears
        // the result. With none set, the answer is dropped.
        EmailVerifyCodeCallback callback = AwInSDK.emailVerifyCodeCallback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        EmailVerifyCodeCallback callback = AwInSDK.emailVerifyCodeCallback;
        if (callback != null) {
            // Only the error's message text reaches the game.
            callback.onFail(error.getMessage());
        }
    }
}
