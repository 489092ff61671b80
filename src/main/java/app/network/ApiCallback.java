package app.network;

import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.dialog.BaseResponse;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an API call: a response with the success code reaches onSuccess; a response with
 * another code, and any exception, reach onError(ApiError).
 */
public abstract class ApiCallback<T> implements Observer<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(ApiError error);

    /**
     * Closes the progress dialog and, when show is set, toasts the error's text.
     */
    public void handleError(ApiError error, boolean show) {
        ProgressDialogUtil.getInstance().close();
        if (show && error != null && !Kits.Empty.check(error.getMessage())) {
            ToastUtil.toast(error.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response instanceof BaseResponse) {
            BaseResponse resp = (BaseResponse) response;
            if (resp.code != RxSchedulers.SUCCESS_CODE) {
                onError(new ApiError(resp.code, resp.msg));
                return;
            }
        }
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        onError(RxSchedulers.toApiError(e));
    }

    @Override
    public void onComplete() {
    }
}
