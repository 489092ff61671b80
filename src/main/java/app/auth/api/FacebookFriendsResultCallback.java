/*
 * Turns the server's friend-list data into JSON with FastJsonUtils and passes the string to the
 * game's FacebookFriendsCallback. On an error, the error goes to handleError and its message goes
 * to onFail.
 */
package app.auth.api;

import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;

/**
 * Hands the game the user's Facebook friends from the server (as JSON), or the error's text.
 */
public class FacebookFriendsResultCallback extends ApiErrorHandler<SocketToHttpBackBean> {
    private final FacebookFriendsCallback callback;

    public FacebookFriendsResultCallback(FacebookFriendsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(SocketToHttpBackBean response) {
        super.onSuccess(response);
        // With a null callback, the answer is still handled but nothing is passed on.
        if (callback != null) {
            callback.onSuccess(FastJsonUtils.toJson(response.data));
        }
    }

    @Override
    public void onError(ApiError error) {
        // The base onError is not called. handleError gets false here, where InviteShareCallback
        // and PayResultCallback pass true.
        handleError(error, false);
        if (callback != null) {
            callback.onFail(error.getMessage());
        }
    }
}
