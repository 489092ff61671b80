/*
 * Fetches the SDK's remote configuration at startup and pushes it into global static state and
 * third-party SDKs. loadSdkConfig makes sure a device identifier exists, signs the base request
 * parameters, lazily builds the shared API service, and requests the config on an IO thread with
 * results delivered on the main thread. After a successful response, or after a failure when a
 * config is cached, applyConfig copies the config into constants, endpoint URLs and flags, then
 * starts billing, analytics, attribution, ads and UI helpers. The volatile flags below are written
 * by applyConfig, and retryCount is shared across calls to cap automatic retries.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.account.api.SdkBridge;
import app.account.dialog.PrivacyAgreementDialog;
import app.account.dialog.RetryConfigDialog;
import app.auth.api.ApiClient;
import app.auth.api.ReportManager;
import app.billing.GoogleBindManager;
import app.billing.BillingQueryHelper;
import app.billing.GooglePayHelper;
import app.billing.FirebaseTracker;
import app.tracking.DeepLinkHandler;
import tracking.ConversionListener;
import admob.AdMobManager;
import admob.AwinSdkHelper;
import ads.bridge.MaxAdManager;
import msg.RollMsgManager;
import app.network.ApiCallback;
import app.network.ApiError;
import app.network.RxSchedulers;

import cn.thinkingdata.analytics.TDAnalytics;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.floatball.floatballview.RollMsgView;
import com.zalnovio.sdk.net.ApiService;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.UUID;

public class SdkInitializer {

    /**
     * Feature switches set by applyConfig from integer config fields: each is true only when its
     * field equals 1. They are volatile so other threads see the main-thread write.
     */
    public static volatile boolean roleReportEnabled;
    public static volatile boolean clientAdReportEnabled;
    public static volatile boolean admobEnabled;
    public static volatile boolean maxEnabled;
    public static volatile boolean crashLogEnabled;
    public static volatile boolean umpEnabled;
    /**
     * Counts automatic re-requests after a failure with no cached config. Any success response
     * resets it to 0, so a later failure again gets one silent retry.
     */
    public static volatile int retryCount;

    public static void scheduleRetry() {
        // Waits 2500 ms on the main looper, then requests again without a listener, so the result
        // only takes effect through applyConfig and its side effects.
        MainLooper.getInstance().postDelayed(() -> loadSdkConfig(false, null), 2500);
    }

    public static void loadSdkConfig(boolean retry, ApiCallback<SdkConfigBean> listener) {
        final Activity activity = AwInSDK.mActivity;
        // Returns silently, with no callback, when the SDK activity is gone, because the dialogs
        // and permission requests below need a live activity.
        if (ContextUtil.isDestroy(activity)) return;

        // fallback OAID if empty
        synchronized (DeviceIdHelper.class) {
            // Once a random ID has replaced an empty OAID, the flag sends every later call down
            // this path, reusing the ID kept in preferences so the device keeps one identifier
            // across launches. Locking the class keeps concurrent callers from creating two
            // different IDs.
            if (Kits.Empty.check(Constants.OAID) || Constants.OAID_IS_RANDOM_CREATE) {
                Constants.OAID_IS_RANDOM_CREATE = true;
                String savedId = SPUtils.getRandomId();
                if (Kits.Empty.check(savedId)) {
                    savedId = UUID.randomUUID().toString();
                    // Replaces the first eight characters of the UUID with a fixed eight-character
                    // prefix, so the length stays 36: the prefix plus the UUID's last 28
                    // characters.
                    if (savedId.length() > 8) {
                        savedId = "awsdksdk" + savedId.substring(8);
                    }
                }
                SPUtils.setRandomId(savedId);
                Constants.OAID = savedId;
                SdkBridge.notifyOaid();
                LogTool.e("设备码为空：随机生成：" + savedId);
            }
        }

        HashMap params = HttpUtil.getBaseParamsMap();
        // The MD5 is taken over the key-sorted parameter string followed by the app key, computed
        // before "sign" is put into the map, so the signature never covers itself.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));

        // lazily create the API service
        if (ApiClient.service == null) {
            // The outer null check avoids locking on every call, and the inner one stops two
            // threads that both saw null from building two services. ApiClient.baseUrl is read
            // only when the service is first built.
            synchronized (ApiClient.class) {
                if (ApiClient.service == null) {
                    ApiClient.service = RxSchedulers.getInstance().buildRetrofit(ApiClient.baseUrl, true).create(ApiService.class);
                }
            }
        }
        // The request runs on the IO scheduler and both callbacks run on the main thread, so the
        // toasts, dialogs and view creation inside them are on the UI thread.
        ApiClient.service.getSdkConfig(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ApiCallback<SdkConfigBean>() {
                    @Override
                    public void onSuccess(SdkConfigBean resp) {
                        // Closes any progress dialog and clears the retry counter even when the
                        // response carries no data.
                        ProgressDialogUtil.getInstance().close();
                        retryCount = 0;
                        SdkConfigBean.DataBean data = resp.data;
                        // Empty data is shown to the user as a failure, with a toast and the retry
                        // dialog. Neither the listener nor applyConfig runs, and the cache is left
                        // untouched.
                        if (data == null) {
                            ToastUtil.toast(ResourceUtil.getString("aw_game_config_empty_hint"));
                            RetryConfigDialog.show(ResourceUtil.getString("aw_game_config_empty_hint"));
                            return;
                        }
                        // The listener is called before applyConfig, so it cannot rely on values
                        // that applyConfig sets.
                        if (listener != null) listener.onSuccess(resp);
                        applyConfig(data);

                        // first start?
                        if (Constants.IS_SHOW_FIRST_START_DIALOG && SPUtils.getSdkConfig() == null) {
                            PrivacyAgreementDialog.show(activity, data);
                        } else {
                            SPUtils.saveSdkConfig(data);
                            PermissionsUtil.initPermission(activity);
                        }
                    }
                    @Override
                    public void onError(ApiError err) {
                        // The init listener hears about the failure first, even though a cached
                        // config may be applied afterwards, which triggers initSDKSuccess.
                        if (AwInSDK.awInitListener != null) {
                            AwInSDK.awInitListener.initSDKFailed(err.getMessage());
                        }
                        // Code 405 ends the process: a toast, then exit after 3000 ms, skipping
                        // the cache and any retries.
                        if (err.code == 405) {
                            ToastUtil.toast(err.getMessage(), 1);
                            MainLooper.getInstance().postDelayed(() -> System.exit(0), 3000);
                            return;
                        }
                        handleError(err, retry);
                        SdkConfigBean.DataBean cached = SPUtils.getSdkConfig();
                        // With no cache, code 4 with a non-empty message shows that message in the
                        // retry dialog. Otherwise the first failure (retryCount 0) bumps the count
                        // to 1 and retries at once. The second failure (retryCount 1) records a
                        // session event and shows the generic failure dialog.
                        if (cached == null) {
                            if (err.code == 4 && !Kits.Empty.check(err.getMessage())) {
                                RetryConfigDialog.show(err.getMessage());
                            } else if (retryCount > 0) {
                                SdkBridge.saveSessionEvent("app_get_setting_fail");
                                RetryConfigDialog.show(ResourceUtil.getString("aw_game_config_get_fail"));
                            } else {
                                retryCount++;
                                loadSdkConfig(false, null);
                            }
                        } else {
                            // With a cache, startup proceeds from the last saved config, and the
                            // stored copy is left unchanged.
                            applyConfig(cached);
                            PermissionsUtil.initPermission(activity);
                        }
                    }
                });
    }

    /**
     * Dereferences AwInSDK.mActivity without a null check and builds a view, so it needs a
     * non-null activity and the main thread.
     */
    public static void applyConfig(@NonNull SdkConfigBean.DataBean config) {
        SdkBridge.saveSessionEvent("app_init_success");
        // Overwrites the flag that loadSdkConfig's first-start check reads right after this call
        // returns.
        Constants.IS_SHOW_FIRST_START_DIALOG = (config.is_privacy_modal == 1);

        LoginSession.configReady = true;
        Constants.LOGIN_TYPE_LIST = config.login_type;
        Constants.PAY_TYPE_LIST.add("PAY_GOOGLE");
        GooglePayHelper.connectBilling(AwInSDK.mActivity);
        BillingQueryHelper.connectBilling(AwInSDK.mActivity);
        Constants.KEFU_BEAN = config.kefu;
        // The support dialog is enabled when kefu exists and at least one of fb, email or phone is
        // non-empty.
        Constants.IS_SHOW_SERVICE_DIALOG =
                Constants.KEFU_BEAN != null && (
                        !Kits.Empty.check(Constants.KEFU_BEAN.fb)
                                || !Kits.Empty.check(Constants.KEFU_BEAN.email)
                                || !Kits.Empty.check(Constants.KEFU_BEAN.phone)
                );

        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");

        // parse deep‐link parameters
        {
            Intent intent = AwInSDK.mActivity.getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // The awattrparam query parameter from the launching intent is persisted. When
                    // it is absent, the previously stored value stays.
                    String param = uri.getQueryParameter("awattrparam");
                    if (param != null) {
                        LogTool.d("Intent urlParameter = " + param);
                        SPUtils.setDeepAttr(param);
                    }
                }
            }
            SPUtils.getDeepAttr();  // account for side‐effects
        }

        // initSDKSuccess fires once the channel ID and deep-link attribute are set, but before
        // endpoints, analytics and ads are configured.
        if (AwInSDK.awInitListener != null) {
            AwInSDK.awInitListener.initSDKSuccess(Constants.CHANNEL_ID);
        }

        Constants.LINK_DATA_LIST = config.link;
        if (!Kits.Empty.check(Constants.LINK_DATA_LIST)) {
            // Only entries with both a non-empty key and a non-empty url count. Keys match
            // case-sensitively, and a later duplicate overwrites an earlier one.
            for (SdkConfigBean.DataBean.LinkBean item : Constants.LINK_DATA_LIST) {
                String key = item.key;
                if (Kits.Empty.check(key)) continue;
                String val = item.url;
                if (Kits.Empty.check(val)) continue;
                if (key.equals("Agreement")) {
                    Constants.AGREEMENT_URL = val;
                } else if (key.equals("Privacy")) {
                    Constants.PRIVACY_URL = val;
                }
            }
        }

        SdkConfigBean.DataBean.DomainBean domain = config.domain;
        // Without a domain block, the endpoint URLs keep their previous values.
        if (domain != null) {
            ApiClient.apiBaseUrl = domain.API_BASE_URL_PHP;
            ApiClient.payUrl = domain.PAY_URL;
            ApiClient.eventV3Url = domain.EVENT_URL_V3;
            ApiClient.reportUrl = domain.SDK_REPORT_URL;
        }
        // The install is reported once the servers are known, until the server has taken it.
        if (SPUtils.isNeedActiveReport()) ReportManager.reportActive();

        Constants.GAME_ALIAS = config.alias;
        SdkConfigBean.DataBean.DCBean dc = config.dc;
        // A present dc block overrides the top-level alias, even when dc.alias itself is null.
        if (dc != null) {
            Constants.GAME_ALIAS = dc.alias;
        }
        SdkConfigBean.DataBean.PayNoBean payNoBean = config.pay_no;
        if (payNoBean != null) {
            // String concatenation turns the value into a String before it is stored as the order
            // ID.
            GooglePayHelper.orderId = payNoBean.google + "";
        }

        // set up ThinkingData
        SdkConfigBean.DataBean.TDBean thinking = config.thinking;
        if (thinking != null) {
            SdkConfigBean.DataBean.TDBean.TDclient cli = thinking.shushu;
            String appId = cli.APPID;
            String svrUrl = cli.SERVER_URL;
            // ThinkingData is initialized at most once per process. Later calls only set disabled
            // back to false.
            if (!ThinkingDataReporter.initialized) {
                ThinkingDataReporter.initialized = true;
                ThinkingDataReporter.disabled = false;
                TDAnalytics.init(AwInSDK.mApplication, appId, svrUrl);
                TDAnalytics.enableLog(true);
                TDAnalytics.enableThirdPartySharing(261);
                TDAnalytics.getDistinctId();
                TDAnalytics.enableAutoTrack(51);
            }
            ThinkingDataReporter.disabled = false;
        }

        // AppsFlyer setup
        SdkConfigBean.DataBean.AFBean af = config.af;
        if (af != null) {
            // The invite template and deep-link handler are set whenever a template ID is given,
            // independently of the key-based initialization below.
            if (!Kits.Empty.check(af.share_template_id)) {
                String tmpl = af.share_template_id;
                AppsFlyerLib.getInstance().setAppInviteOneLink(tmpl);
                AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkHandler());
            }
            String afKey = af.android_key;
            // afDisabled is set true as soon as initialization begins, so AppsFlyer is started at
            // most once. A missing key sets afInitFailed instead.
            if (!AwinSdkHelper.afDisabled) {
                if (!Kits.Empty.check(afKey)) {
                    AwinSdkHelper.afDisabled = true;
                    // Set before init, so the customer user ID may be the random fallback ID
                    // generated in loadSdkConfig.
                    AppsFlyerLib.getInstance().setCustomerUserId(Constants.OAID);
                    AppsFlyerLib.getInstance().init(afKey,
                            new ConversionListener(), AwInSDK.mActivity);
                    LogTool.d("AppsFlyer uid：" + AppsFlyerLib.getInstance().getAppsFlyerUID(AwInSDK.mActivity));
                    AppsFlyerAdRevenue.initialize(
                            new AppsFlyerAdRevenue.Builder(AwInSDK.mActivity.getApplication()).build()
                    );
                    AppsFlyerLib.getInstance().setDebugLog(true);
                    AppsFlyerLib.getInstance().start(AwInSDK.mActivity);
                    // afInitFailed is checked straight after start, and the bootstrap event is
                    // sent only when it is not set.
                    if (AwinSdkHelper.afInitFailed) {
                        LogTool.d("启动、激活上报失败，AF未启用");
                    } else {
                        AwinSdkHelper.trackAppsFlyerEvent("bootstrap", new HashMap<>());
                    }
                } else {
                    AwinSdkHelper.afInitFailed = true;
                }
            }
        }

        // Adjust setup
        SdkConfigBean.DataBean.AdjustBean adj = config.adjust;
        if (adj != null) {
            // The event names are assigned before initAdjust gets the app token. eventNameMap is
            // taken from adj.dc even when the client block is missing.
            SdkConfigBean.DataBean.AdjustBean.ClientBean ac = adj.client;
            if (ac != null) {
                AdjustTracker.startEventName = ac.bootstrap;
                AdjustTracker.registerEventName = ac.reg;
                AdjustTracker.loginEventName = ac.login;
                AdjustTracker.revenueEventName = ac.charge_ok;
                AdjustTracker.purchaseEventName = ac.event_new_pay;
                AdjustTracker.adRewardEventName = ac.ad_reward;
                AdjustTracker.initAdjust(ac.apptoken);
            }
            AdjustTracker.eventNameMap = adj.dc;
        }

        // Google Login params
        SdkConfigBean.DataBean.LoginParamBean lp = config.login_param;
        if (lp != null) {
            GoogleBindManager.serverClientId = lp.googleServerClientId;
        }

        Constants.CONFIG_AD_IDS = config.channel_ad;
        SdkConfigBean.DataBean.AdBean ads = config.channel_ads;
        // Each ad network is configured only when its block is present. This method never sets
        // admobEnabled or maxEnabled back to false.
        if (ads != null) {
            SdkConfigBean.DataBean.AdBean.admobBean am = ads.admob;
            SdkConfigBean.DataBean.AdBean.maxBean mx = ads.max;
            if (am != null) {
                LogTool.d("admobBean--- !=null");
                admobEnabled = true;
                AdMobManager.rewardedAdIds = am.rewardedAd;
                AdMobManager.interstitialAdIds = am.interstitialAd;
                AdMobManager.bannerAdIds = am.bannerAd;
                AdMobManager.initialize();
            }
            if (mx != null) {
                maxEnabled = true;
                LogTool.d("maxBean--- !=null");
                MaxAdManager.rewardedAdUnitIds = mx.rewardedAd;
                MaxAdManager.interstitialAdUnitIds = mx.interstitialAd;
                MaxAdManager.bannerAdUnitIds = mx.bannerAd;
                MaxAdManager.initSdk();
            }
        }

        // Both flags are true only when their value equals 1. initFirebase is called whatever the
        // flag's value.
        FirebaseTracker.enabled = (config.is_firebase == 1);
        AnalyticsReporter.initFirebase();
        AwinSdkHelper.facebookLoginEnabled = (config.is_facebook == 1);
        if (AwinSdkHelper.facebookLoginEnabled) AwinSdkHelper.initFacebook();
        Constants.FACEBOOK_PERMISSION = config.fb_user_permission;

        LoginSession.jumpLogin = (config.jump_login == 1);
        roleReportEnabled = (config.is_role_report == 1);
        clientAdReportEnabled = (config.is_client_ad_report == 1);
        crashLogEnabled = (config.is_crash_log == 1);
        umpEnabled = (config.is_ump == 1);
        // Server config controls debug logging from this point on.
        LogTool.isDebug = (config.is_socket_log == 1);

        FloatBallHelper.get().init();
        RollMsgManager rollMsgManager = RollMsgManager.INSTANCE;
        Activity mActivity = AwInSDK.mActivity;
        // The rolling-message view is created only for a live activity; otherwise the previous
        // view, if any, is kept.
        if (!ContextUtil.isDestroy(mActivity)) {
            rollMsgManager.rollMsgView = new RollMsgView(mActivity);
        }

        // Scheduled report tasks start last and receive the whole config.
        ReportManager.startScheduledTasks(config);
    }
}
