/*
 * Static helpers for the ad and account layer. They cover an emulator check from system properties
 * and /proc/cpuinfo, request counting and error routing in the RxJava style, Google Play in-app
 * review, Facebook login, page and deferred-link handling, a banner revenue hook and AppsFlyer
 * event logging. All state lives in public static fields, so call order matters.
 * requestInAppReview must succeed before launchInAppReview has a ReviewInfo. facebookLogin sets
 * the loginType that handleFacebookToken branches on. bannerAdView must be assigned before
 * setPaidEventListener.
 */
package admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.callback.ReviewListener;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.snail.antifake.jni.PropertiesGet;

import analytics.AnalyticsReporter;
import app.account.api.SdkBridge;
import app.tracking.AfEventReporter;
import social.share.FacebookLoginCallback;
import social.share.LoginTokenRunnable;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

public class AwinSdkHelper {
    public static boolean afDisabled = false;
    /**
     * When true, trackAppsFlyerEvent drops every event after logging.
     */
    public static boolean afInitFailed = false;
    /**
     * Stays null until the first facebookLogin that passes its install and enabled checks creates
     * it.
     */
    public static CallbackManager facebookCallbackManager;

    /**
     * Runs four checks in order, and each one runs only if the earlier ones found nothing. They
     * are the qemu kernel flag, model, manufacturer or device strings, an x86 CPU ABI, and Intel
     * or AMD text in /proc/cpuinfo.
     */
    public static boolean isEmulator(Context context) {
        boolean returnValue = "1".equals(PropertiesGet.native_get("ro.kernel.qemu"));
        if (!returnValue) {
            // True if the model contains "sdk", the manufacturer contains "unknown" or the device
            // contains "generic", compared in lower case; empty properties never match.
            returnValue = !TextUtils.isEmpty(PropertiesGet.native_get("ro.product.model")) && PropertiesGet.native_get("ro.product.model").toLowerCase().contains("sdk") || !TextUtils.isEmpty(PropertiesGet.native_get("ro.product.manufacturer")) && PropertiesGet.native_get("ro.product.manufacturer").toLowerCase().contains("unknown") || !TextUtils.isEmpty(PropertiesGet.native_get("ro.product.device")) && PropertiesGet.native_get("ro.product.device").toLowerCase().contains("generic");
        }
        if (!returnValue) {
            String cpuAbi = PropertiesGet.native_get("ro.product.cpu.abi");
            returnValue = !TextUtils.isEmpty(cpuAbi) && cpuAbi.contains("x86");
        }
        if (!returnValue) {
            // 读取 /proc/cpuinfo，含 Intel/AMD 处理器信息视为模拟器
            String[] commands = new String[]{"cat /proc/cpuinfo"};
            Process process = null;
            DataOutputStream os = null;
            BufferedReader reader = null;
            BufferedReader errorReader = null;
            StringBuilder resultMsg = null;
            StringBuilder errorMsg = null;

            try {
                // The command is piped into an interactive shell rather than passed to exec, so
                // "exit" must follow it or waitFor would not return.
                process = Runtime.getRuntime().exec("sh");
                os = new DataOutputStream(process.getOutputStream());
                int commandCount = commands.length;

                for (int index = 0; index < commandCount; ++index) {
                    String command = commands[index];
                    if (command != null) {
                        os.write(command.getBytes());
                        os.writeBytes("\n");
                        os.flush();
                    }
                }

                os.writeBytes("exit\n");
                os.flush();
                // Output is read only after the shell exits; stderr is collected but never used in
                // the decision.
                process.waitFor();
                resultMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                String msg;
                while ((msg = reader.readLine()) != null) {
                    // Lines are joined with no separator, which is enough for the substring test
                    // below.
                    resultMsg.append(msg);
                }

                while ((msg = errorReader.readLine()) != null) {
                    errorMsg.append(msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }

                    if (reader != null) {
                        reader.close();
                    }

                    if (errorReader != null) {
                        errorReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (process != null) {
                    process.destroy();
                }

            }

            // If any step threw before the builder was created, result is null and this check
            // reports no emulator.
            String result = resultMsg != null ? resultMsg.toString() : null;
            if (!TextUtils.isEmpty(result) && (result.toLowerCase().contains("intel") || result.toLowerCase().contains("amd"))) {
                returnValue = true;
            }
        }

        return returnValue;
    }

    /**
     * Rethrows only VM errors, ThreadDeath and linkage errors; every other throwable returns
     * normally so the caller can handle it.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError)t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath)t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError)t;
        }
    }

    /**
     * Subtracts ex from the outstanding request count and returns the new value, retrying the
     * compare-and-set on contention. Example: 10 requested, ex 4 gives 6. Long.MAX_VALUE means
     * unbounded and is never reduced.
     */
    public static long reduceRequested(AtomicLong requested, long ex) {
        while(true) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            long update = current - ex;
            // Producing more than was requested, such as 3 requested and 5 produced, is reported
            // as an error and clamps the count to 0 instead of storing -2.
            if (update < 0L) {
                reportUncaught(new IllegalStateException("More produced than requested: " + update));
                update = 0L;
            }

            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    /**
     * Never throws to the caller: the error is printed and handed to the current thread's uncaught
     * handler. null becomes a NullPointerException, and types outside the listed set are wrapped
     * in UndeliverableException first.
     */
    public static void reportUncaught(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(e instanceof OnErrorNotImplementedException || e instanceof MissingBackpressureException || e instanceof IllegalStateException || e instanceof NullPointerException) && !(e instanceof IllegalArgumentException) && !(e instanceof CompositeException)) {
            e = new UndeliverableException(e);
        }

        e.printStackTrace();
        Thread current = Thread.currentThread();
        // The handler is invoked directly on the calling thread, so the thread keeps running
        // unless that handler ends it.
        current.getUncaughtExceptionHandler().uncaughtException(current, e);
    }

    /**
     * Smallest power of two at or above n; shift binds looser than subtraction. Example: n=5 gives
     * numberOfLeadingZeros(4)=29, then 1<<3 = 8, and n=8 also gives 8.
     */
    public static int roundUpPowerOfTwo(int n) {
        return 1 << 32 - Integer.numberOfLeadingZeros(n - 1);
    }

    /**
     * Identity hook that returns the source unchanged.
     */
    public static <T> Observable<T> onAssembly(Observable<T> source) {
        return source;
    }

    /**
     * A null Scheduler becomes a NullPointerException with the given message. Any throwable,
     * including that one, goes through ExceptionHelper.wrapOrThrow, and its result is thrown.
     */
    public static Scheduler invokeSchedulerCallable(Callable<Scheduler> callable) {
        try {
            return ObjectHelper.requireNonNull(callable.call(), "Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Adds n to the request count and returns the value before the add. Example: 5 plus 3 stores 8
     * and returns 5.
     */
    public static long addRequested(AtomicLong requested, long n) {
        while(true) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }

            long update = current + n;
            // A sum that overflows past Long.MAX_VALUE turns negative and is stored as
            // Long.MAX_VALUE, the unbounded marker.
            if (update < 0L) {
                update = Long.MAX_VALUE;
            }

            if (requested.compareAndSet(current, update)) {
                return current;
            }
        }
    }

    /**
     * Replaces the static reviewManager and fetches a ReviewInfo asynchronously. reviewInfo is set
     * only on success, after which the listener's onInitSuccess fires.
     */
    public static void requestInAppReview() {
        reviewManager = ReviewManagerFactory.create(AwInSDK.mActivity);
        Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();
        // The listener is captured now, so one assigned after this call is not told about this
        // request.
        ReviewListener listener = AwInSDK.reviewListener;
        reviewInfoTask.addOnCompleteListener((task) -> {
            if (task.isSuccessful()) {
                AwinSdkHelper.reviewInfo = task.getResult();
                LogTool.e("get ReviewInfo success");
                if (listener != null) {
                    listener.onInitSuccess();
                }
            } else {
                // The failure exception is cast to ReviewException to read its error code.
                int errorCode = ((ReviewException)task.getException()).getErrorCode();
                LogTool.e("get ReviewInfo fail errorCode：" + errorCode);
            }
        });
    }


    /**
     * Set once under the class lock, and also the gate for facebookLogout.
     */
    public static boolean facebookCallbackRegistered = false;

    /**
     * Stops with a toast if the Facebook app is not installed, and returns silently while
     * facebookLoginEnabled is false. type is kept in loginType for handleFacebookToken.
     */
    public static void facebookLogin(Activity activity, int type) {
        if (!Kits.Package.isApplicationInstall(activity, "com.facebook.katana") ) {
            ToastUtil.toast("Facebook not installed");
            return;
        }


        if (!facebookLoginEnabled) {
            return;
        }

        loginType = type;
        // The lock makes sure only one CallbackManager is created and registered, even with
        // concurrent calls.
        synchronized (AwinSdkHelper.class) {
            if (!facebookCallbackRegistered) {
                facebookCallbackRegistered = true;
                facebookCallbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginCallback());
            }
        }
        if (!facebookCallbackRegistered) {
            return;
        }
        // Logs out before reading the current token, so the token check below sees the state after
        // logout.
        facebookLogout();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        List<String> permissions = new ArrayList<>();
        boolean hasLogin = accessToken != null && !accessToken.isExpired();
        if (hasLogin) {
            handleFacebookToken(accessToken);
            return;
        }
        // An empty configured permission list falls back to the local list. The reference
        // comparison below detects that case and adds "public_profile" as its only permission.
        List<String> realPermission = Kits.Empty.check(Constants.FACEBOOK_PERMISSION) ? permissions : Constants.FACEBOOK_PERMISSION;
        if (permissions == realPermission) {
            permissions.add("public_profile");
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, realPermission);
    }

    public static void facebookLogout() {
        if (!facebookCallbackRegistered) {
            return;
        }
        LoginManager.getInstance().logOut();
    }

    /**
     * An empty token logs out and does nothing more. Otherwise loginType picks the account action,
     * and values outside 1 to 4, including the initial 0, do a channel login.
     */
    public static void handleFacebookToken(AccessToken token) {
        LogTool.d("Facebook登录成功: " + token.getUserId());
        String accessToken = token.getToken();
        if (Kits.Empty.check(accessToken)) {
            facebookLogout();
            return;
        }

        switch (loginType) {
            case 1:
                // 绑定账号
                SdkBridge.bindAccount(accessToken, "", "LOGIN_FACEBOOK");
                break;
            case 2:
                // 解绑账号
                SdkBridge.unbindAccount(1, accessToken, "");
                break;
            case 3:
                // 保存游戏进度
                SdkBridge.saveGameProgress(accessToken, "", "LOGIN_FACEBOOK");
                break;
            case 4:
                // Type 4 defers the token to the UI thread after 500 ms instead of calling the
                // bridge directly.
                MainLooper.runOnUiThread(new LoginTokenRunnable(accessToken), 500L);
                break;
            default:
                SdkBridge.channelLogin("LOGIN_FACEBOOK", accessToken);
                break;
        }
    }

    /**
     * Does nothing until requestInAppReview has created reviewManager. reviewInfo is passed as it
     * stands, so it is set only if that request has succeeded.
     */
    public static void launchInAppReview() {
        if (reviewManager != null) {
            ReviewListener listener = AwInSDK.reviewListener;
            Task<Void> flow = reviewManager.launchReviewFlow(AwInSDK.mActivity, reviewInfo);
            flow.addOnCompleteListener((task) -> {
                LogTool.e("应用内评价流程结束");
                if (listener != null) {
                    listener.OnComplete();
                }

            });
        }

    }

    /**
     * Gate checked by facebookLogin; while false, login requests return without effect.
     */
    public static boolean facebookLoginEnabled = false;
    public static ReviewManager reviewManager;
    public static ReviewInfo reviewInfo;


    /**
     * Skips all Facebook setup when the app's meta-data has no application id. Otherwise it
     * initialises the SDK, then fetches deferred app-link data once.
     */
    public static void initFacebook() {
        boolean fbDisabled = Kits.Empty.check(Kits.Package.getAppMetaData("com.facebook.sdk.ApplicationId"));
        if (fbDisabled) {
            LogTool.e("fbId is Null , not init");
            return;
        }
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        AppLinkData.fetchDeferredAppLinkData(AwInSDK.mApplication, appLinkData -> {
            if (null != appLinkData) {
                Uri targetUrl = appLinkData.getTargetUri();
                if (targetUrl != null) {
                    // Only the "awattrparam" query parameter of the deferred link's target URI is
                    // stored; links without it are ignored.
                    String attrParam = targetUrl.getQueryParameter("awattrparam");
                    if (attrParam != null) {
                        SPUtils.setDeepAttr(attrParam);
                        LogTool.d("deep link getQueryParameter : " + attrParam);
                    }
                }
            }
        });
    }

    public static void openFacebookPage() {
        if (AwInSDK.mActivity == null) {
            LogTool.e("Activity is null");
            return;
        }

        SdkConfigBean.DataBean.KefuBean kefuBean = Constants.KEFU_BEAN;
        if (kefuBean == null) {
            LogTool.e("kefuBean information is null");
            return;
        }
        if (Kits.Empty.check(kefuBean.fb)) {
            LogTool.e("facebook service url is empty");
            return;
        }
        if (!Kits.Package.isApplicationInstall(AwInSDK.mActivity, "com.facebook.katana")) {
            // 未安装Facebook，用浏览器打开
            Kits.App.openBrowser(AwInSDK.mActivity, kefuBean.fb);
        } else {
            // 已安装Facebook
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("fb://facewebmodal/f?href=" + kefuBean.fb));
            // NEW_TASK lets the view intent start from whatever context the stored activity holds.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AwInSDK.mActivity.startActivity(intent);
        }
    }


    /**
     * 1 bind, 2 unbind, 3 save progress, 4 delayed token runnable, anything else channel login;
     * read by handleFacebookToken.
     */
    public static int loginType = 0;
    public static AdView bannerAdView = null;
    public static String adUnitId = null;
    public static String bannerPlacement = null;

    /**
     * bannerAdView must be non-null when this is called. The response info is read when each paid
     * event arrives, not when the listener is set.
     */
    public static void setPaidEventListener() {
        bannerAdView.setOnPaidEventListener((adValue) -> {
            AnalyticsReporter.reportAdmobRevenue(bannerAdView.getResponseInfo().getLoadedAdapterResponseInfo(), adValue);
        });
    }

    public static void notifyBannerLoadFailed(String msg) {
        LogTool.d("callLoadBannerFailed=" + msg);
        if (AwInSDK.bannerAdListener != null) {
            AwInSDK.bannerAdListener.onBannerLoadFailed(msg);
        }
    }

    /**
     * Adds the user account (if any), the event time in seconds, device id, app and SDK versions
     * and the channel to the caller's map. The map must be mutable, and the same enriched map goes
     * to AfEventReporter.
     */
    public static void trackAppsFlyerEvent(String eventName, Map<String, Object> parameters) {
        if (AwinSdkHelper.afInitFailed) {
            LogTool.d("上报失败，AF未启用");
            return;
        }

        if (SPUtils.getUserInfo() != null) {
            parameters.put("af_customer_user_id", SPUtils.getUserInfo().account);
        }
        parameters.put("event_time", System.currentTimeMillis() / 1000);
        parameters.put("device_id", Constants.OAID);
        parameters.put("app_ver", Kits.Package.getVersionName());
        parameters.put("sdk_ver", "2.0.6.3");
        parameters.put("channel_id", Constants.CHANNEL_ID);
        // Uses the application context of AwInSDK.mActivity, so an activity must be set before
        // events are tracked.
        AppsFlyerLib.getInstance().logEvent(AwInSDK.mActivity.getApplicationContext(), eventName, parameters, new AfEventReporter(parameters, eventName));
    }
}
