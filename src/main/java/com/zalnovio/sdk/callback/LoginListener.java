package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * Tells the game about login, logout and binding.
 */
public interface LoginListener {
    void onLoginSuccess(LoginResultBean.DataBean data);

    void onLoginFail(String msg);

    void onLogout(int type);

    void onBindResult(LoginResultBean.DataBean data);
}
