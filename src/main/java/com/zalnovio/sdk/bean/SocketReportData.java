package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.SPUtils;

/**
 * The body of the login frame: who is logged in on this connection.
 */
public class SocketReportData {
    public String app_id = Constants.APP_ID;
    public String channel_id = Constants.CHANNEL_ID;
    public String account;
    public String token;

    public SocketReportData() {
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        if (user != null) {
            account = user.account;
            token = user.token;
        }
    }
}
