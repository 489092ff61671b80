/*
 * Forwards the server's answer to an invite to its InviteCallback: the data on success, the error
 * message on failure.
 */
package app.auth.api;

import com.zalnovio.sdk.bean.SocketToHttpBackBean;

import analytics.InviteCallback;
import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;

/**
 * The server's answer to a user invite, handed on to the invite's InviteCallback.
 */
public class InviteShareCallback extends ApiErrorHandler<SocketToHttpBackBean> {
    private final InviteCallback inviteCallback;

    public InviteShareCallback(InviteCallback inviteCallback) {
        this.inviteCallback = inviteCallback;
    }

    @Override
    public void onSuccess(SocketToHttpBackBean response) {
        super.onSuccess(response);
        // There is no null check, so a null inviteCallback throws here after the base handler has
        // run.
        inviteCallback.onSuccess(response.data);
    }

    @Override
    public void onError(ApiError error) {
        // handleError runs first, with true, and only then does the callback hear onFail.
        handleError(error, true);
        inviteCallback.onFail(error.getMessage());
    }
}
