package analytics;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.LogTool;

import java.util.HashMap;

import app.account.api.SdkBridge;
import app.auth.api.ApiClient;
import app.floatball.FloatBallLifecycle;
import app.network.RxSchedulers;
import socket.SocketManager;

/**
 * Two jobs. Made with the logged-in user, it runs what follows a login: the long connection (login frame and
 * heartbeat) and the float ball. Made with an e-mail and its code, it logs in with them.
 */
public class LoginTask implements Runnable {
    public final LoginResultBean.DataBean dataBean;
    public final String account;
    public final String code;
    public final String loginType;

    public LoginTask(LoginResultBean.DataBean dataBean) {
        this(dataBean, null, null, null);
    }

    public LoginTask(String email, String code, String loginType, boolean flag) {
        this(null, email, code, loginType);
    }

    private LoginTask(LoginResultBean.DataBean dataBean, String account, String code, String loginType) {
        this.dataBean = dataBean;
        this.account = account;
        this.code = code;
        this.loginType = loginType;
    }

    /** Sends a login request; the answer goes to callback. */
    static void login(HashMap<String, Object> params, ChannelLoginCallback callback) {
        ApiClient.getInstance().channelLogin(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(callback);
    }

    @Override
    public void run() {
        if (dataBean == null) {
            login(SdkBridge.buildLoginParams(account, code, loginType), new ChannelLoginCallback(loginType));
            return;
        }
        if (!LoginSession.loggedIn) {
            LogTool.d("logged out before the session started");
            return;
        }
        FloatBallLifecycle.showFloatBall();
        new Thread(() -> {
            if (SocketManager.getInstance().connect()) {
                SdkBridge.sendLoginMessage();
                SdkBridge.sendHeartbeat();
            }
        }, "aw-socket-connect").start();
    }
}
