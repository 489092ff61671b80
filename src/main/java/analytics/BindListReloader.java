package analytics;

import com.zalnovio.sdk.bean.LoginResultBean;

/**
 * The bind list that is open (SdkBridge.instance): a bind or unbind that succeeds calls it, so the list reloads.
 */
public interface BindListReloader {
    void reload(LoginResultBean.DataBean userInfo);
}
