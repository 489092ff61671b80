/*
 * Exposes account, contact and event actions to JavaScript in a WebView through
 * @JavascriptInterface methods. Actions that open dialogs, other apps or system screens are posted
 * through MainLooper, because Android calls these methods on a WebView thread rather than the UI
 * thread. The posted private helpers use the activity field, which is set only by the one-argument
 * constructor or by a later assignment. Methods that only change stored data, such as saved
 * events, bind flags and the stored password, run directly on the calling thread and write through
 * SPUtils.
 */
package analytics;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import admob.AwinSdkHelper;
import app.account.api.SdkBridge;
import app.account.dialog.AccountAliasDialog;
import app.account.dialog.AccountInfoDialog;
import app.account.dialog.AlterPasswordDialog;
import app.account.dialog.SwitchAccountDialog;

public class JsBridge {

    /**
     * Context used by the phone, browser, email and app-launch helpers; it stays null when the
     * no-argument constructor is used and nothing assigns it later.
     */
    public Activity activity;

    public JsBridge() {

    }

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void startTel(String phoneNumber) {
        LogTool.d("aw_h5js", phoneNumber);
        // Posted so the dialer is started later on the main thread rather than on the bridge
        // thread.
        MainLooper.getInstance().post(() -> dialTel(phoneNumber));
    }

    /**
     * 跳转浏览器
     */
    @JavascriptInterface
    public void openBrowser(String location) {
        LogTool.d("aw_h5js", location);
        MainLooper.getInstance().post(() -> openUrl(location));
    }

    /**
     * 保存前端上报的事件数据
     */
    @JavascriptInterface
    public void reportEvent(String eventJson) {
        LogTool.d("aw_h5js", eventJson);
        EventData.EventsBean eventsBean = null;
        try {
            // Malformed JSON is logged and treated like a null result, so the method returns
            // without saving anything.
            eventsBean = FastJsonUtils.toObj(eventJson, EventData.EventsBean.class);
        } catch (Exception e) {
            LogTool.e(e);
        }
        if (eventsBean == null) {
            LogTool.e("eventsBean is null!");
            return;
        }
        // Only stored through SPUtils; nothing is reported to a service from here.
        SPUtils.saveEventData(eventsBean);
    }

    @JavascriptInterface
    public void sendEmail(String email) {
        LogTool.d("aw_h5js", email);
        MainLooper.getInstance().post(() -> startEmail(email));
    }

    /**
     * 打开 FB 社群页面
     */
    @JavascriptInterface
    public void openFacebookService() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(AwinSdkHelper::openFacebookPage);
    }

    @JavascriptInterface
    public void showFloatBall() {
        LogTool.d("aw_h5js");
        // The static isClose flag is updated before the ball is shown or hidden, so it always
        // matches the page's most recent show or close call.
        FloatBallHelper.isClose = false;
        FloatBallHelper.get().showFloatBall();
    }

    @JavascriptInterface
    public void closeFloatBall() {
        LogTool.d("aw_h5js");
        FloatBallHelper.isClose = true;
        FloatBallHelper.get().hideFloatBall();
    }

    @JavascriptInterface
    public void changePassword() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            // Checked on the main thread when the posted task runs, so a login that began after
            // the page's call still prevents the dialog.
            if (LoginSession.isLoggingIn()) {
                return;
            }
            new AlterPasswordDialog().showPasswordDialog();
        });
    }

    @JavascriptInterface
    public void changeLogin() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            if (LoginSession.isLoggingIn()) {
                return;
            }
            SwitchAccountDialog.postDefaultSwitchDialog();
        });
    }

    @JavascriptInterface
    public void bindPlatform(int platformType) {
        LogTool.d("aw_h5js", platformType + "");
        // platformType is passed on unchanged; SdkBridge.postIntEvent decides what it means.
        SdkBridge.postIntEvent(platformType);
    }

    @JavascriptInterface
    public void unbindPlatform(int platformType){
        LogTool.d("aw_h5js", platformType + "");
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            // Only 1 and 2 clear a bind flag; any other value saves the user info back unchanged.
            // Nothing happens when no user is stored.
            if (platformType == 1) {
                userInfo.is_bind_facebook = 0;
            } else if (platformType == 2) {
                userInfo.is_bind_google = 0;
            }
            SPUtils.saveUserInfo(userInfo);
        }
    }

    @JavascriptInterface
    public void startApplication(String platId, String schemeJson) {
        LogTool.d("aw_h5js", schemeJson);
        MainLooper.getInstance().post(() -> launchApp(platId, schemeJson));
    }

    @JavascriptInterface
    public void loginFailure() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> {
            ToastUtil.toast(ResourceUtil.getString("aw_login_lose"));
            // Shows the session-lost message and then logs out, both on the main thread.
            LoginSession.logout();
        });
    }

    @JavascriptInterface
    public void setAccountAlias() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> new AccountAliasDialog().showAliasDialog());
    }

    /**
     * 前端传递同步密码到app端
     */
    @JavascriptInterface
    public void syncPassWord(String password) {
        LogTool.d("aw_h5js");
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            // Only the stored copy is updated; if no user info is stored, the password is dropped.
            userInfo.pwd = password;
            SPUtils.saveUserInfo(userInfo);
        }
    }

    /**
     * 弹系统提示框
     */
    @JavascriptInterface
    public void toast(String message) {
        LogTool.d("aw_h5js", message);
        ToastUtil.toast(message);
    }

    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void showHintMsg() {
        LogTool.d("aw_h5js");
        MainLooper.getInstance().post(() -> new AccountInfoDialog().showInfoDialog());
    }

    @JavascriptInterface
    public void callBackFloatUrl(String floatUrl) {
        // Only logs the URL; nothing is stored or acted on.
        LogTool.d("aw_h5js", floatUrl);
    }

    /**
     * These private helpers run inside the posted tasks and pass the stored activity to Kits.App.
     */
    private void dialTel(String phoneNumber) {
        Kits.App.startSystemTel(activity, phoneNumber);
    }

    private void openUrl(String location) {
        Kits.App.openBrowser(activity, location);
    }


    private void startEmail(String email) {
        Kits.App.startSystemEmail(activity, email);
    }

    private void launchApp(String platId, String schemeJson) {
        Kits.App.startApplication(activity, platId, schemeJson);
    }
}
