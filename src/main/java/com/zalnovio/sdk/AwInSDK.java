/*
 * Acts as the single public entry point a game calls for SDK setup, login and account flows,
 * payments, ads, analytics, sharing, server-stored game data and billing price queries. Most
 * methods either forward to the shared AwInSDKImpl delegate, post UI work onto the main looper, or
 * build a request map, sign it with MD5 and send it through ApiClient on Rx schedulers. Results
 * flow back through the public static volatile listener fields, which the game sets through the
 * setters and which other SDK classes read when a result arrives. Ad calls fan out to AdMob,
 * AppLovin MAX or both, depending on the flags in SdkInitializer. The host activity is expected to
 * forward its lifecycle, focus and activity-result events, and onDestroy tears down the socket,
 * the float ball and the MAX ad objects.
 */
package com.zalnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.thinkingdata.analytics.TDAnalytics;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketToHttpConfigBean;
import com.zalnovio.sdk.bean.SocketToHttpConfigBodyBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBodyBean;
import com.zalnovio.sdk.bean.SubsIndentStatusBean;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.AwAdListener;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.AwPrivacyListener;
import com.zalnovio.sdk.callback.BannerAdListener;
import com.zalnovio.sdk.callback.DeviceIdListener;
import com.zalnovio.sdk.callback.EmailVerifyCodeCallback;
import com.zalnovio.sdk.callback.ExchangeGamePropCallback;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.callback.GameConfigDataCallback;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.callback.GameUserDataCallback;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.callback.PayFinishListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.callback.RefreshTokenFailListener;
import com.zalnovio.sdk.callback.ReviewListener;
import com.zalnovio.sdk.callback.RewardedAdListener;
import com.zalnovio.sdk.callback.SaveGameConfigDataCallback;
import com.zalnovio.sdk.callback.SaveUserGameDataCallback;
import com.zalnovio.sdk.callback.SubsIndentListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.RemoteMessage;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.vk.api.sdk.VK;

import com.alibaba.fastjson.JSON;

import app.account.api.AwInSDKImpl;
import app.account.api.SdkBridge;

import app.account.dialog.AccountManageDialog;
import app.account.dialog.BindAccountAction;
import app.account.dialog.DeleteAccountTipDialog;
import app.account.dialog.EmailLoginAction;
import app.account.dialog.PhoneLoginDialog;
import app.account.dialog.PlatformUnbinder;
import app.account.dialog.RetryConfigDialog;
import app.account.dialog.SwitchAccountDialog;

import analytics.AnalyticsReporter;
import analytics.EmailCodeCallback;
import analytics.InviteCallback;
import analytics.LoginSession;
import admob.RewardedAdManager;
import analytics.SdkInitializer;
import analytics.ThinkingDataReporter;

import admob.AdDebuggerListener;
import admob.AdMobManager;
import admob.AwinSdkHelper;
import admob.AdMobBannerListener;

import ads.bridge.AppLovinBannerHolder;
import ads.bridge.AppLovinBannerListener;
import ads.bridge.AppLovinInterstitialHolder;
import ads.bridge.AppLovinRewardedHolder;
import ads.bridge.BannerRevenueListener;
import ads.bridge.MaxAdManager;

import app.ui.dialog.ApiErrorHandler;

import social.share.FacebookShareHelper;

import app.billing.BillingQueryHelper;
import app.billing.FirebaseTracker;
import app.billing.GoogleBindManager;
import app.billing.GooglePayHelper;
import app.billing.InAppPriceListener;
import app.billing.SubsBasePlanPriceListener;
import app.billing.SubsPriceListener;

import app.auth.api.ApiClient;
import app.auth.api.FacebookFriendsResultCallback;
import app.auth.api.InviteShareCallback;
import app.auth.api.PayResultCallback;
import app.auth.api.ReportManager;

import com.alibaba.fastjson.serializer.SerializeConfig;

import vk.VkBindManager;

import app.floatball.FloatBallLifecycle;

import app.network.ApiError;
import app.network.RxSchedulers;

import socket.SocketManager;

import route.SocketRouteTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kept by the shrinker so the game can reach the facade by name; every piece of state lives in
 * static fields, so the single INSTANCE carries no state of its own and simply gives callers an
 * object to call into.
 */
@Keep
public class AwInSDK {

    /**
     * Shared delegate created when the class loads; besides handling init, login and the float
     * ball, it holds the activity lifecycle callbacks that onDestroy unregisters.
     */
    private static final AwInSDKImpl IMPL = new AwInSDKImpl();
    /**
     * Eager singleton, built together with IMPL; the private constructor below stops any other
     * instance from being made.
     */
    private static final AwInSDK INSTANCE = new AwInSDK();
    private AwInSDK() {
    }
    public static AwInSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Activity that login, banner creation, Facebook sharing, the phone dialog and the service
     * link all use; nothing in this class assigns it, so it must be set before any of those calls
     * or they receive null.
     */
    public static Activity mActivity;
    /**
     * Read only by onDestroy, which uses it to unregister IMPL's lifecycle callbacks; when it is
     * null that step is skipped.
     */
    public static Application mApplication;
    public static ViewGroup parentLayout;

    /**
     * Listener fields are volatile so a value stored by the game on one thread is seen by SDK code
     * that reports results on another thread, such as Rx callbacks or the main looper.
     */
    public static volatile LoginListener loginListener;
    public static volatile MessageReceivedListener mMessageReceivedListener;
    public static volatile PayListener payListener;
    public static volatile PayFinishListener mPayFinishListener;
    public static volatile RefreshTokenFailListener refreshTokenFailListener;
    public static volatile AwInitListener awInitListener;
    public static volatile AdInitListener adInitListener;
    public static volatile BannerAdListener bannerAdListener;
    public static volatile RewardedAdListener rewardedAdListener;
    public static volatile InterstitialAdListener interstitialAdListener;
    public static volatile AwPrivacyListener awPrivacyListener;
    public static volatile ReviewListener reviewListener;

    /**
     * Set only through the deprecated setAwAdListener; the newer per-format listeners below are
     * the ones the non-deprecated ad methods pair with.
     */
    public static volatile AwAdListener awAdListener;

    /**
     * Facebook friends and share callbacks are set only by their setters; getFacebookFriends
     * captures the current friends callback at call time.
     */
    public static volatile FacebookFriendsCallback facebookFriendsCallback;
    public static volatile FacebookShareCallback facebookShareCallback;
    public static volatile EmailVerifyCodeCallback emailVerifyCodeCallback;
    /**
     * Exchange and device-id listeners: exchangeGameProp overwrites its field on every call, even
     * when the request is not sent because no login token is stored.
     */
    public static volatile ExchangeGamePropCallback exchangeGamePropCallback;
    public static volatile DeviceIdListener deviceIdListener;

    /**
     * Each game-data request method stores its callback here before sending, so only one callback
     * per request kind is held; a second request of the same kind made before the first answers
     * replaces the first caller's callback.
     */
    public static volatile SaveGameConfigDataCallback saveGameConfigDataCallback;
    public static volatile SaveUserGameDataCallback saveUserGameDataCallback;
    public static volatile GameConfigDataCallback gameConfigDataCallback;
    public static volatile GameUserDataCallback gameUserDataCallback;

    /**
     * A static setter, unlike the instance setters below; sendEmailVerifyCode does not read this
     * field itself, it hands the result to an EmailCodeCallback.
     */
    public static void setEmailVerifyCodeCallback(EmailVerifyCodeCallback emailVerifyCodeCallback) {
        AwInSDK.emailVerifyCodeCallback = emailVerifyCodeCallback;
    }

    /**
     * SDK初始化
     * */
    public void initSDK(@NonNull final Activity activity) {
        // Logs the caller's activity class name so the log shows which screen started init.
        LogTool.w("aw_method" + activity.getClass().getName());
        // Init is posted to the main looper, so initSdk runs on the UI thread even when the game
        // calls from its own thread, and this method returns before init has run; the outcome
        // arrives through awInitListener, which should be set beforehand.
        MainLooper.getInstance().post(() -> IMPL.initSdk(activity));
    }

    /**
     * 设置SDK初始化回调
     * */
    public void setAwInitListener(final AwInitListener initListener) {
        LogTool.w("aw_method");
        // Stored for IMPL to call when initialization finishes; a later call replaces the earlier
        // listener.
        AwInSDK.awInitListener = initListener;
    }

    /**
     * ad初始化成功的回调
     * */
    public void setAdInitListener(final AdInitListener initListener) {
        LogTool.w("aw_method");
        adInitListener = initListener;
    }

    /**
     * 设置DeviceCode回调
     * */
    public void setDeviceCodeCallback(final DeviceIdListener callback) {
        // No log call here, unlike the other setters; the listener receives the device code when
        // the SDK produces it.
        deviceIdListener = callback;
    }

    /**
     * 设置隐私条款监听
     * */
    public void setAwPrivacyListener(final AwPrivacyListener listener) {
        LogTool.w("aw_method");
        // Privacy listener stored for the SDK's terms flow to notify; replacing it drops the
        // earlier listener.
        awPrivacyListener = listener;
    }

    /**
     * 注销账号
     * */
    public void accountDelete() {
        LogTool.w("aw_method");
        // Returns without any callback when no user is logged in; checkNotLoggedIn decides that
        // state.
        if (LoginSession.checkNotLoggedIn()){
            return;
        }
        // The delete-account confirmation dialog is shown on the main thread, since this method
        // may be called from a game thread.
        MainLooper.getInstance().post(() -> new DeleteAccountTipDialog().showDeleteTipDialog());
    }

    /**
     * 设置登录回调
     * */
    public void setLoginListener(@NonNull final LoginListener listener) {
        LogTool.w("aw_method");
        loginListener = listener;
    }

    public void setPayListener(@NonNull final PayListener listener) {
        LogTool.w("aw_method");
        payListener = listener;
    }

    /**
     * Firebase远程消息的监听回调
     * */
    public void setMessageReceivedListener(@NonNull final MessageReceivedListener listener) {
        LogTool.w("aw_method");
        mMessageReceivedListener = listener;
    }

    /**
     * 推送FCM消息给指定用户
     * */
    public void pushNotification(String title, String body) {
        // Without a stored FCM registration token there is no target to address, so the call
        // silently does nothing.
        if (Kits.Empty.check(Constants.FIREBASE_TOKEN)){
            return;
        }
        // Sends this device's own token with the title and body, so the notification goes back to
        // the current device.
        ReportManager.pushNotification(Constants.FIREBASE_TOKEN, title, body);
    }

    public void setPayFinishListener(PayFinishListener listener){
        LogTool.w("aw_method");
        mPayFinishListener = listener;
    }

    /**
     * token失效监听
     * */
    public void setRefreshTokenFailListener(@NonNull final RefreshTokenFailListener listener) {
        LogTool.w("aw_method");
        refreshTokenFailListener = listener;
    }

    public void pay(@NonNull final PayData payData) {
        LogTool.w("aw_method");
        // Debounce: a second pay call within 1000 ms of the previous one is dropped with only a
        // log line, and neither payListener nor mPayFinishListener hears about it.
        if (ClickUtils.isFastClick(1000)) {
            LogTool.w("支付防爆点击");
            return;
        }
        // Everything below runs on the main thread, because it may open dialogs and the progress
        // indicator.
        MainLooper.getInstance().post(() -> {
                List<String> payTypeList = Constants.PAY_TYPE_LIST;
                // An empty pay-type list opens a retry dialog asking for config to be fetched
                // again; this is checked before the login check, so a logged-out user with no
                // config still sees that dialog.
                if (Kits.Empty.check(payTypeList)){
                    RetryConfigDialog.show(ResourceUtil.getString("aw_pay_list_empty"));
                    return;
                }
                if (LoginSession.checkNotLoggedIn()){
                    return;
                }
                if (Kits.Empty.check(payTypeList)){
                    return;
                }
                // Records an app_pay_start event locally with the goods, USD amount, device
                // country and the app version joined to an SDK string with "&", before any server
                // request is made.
                EventData.EventsBean bean = new EventData.EventsBean();
                bean.event = "app_pay_start";
                Map<String, Object> properties = bean.properties;
                properties.put("goods_name", payData.product_name);
                properties.put("goods", payData.product_id);
                properties.put("amount", payData.amount_usd);
                properties.put("country", Locale.getDefault().getCountry());
                properties.put("ver", Kits.Package.getVersionName() + "&2.0.6.3");
                SPUtils.saveEventData(bean);
                // Only the first configured pay type is used, and it decides both the channel
                // parameter below and how PayResultCallback handles the result.
                String payType = payTypeList.get(0);
                ProgressDialogUtil.getInstance().show();
                HashMap<String, Object> map = HttpUtil.getBaseParamsMap();
                // The "channel" parameter is only added for the Google pay type, where it carries
                // GooglePayHelper.orderId.
                if (payType.equals("PAY_GOOGLE")) {
                    map.put("channel", GooglePayHelper.orderId);
                }
                map.put("token", SPUtils.getToken());
                map.put("amount", String.valueOf(payData.amount));
                map.put("amount_unit", String.valueOf(payData.amount_unit));
                map.put("ext", payData.ext);
                map.put("item_id", payData.product_id);
                // A non-empty base plan replaces item_id with product id and plan joined by "|",
                // for example product "gem_pack" with plan "monthly" gives "gem_pack|monthly".
                if (!payData.basePlanId.equals("")) {
                    map.put("item_id", payData.product_id + "|" + payData.basePlanId);
                }
                map.put("order_type", payData.orderType);
                map.put("item_name", payData.product_name);
                map.put("notify_url", payData.notify_url);
                map.put("out_trade_no", payData.orderNum);
                map.put("site_uid", payData.site_uid);
                map.put("channel_id", Constants.CHANNEL_ID);
                map.put("amount_usd", payData.amount_usd);
                map.put("package_name", DeviceUtil.getPackageName());
                map.put("oaid", Constants.OAID);
                // The signature is the MD5 of all parameters sorted by key, joined by
                // HttpUtil.getParamStr, with APP_KEY appended; sign itself is added afterwards, so
                // it is not part of its own hash, and any parameter put into the map after this
                // line would not be covered by it.
                String sign = MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(map)) + Constants.APP_KEY);
                map.put("sign", sign);
                // The order request runs on the Rx schedulers with shared error handling, and
                // PayResultCallback receives both the original PayData and the chosen pay type to
                // finish the purchase.
                ApiClient.payApi().getPayResult(map)
                        .compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyErrorHandling())
                        .subscribe(new PayResultCallback(payData, payType));
        });
    }

    /** This api should be invoked in Application. */
    public void initApplication(@NonNull final Application application) {
        LogTool.w("aw_method");
        // Delegates Application-level setup to IMPL; per the note above it belongs in Application,
        // which runs before any activity calls initSDK.
        IMPL.initApplication(application);
    }

    public void exitGame(@NonNull final Activity activity, @NonNull final ExitListener exitListener) {
        LogTool.w("aw_method");
        // Exit handling, including any confirmation, is left to IMPL, which reports back through
        // the given ExitListener.
        IMPL.exitGame(activity, exitListener);
    }

    @Deprecated
    public void setAwAdListener(AwAdListener listener){
        LogTool.w("aw_method");
        // Only stores the listener; the deprecated loadAd and showAd pair with it, while the newer
        // ad methods use the per-format listeners.
        awAdListener = listener;
    }

    @Deprecated
    public void loadAd(String placementId, int timeoutSeconds){
        LogTool.w("aw_method", placementId);
        // Deprecated rewarded preload through RewardedAdManager, active only when client ad
        // reporting is enabled; the same loader method is used by showAd below with the flag false
        // and timeout 0.
        if (SdkInitializer.clientAdReportEnabled) {
            RewardedAdManager.loadRewardedAd(placementId, true, timeoutSeconds);
        }
    }

    @Deprecated
    public void showAd(String placementId, String adPlace){
        LogTool.w("aw_method", placementId);
        if (SdkInitializer.clientAdReportEnabled) {
            // The ad place is stored on RewardedAdManager before the call, so it is in place when
            // that manager reads it during the show.
            RewardedAdManager.adPlace = adPlace;
            RewardedAdManager.loadRewardedAd(placementId, false, 0);
        }
    }

    /**
     * 打开广告调试工具
     * */
    public void adDebugger(final Activity activity) {
        LogTool.w("aw_method");
        // AdMob branch: registers Constants.ADID as the test device list in the global request
        // configuration and then opens the AdMob ad inspector on the given activity.
        if (SdkInitializer.admobEnabled) {
            List<String> testDeviceIds = Arrays.asList(Constants.ADID);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            MobileAds.openAdInspector(activity, new AdDebuggerListener());
        }
        // Independent of the AdMob branch, so with both networks enabled both debugging tools are
        // opened.
        if (SdkInitializer.maxEnabled) {
            LogTool.d("AppLovinSdk--adDebugger");
            AppLovinSdk.getInstance(activity).showMediationDebugger();
        }
    }

    /**
     * banner广告加载
     * */
    public void loadBannerAd(String sceneId, ViewGroup parent) {
        LogTool.w("aw_method");
        // The whole method does nothing unless client ad reporting is enabled; the AdMob and MAX
        // branches are independent, so with both enabled each adds its own banner view to the same
        // parent.
        if (SdkInitializer.clientAdReportEnabled) {
            if (SdkInitializer.admobEnabled) {
                LogTool.d("AdmobSdk--loadBanner-sceneId=" + sceneId);
                // The AdMob banner placement is set to the scene id before any checks;
                // showBannerAd later overwrites it with the app id.
                AwinSdkHelper.bannerPlacement = sceneId;
                // Checks run in order: network initialized, scene id non-empty, id map loaded,
                // scene id mapped; the first one that fails reports its reason through
                // notifyBannerLoadFailed and no view is created.
                if (!AdMobManager.initialized) {
                    AwinSdkHelper.notifyBannerLoadFailed("广告SDK未初始化成功");
                } else if (Kits.Empty.check(sceneId)) {
                    AwinSdkHelper.notifyBannerLoadFailed("场景id不能为空");
                } else if (Kits.Empty.check(AdMobManager.bannerAdIds)) {
                    AwinSdkHelper.notifyBannerLoadFailed("未获取到广告id配置");
                } else {
                    // The server-provided map turns a game scene id into an ad unit id; an unknown
                    // scene falls into the failure branch below.
                    String adUnitId = AdMobManager.bannerAdIds.get(sceneId);
                    if (Kits.Empty.check(adUnitId)) {
                        AwinSdkHelper.notifyBannerLoadFailed("服务端未配置该广告id");
                    } else {
                        // An existing AdMob banner view is reused as-is: success is reported at
                        // once with no new load and no re-adding to the parent, so a later call
                        // with a different scene id keeps the first ad unit.
                        if (AwinSdkHelper.bannerAdView != null) {
                            LogTool.d("callBannerLoadedSuccess");
                            if (bannerAdListener != null) {
                                bannerAdListener.onBannerLoadedSuccess();
                            }
                        } else {
                            if (AwinSdkHelper.bannerAdView != null) {
                                AwinSdkHelper.bannerAdView = null;
                            }
                            if (AwinSdkHelper.bannerAdView == null) {
                                // The banner's layout size is copied from the parent's current
                                // measured size; a parent that has not been laid out yet reports 0
                                // for both.
                                int width = parent.getWidth();
                                int height = parent.getHeight();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                // The view is created from mActivity rather than from the parent's
                                // context, so mActivity must be set before this call.
                                AwinSdkHelper.bannerAdView = new AdView(mActivity);//activity参数
                                AwinSdkHelper.bannerAdView.setAdSize(AdSize.BANNER);
                                AwinSdkHelper.bannerAdView.setAdUnitId(adUnitId);                     //广告单元ID
                                AwinSdkHelper.bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                                // AdMobBannerListener receives the ad unit id so its load and
                                // failure reports name the unit.
                                AwinSdkHelper.bannerAdView.setAdListener(new AdMobBannerListener(adUnitId));//回调接口
                                parent.addView(AwinSdkHelper.bannerAdView);
                                // Added to the parent hidden; it only becomes visible when
                                // showBannerAd is called.
                                AwinSdkHelper.bannerAdView.setVisibility(View.GONE);
                                AwinSdkHelper.bannerAdView.loadAd(adRequest);  //加载广告
                            }
                        }
                    }
                }
            }
            // MAX branch: the same check order and the same reuse of an existing view as the AdMob
            // branch, but reported through AppLovinBannerHolder.
            if (SdkInitializer.maxEnabled) {
                LogTool.d("AppLovinSdk--loadBanner-sceneId=" + sceneId);
                if (!MaxAdManager.sdkInitialized) {
                    AppLovinBannerHolder.notifyBannerLoadFailed("广告SDK未初始化成功");
                } else if (Kits.Empty.check(sceneId)) {
                    AppLovinBannerHolder.notifyBannerLoadFailed("场景id不能为空");
                } else if (Kits.Empty.check(MaxAdManager.bannerAdUnitIds)) {
                    AppLovinBannerHolder.notifyBannerLoadFailed("未获取到广告id配置");
                } else {
                    String adUnitId = MaxAdManager.bannerAdUnitIds.get(sceneId);
                    if (Kits.Empty.check(adUnitId)) {
                        AppLovinBannerHolder.notifyBannerLoadFailed("服务端未配置该广告id");
                    } else {
                        if (AppLovinBannerHolder.bannerView != null) {
                            LogTool.d("callBannerLoadedSuccess");
                            if (bannerAdListener != null) {
                                bannerAdListener.onBannerLoadedSuccess();
                            }
                        } else {
                            if (AppLovinBannerHolder.bannerView != null) {
                                AppLovinBannerHolder.bannerView = null;
                            }
                            if (AppLovinBannerHolder.bannerView == null) {
                                int width = parent.getWidth();
                                // The height comes from the MAX adaptive banner size in dp and is
                                // converted to pixels; for example an adaptive height of 50 dp on
                                // a density-2 screen gives 100 px, while the width is the parent's
                                // current width.
                                int height = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
                                int heightPx = AppLovinSdkUtils.dpToPx(mActivity, height);
                                AppLovinBannerHolder.bannerView = new MaxAdView(adUnitId, mActivity);
                                AppLovinBannerHolder.bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                                AppLovinBannerHolder.bannerView.setVisibility(View.GONE);
                                // Auto-refresh is stopped while the banner is hidden, so it does
                                // not refresh before showBannerAd starts it.
                                AppLovinBannerHolder.bannerView.stopAutoRefresh();
                                AppLovinBannerHolder.bannerView.setListener(new AppLovinBannerListener(adUnitId));
                                // The revenue listener is attached separately from the load
                                // listener, so paid events are reported through
                                // BannerRevenueListener.
                                AppLovinBannerHolder.bannerView.setRevenueListener(new BannerRevenueListener());
                                parent.addView(AppLovinBannerHolder.bannerView);
                                // The MAX view is added to the parent before loading, while it is
                                // still hidden.
                                AppLovinBannerHolder.bannerView.loadAd();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * banner广告显示
     * */
    public void showBannerAd(String sceneId, String appId) {
        LogTool.w("aw_method");
        // Only changes visibility of a banner that has already been created; when no view exists
        // yet nothing happens and no callback fires.
        if (SdkInitializer.clientAdReportEnabled) {
            if (SdkInitializer.admobEnabled) {
                // The AdMob placement is switched to the app id here, replacing the scene id
                // stored by loadBannerAd.
                AwinSdkHelper.bannerPlacement = appId;
                LogTool.d("showBanner");
                if (AwinSdkHelper.bannerAdView != null) {
                    AwinSdkHelper.bannerAdView.setVisibility(View.VISIBLE);
                }
            }
            if (SdkInitializer.maxEnabled) {
                AppLovinBannerHolder.placement = appId;
                if (AppLovinBannerHolder.bannerView != null) {
                    // The MAX view receives the placement, becomes visible and resumes
                    // auto-refresh, which loadBannerAd stopped.
                    AppLovinBannerHolder.bannerView.setPlacement(AppLovinBannerHolder.placement);
                    AppLovinBannerHolder.bannerView.setVisibility(View.VISIBLE);
                    AppLovinBannerHolder.bannerView.startAutoRefresh();
                }
            }
        }
    }
    /**
     * banner广告隐藏
     * */
    public void hideBanner(Activity activity) {
        LogTool.w("aw_method");
        // Hides the views without destroying them, so showBannerAd can show them again without a
        // reload.
        if (SdkInitializer.clientAdReportEnabled) {
            if (SdkInitializer.admobEnabled) {
                LogTool.d("AdmobSdk--hideBanner ");
                LogTool.d("hideBanner");
                if (AwinSdkHelper.bannerAdView != null) {
                    AwinSdkHelper.bannerAdView.setVisibility(View.GONE);
                }
            }
            if (SdkInitializer.maxEnabled) {
                LogTool.d("AppLovinSdk--hideBanner ");
                LogTool.d("hideBanner");
                if (AppLovinBannerHolder.bannerView != null) {
                    AppLovinBannerHolder.bannerView.setVisibility(View.GONE);
                    // Stopping auto-refresh keeps a hidden MAX banner from refreshing while it is
                    // off screen.
                    AppLovinBannerHolder.bannerView.stopAutoRefresh();
                }
            }
        }
    }

    /**
     * 广告是否加载就绪
     * */
    public boolean isReadyAD(AdType adType) {
        LogTool.w("aw_method");
        // Starts as false, so the result stays false when client ad reporting is off or neither
        // network is enabled.
        boolean ready = false;
        if (SdkInitializer.clientAdReportEnabled) {
            if (SdkInitializer.admobEnabled) {
                ready = AdMobManager.isReadyAd(adType);
            }
            if (SdkInitializer.maxEnabled) {
                // The MAX result is ORed with the AdMob result, so either network being ready
                // counts; for example AdMob false and MAX true gives true.
                ready = MaxAdManager.isReadyAd(adType) || ready;
            }
        }
        return ready;
    }
    /**
     * 设置激励广告回调
     * */
    public void setRewardedAdListener(RewardedAdListener listener){
        LogTool.w("aw_method");
        // Stored for the rewarded ad flows of both networks to report load, show and reward
        // events.
        rewardedAdListener = listener;
    }
    /**
     * 设置插屏广告回调
     * */
    public void setInterstitialAdListener(InterstitialAdListener listener){
        LogTool.w("aw_method");
        interstitialAdListener = listener;
    }
    /**
     * 设置Banner广告回调
     * */
    public void setBannerAdListener(BannerAdListener listener){
        LogTool.w("aw_method");
        bannerAdListener = listener;
    }

    /**
     * 广告预加载
     * */
    public void loadAd(AdType adType, String placementId, int timeoutSeconds) {
        // Routes by the enum's ordinal: 0 goes to the rewarded loader and 2 to the interstitial
        // loader, for each enabled network, and any other ordinal does nothing; reordering
        // AdType's constants would change this routing.
        LogTool.w("aw_method", placementId);
        if (SdkInitializer.clientAdReportEnabled) {
            if (SdkInitializer.admobEnabled) {
                switch (adType.ordinal()){
                    case 0:
                        // Preload passes an empty ad place, true and the caller's timeout; showAd
                        // calls the same method with the place, false and 0.
                        AdMobManager.loadRewardedVideo(placementId, "", true, timeoutSeconds);
                        break;
                    case 2:
                        AdMobManager.loadInterstitial(placementId, "", true, timeoutSeconds);
                        break;
                    default:
                        break;
                }
            }
            if (SdkInitializer.maxEnabled) {
                switch (adType.ordinal()){
                    case 0:
                        MaxAdManager.loadRewardedAd(placementId, "", true, timeoutSeconds);
                        break;
                    case 2:
                        MaxAdManager.loadInterstitialAd(placementId, "", true, timeoutSeconds);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * 广告显示
     * */
    public void showAd(AdType adType, String placementId, String adPlace) {
        // Showing goes through the same loader methods as preloading, with the flag false and no
        // timeout, so the managers decide whether to show a cached ad or load first.
        LogTool.w("aw_method", placementId);
        LogTool.d("AppLovinSdk--showAd :sceneId= " + placementId + ";type=" + adType + ";ad_place=" + adPlace);
        if (SdkInitializer.clientAdReportEnabled) {
            // The ad place is stored on RewardedAdManager for both formats and both networks,
            // before either branch runs.
            RewardedAdManager.adPlace = adPlace;
            if (SdkInitializer.admobEnabled) {
                switch (adType.ordinal()){
                    case 0:
                        AdMobManager.loadRewardedVideo(placementId, adPlace, false, 0);
                        break;
                    case 2:
                        AdMobManager.loadInterstitial(placementId, adPlace, false, 0);
                        break;
                    default:
                        break;
                }
            }
            if (SdkInitializer.maxEnabled) {
                switch (adType.ordinal()){
                    case 0:
                        MaxAdManager.loadRewardedAd(placementId, adPlace, false, 0);
                        break;
                    case 2:
                        MaxAdManager.loadInterstitialAd(placementId, adPlace, false, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Deprecated
    public void adReport(@NonNull AdReportData adReportData) {
        // Deprecated and does nothing beyond logging; the report data is not sent anywhere.
        LogTool.w("aw_method");
    }

    /**
     * 游戏上报,这个方法可以传入用户信息,比如服务器id,角色Id
     * */
    @Deprecated
    public void gameReport(@NonNull final GameReportData gameReportData) {
        LogTool.w("aw_method");
        // When role reporting is disabled, the server and role ids on the caller's own object are
        // blanked, so the caller sees those fields cleared after the call.
        if (!SdkInitializer.roleReportEnabled) {
            gameReportData.serverId = "";
            gameReportData.roleId = "";
        }
        SdkBridge.reportGameData(gameReportData);
    }

    /**
     * 标记已进入游戏主界面
     * */
    public void enterGameMain() {
        LogTool.w("aw_method");
        // Only sets a global flag that other SDK code can read; nothing is sent.
        Constants.IS_ENTER_GAME_MAIN = true;
    }

    /**
     * 规定的类型上报到TD分析上
     * */
    public void eventReportToTDAttribute(int tdEventType, final Map<String, Object> body) {
        LogTool.w("aw_method");
        // With ThinkingData disabled the call only logs, and no user property is changed.
        if (ThinkingDataReporter.disabled) {
            LogTool.d("上报失败，ThinkingData未启用");
            return;
        }
        // Type codes map to ThinkingData user calls: 1 set, 2 super properties, 3 set once, 4 add,
        // 5 unset each key, 6 delete user, 7 append, 8 unique append; any other code is ignored.
        switch (tdEventType) {
            case 1:
                try {
                    // The map is serialized with FastJson and re-parsed into org.json, since
                    // TDAnalytics takes a JSONObject; a parse failure is rethrown as an unchecked
                    // exception to the caller.
                    JSONObject object = new JSONObject(FastJsonUtils.toJson(body));
                    TDAnalytics.userSet(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 2:
                try {
                    JSONObject object = new JSONObject(FastJsonUtils.toJson(body));
                    TDAnalytics.setSuperProperties(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 3:
                try {
                    JSONObject object = new JSONObject(FastJsonUtils.toJson(body));
                    TDAnalytics.userSetOnce(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 4:
                try {
                    JSONObject object = new JSONObject(FastJsonUtils.toJson(body));
                    TDAnalytics.userAdd(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 5:
                // Only the keys are used here; the map's values are ignored, and each key is unset
                // with its own call.
                Iterator<Map.Entry<String, Object>> iterator = body.entrySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next().getKey();
                    TDAnalytics.userUnset(key);
                }
                break;
            case 6:
                // Deletes the user in ThinkingData; the body is not read for this type.
                TDAnalytics.userDelete();
                break;
            case 7://数组型
                try {
                    JSONObject object = new JSONObject(FastJsonUtils.toJson(body));
                    TDAnalytics.userAppend(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 8://去重数组型
                try {
                    JSONObject object = new JSONObject(FastJsonUtils.toJson(body));
                    TDAnalytics.userUniqAppend(object);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
        }
    }

    /**
     * 发送事件到TD
     * */
    @Deprecated
    public void platformEventReportToTD(String eventId, Map<String, Object> properties) {
        LogTool.w("aw_method");
        // Deprecated path that tracks the event straight into ThinkingData, bypassing
        // AnalyticsReporter.
        ThinkingDataReporter.trackEvent(eventId, properties);
    }
    /**
     * 上报自定义事件
     * */
    public void platformEventReport(String eventId, Map<String, Object> properties) {
        LogTool.w("aw_method");
        // Custom events go through AnalyticsReporter, which chooses where they are sent.
        AnalyticsReporter.reportGameEvent(eventId, properties);
    }

    /**
     * 兑换游戏道具
     */
    public void exchangeGameProp(String params, @NonNull final ExchangeGamePropCallback listener) {
        LogTool.w("aw_method");
        // The callback is stored before the token check, so even a call that only triggers the
        // login prompt replaces the previous caller's callback.
        AwInSDK.exchangeGamePropCallback = listener;
        // An empty stored token means nobody is logged in: the login flow is requested and no
        // exchange is sent.
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginSession.requireLogin();
        } else {
            ReportBodyBean reportBodyBean = new ReportBodyBean();
            reportBodyBean.data = params;
            // The same type code goes both into the body and into the sendReport type argument;
            // the caller's params string is sent unparsed as the data field.
            reportBodyBean.type = 10090;
            ReportManager.sendReport(FastJsonUtils.toJson(reportBodyBean), reportBodyBean.type);
        }
    }

    /**
     * 发送邮箱验证码
     */
    public void sendEmailVerifyCode(String email) {
        LogTool.w("aw_method");
        // An empty address shows a toast and sends nothing; otherwise the outcome is handled by
        // EmailCodeCallback.
        if (Kits.Empty.check(email)) {
            ToastUtil.toast("The email is Empty");
        } else {
            ReportManager.sendEmailVerifyCode(email, new EmailCodeCallback());
        }
    }

    /**
     * 获取用户游戏数据
     */
    public void getUserGameData(@NonNull final GameUserDataCallback gameUserDataCallback) {
        LogTool.w("aw_method");
        // Stored before the token check, like the other game-data methods, so the result for the
        // request sent below goes to this callback.
        AwInSDK.gameUserDataCallback = gameUserDataCallback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginSession.requireLogin();
        } else {
            SocketToHttpInfoBean socketToHttpBean = new SocketToHttpInfoBean();
            SocketToHttpInfoBodyBean socketToHttpBodyBean = new SocketToHttpInfoBodyBean();
            // Sends request type 205 with an empty body bean, since reading user data needs no
            // parameters beyond the session.
            socketToHttpBean.type = 205;
            socketToHttpBean.data = socketToHttpBodyBean;
            if (Kits.Empty.check(SPUtils.getToken())) {
                LoginSession.requireLogin();
            } else {
                if (Kits.Empty.check(socketToHttpBean)) {
                } else {
                    // Only the inner body bean is serialized; the type travels as the separate
                    // sendReport argument, not inside the JSON.
                    ReportManager.sendReport(FastJsonUtils.toJson(socketToHttpBean.data), socketToHttpBean.type);
                }
            }
        }
    }

    /**
     * 获取游戏配置信息
     */
    public void getGameConfigData(String key, @NonNull final GameConfigDataCallback gameConfigDataCallback) {
        LogTool.w("aw_method");
        AwInSDK.gameConfigDataCallback = gameConfigDataCallback;
        SocketToHttpConfigBean socketToHttpBean = new SocketToHttpConfigBean();
        SocketToHttpConfigBodyBean socketToHttpBodyBean = new SocketToHttpConfigBodyBean();
        // 转义key,避免拼接出非法JSON
        socketToHttpBodyBean.data = "{\"key\":" + JSONObject.quote(String.valueOf(key)) + "}";
        // Request type 207 reads config; saveGameConfigData uses 206 with the same body shape plus
        // a value.
        socketToHttpBean.type = 207;
        socketToHttpBean.data = socketToHttpBodyBean;
        // Unlike getUserGameData, the body is built before the token check; with no token the
        // built request is discarded and the login flow runs.
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginSession.requireLogin();
        } else {
            if (Kits.Empty.check(socketToHttpBean)) {
            } else {
                ReportManager.sendReport(FastJsonUtils.toJson(socketToHttpBean.data), socketToHttpBean.type);
            }
        }
    }
    /**
     * 保存游戏配置信息
     */
    public void saveGameConfigData(String key, String data, SaveGameConfigDataCallback saveGameConfigDataCallback) {
        LogTool.w("aw_method");
        AwInSDK.saveGameConfigDataCallback = saveGameConfigDataCallback;
        SocketToHttpConfigBean socketToHttpBean = new SocketToHttpConfigBean();
        SocketToHttpConfigBodyBean socketToHttpBodyBean = new SocketToHttpConfigBodyBean();
        // 转义key和value,避免拼接出非法JSON
        socketToHttpBodyBean.data = "{\"key\":" + JSONObject.quote(String.valueOf(key))
                + ",\"value\":" + JSONObject.quote(String.valueOf(data)) + "}";
        // Type 206 writes the config entry; the answer arrives through saveGameConfigDataCallback.
        socketToHttpBean.type = 206;
        socketToHttpBean.data = socketToHttpBodyBean;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginSession.requireLogin();
        } else {
            if (Kits.Empty.check(socketToHttpBean)) {
            } else {
                ReportManager.sendReport(FastJsonUtils.toJson(socketToHttpBean.data), socketToHttpBean.type);
            }
        }
    }

    /**
     * 保存用户游戏数据
     */
    public void saveUserGameData(String data, SaveUserGameDataCallback saveUserGameDataCallback) {
        LogTool.w("aw_method");
        // The callback is not marked NonNull here, so a null callback can be stored and the
        // eventual result is then left with no receiver.
        AwInSDK.saveUserGameDataCallback = saveUserGameDataCallback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginSession.requireLogin();
        } else {
            SocketToHttpInfoBean socketToHttpBean = new SocketToHttpInfoBean();
            SocketToHttpInfoBodyBean socketToHttpBodyBean = new SocketToHttpInfoBodyBean();
            // The data string is placed on the body bean as-is, unlike the config methods, which
            // quote their values into a JSON object.
            socketToHttpBodyBean.data = data;
            // Type 204 writes user data; getUserGameData reads it back with 205.
            socketToHttpBean.type = 204;
            socketToHttpBean.data = socketToHttpBodyBean;
            if (Kits.Empty.check(SPUtils.getToken())) {
                LoginSession.requireLogin();
            } else {
                if (Kits.Empty.check(socketToHttpBean)) {
                } else {
                    ReportManager.sendReport(FastJsonUtils.toJson(socketToHttpBean.data), socketToHttpBean.type);
                }
            }
        }
    }

    /**
     * Does nothing beyond verbose logging, as do onStart, onNewIntent, onRestart and onStop below.
     */
    public void onCreate(@NonNull final Activity activity) {
        LogTool.v("aw_method");
    }

    public void onStart(@NonNull final Activity activity) {
        LogTool.v("aw_method");
    }

    public void onNewIntent(final Intent intent) {
        LogTool.v("aw_method");
    }

    /**
     * On every resume, any extras on the launching intent are treated as a tapped notification,
     * and the system bars are hidden afterwards.
     */
    public void onResume(@NonNull final Activity activity) {
        LogTool.v("aw_method");
        //通知栏点击后进行回调处理
        if (activity.getIntent().getExtras() != null) {
            LogTool.d("收到消息");
            if (FirebaseTracker.enabled) {
                // The whole extras bundle is wrapped as a RemoteMessage, so any extras present,
                // not only those from a push, reach the listener.
                RemoteMessage message = new RemoteMessage(activity.getIntent().getExtras());
                if (mMessageReceivedListener != null) {
                    // The extras are cleared only after a listener received them; with no listener
                    // set they stay, and a later resume with a listener set delivers them then.
                    mMessageReceivedListener.onMessageReceived(message);
                    // Delivered once: a later resume of the same intent does not repeat it.
                    activity.getIntent().replaceExtras((Bundle) null);
                }
            }
        }
        // Runs on every resume, whether or not a message was handled, so bars hidden by the SDK
        // stay hidden after returning to the game.
        SystemBarUtil.hideAllBottomUIMenu(activity);
    }

    public void onRestart(@NonNull final Activity activity) {
        LogTool.v("aw_method");
    }

    public void onPause(@NonNull final Activity activity) {
        LogTool.v("aw_method");

        // Lets the float ball react to the activity going to the background.
        FloatBallLifecycle.onPause();
    }

    public void onStop(@NonNull final Activity activity) {
        LogTool.v("aw_method");
    }

    /**
     * Teardown order: close the socket and drop its route, release the float ball, destroy and
     * clear the MAX rewarded, interstitial and banner objects, then unregister IMPL's lifecycle
     * callbacks.
     */
    public void onDestroy(@NonNull final Activity activity) {
        LogTool.v("aw_method");
        // 关闭长连接并移除路由
        SocketManager socketManager = SocketManager.getInstance();
        if (socketManager.getClient() != null) {
            // The client is closed before its route is removed, and the field is cleared
            // afterwards.
            socketManager.client.close(false);
            SocketRouteTable routeTable = SocketManager.routeTable;
            if (routeTable != null) {
                SocketAddress address = socketManager.config.address;
                if (address != null) {
                    // The route entry is keyed by keyOf of the configured address, so removal
                    // needs both the route table and the address to be non-null.
                    routeTable.routes.remove(routeTable.keyOf(address));
                }
            }
            socketManager.client = null;
        }
        // The float ball's lifecycle state is released before the helper finishes the ball itself.
        FloatBallLifecycle.release();
        FloatBallHelper.get().finishFloatBall();
        LogTool.d("AppLovinSdk--onDestroy");
        LogTool.d("AppLovinSdk--onDestroy");
        MaxRewardedAd rewardedAd = AppLovinRewardedHolder.ad;
        if (rewardedAd != null) {
            // Each MAX object is destroyed and its holder field set to null, so a later load
            // builds a new one instead of touching a destroyed object.
            rewardedAd.destroy();
            AppLovinRewardedHolder.ad = null;
        }
        LogTool.d("AppLovinSdk--onDestroy");
        MaxInterstitialAd interstitialAd = AppLovinInterstitialHolder.ad;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            AppLovinInterstitialHolder.ad = null;
        }
        LogTool.d("AppLovinSdk--onDestroy");
        MaxAdView bannerView = AppLovinBannerHolder.bannerView;
        if (bannerView != null) {
            // The banner view is detached from its parent before being destroyed, so the layout no
            // longer holds the destroyed view.
            if (bannerView.getParent() != null) {
                ((ViewGroup) AppLovinBannerHolder.bannerView.getParent()).removeView(AppLovinBannerHolder.bannerView);
            }
            AppLovinBannerHolder.bannerView.destroy();
            AppLovinBannerHolder.bannerView = null;
        }
        // Failures while unregistering are only logged, so onDestroy finishes even when this step
        // throws.
        try {
            Application application = AwInSDK.mApplication;
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(IMPL.lifecycleCallbacks);
            }
        } catch (Exception e) {
            LogTool.e(e);
        }
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        LogTool.v("aw_dialog", "hasFocus:" + hasFocus);
        // The flag is set on every focus change, both gained and lost.
        Constants.IS_WINDOW_FOCUS_CHANGED = true;
        if (!hasFocus) {
        } else {
            // On regaining focus the float ball is notified and the bottom UI of mActivity is
            // hidden again; losing focus does nothing else.
            FloatBallLifecycle.onFocusGained();
            SystemBarUtil.hideBottomUIMenu(mActivity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Besides the Google sign-in request code, every result is also handed to the Facebook
        // login manager, the Facebook share manager and the VK auth flow whenever their callback
        // objects exist, regardless of request code.
        LogTool.w("aw_method", "resultCode:" + resultCode);
        // Google登录返回
        if (requestCode == 869) {
            // This Task is never null. Can directly get result from Task.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; that and any other exception
                // is caught and its message passed to loginListener.onLoginFail.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null){
                    // A signed-in account is handed to GoogleBindManager, which carries on the
                    // login with the server.
                    GoogleBindManager.handleSignInResult(account);
                }else {
                    loginListener.onLoginFail("account is null");
                }
            } catch (Exception e) {
                loginListener.onLoginFail(e.getMessage());
                LogTool.e(e);
            }
        }
        if (AwinSdkHelper.facebookCallbackManager != null) {
            AwinSdkHelper.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (FacebookShareHelper.callbackManager != null) {
            FacebookShareHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (VkBindManager.authCallback != null) {
            VK.onActivityResult(requestCode, resultCode, data, VkBindManager.authCallback);
        }
    }

    /**
     * 点击登录按钮由CP发起调用，这个时候会弹出SDK登录弹窗
     * */
    public void startLogin() {
        LogTool.w("aw_method");
        // The login dialog itself is built by IMPL; results come back through loginListener.
        IMPL.startLogin();
    }

    /**
     * 切换账号
     * */
    public void switchAccount() {
        // 切换账号
        LogTool.w("aw_method");
        // IMPL carries out the switch, and results arrive through loginListener.
        IMPL.switchAccount();
    }

    /**
     * 初始化应用内评价
     * */
    public void reviewInit() {
        LogTool.w("aw_method");
        // Review calls require a logged-in user; otherwise they return without notifying
        // reviewListener.
        if (LoginSession.checkNotLoggedIn()){
            return;
        }
        // Requesting and launching the review are separate calls into AwinSdkHelper, each posted
        // to the main thread.
        MainLooper.getInstance().post(AwinSdkHelper::requestInAppReview);
    }

    /**
     * 发起应用内评价
     * */
    public void reviewStart(final Activity activity) {
        LogTool.w("aw_method");
        if (LoginSession.checkNotLoggedIn()){
            return;
        }
        // The activity argument is not passed on; AwinSdkHelper launches the review with its own
        // state.
        MainLooper.getInstance().post(AwinSdkHelper::launchInAppReview);
    }
    /**
     * facebook分享网页
     * */
    public void shareFacebookUrl(String url) {
        LogTool.w("aw_method");
        // URL sharing goes straight to the helper, without the Facebook-enabled and init checks
        // the image methods make.
        FacebookShareHelper.shareUrl(url);
    }

    /**
     * 分享图片链接到facebook
     * */
    public void shareFacebookImageUrl(String imageUrl) {
        LogTool.w("aw_method");
        // Nothing happens unless Facebook login is enabled and the share SDK reports itself
        // initialized after initFacebook.
        if (AwinSdkHelper.facebookLoginEnabled) {
            FacebookShareHelper.initFacebook();
            if (FacebookShareHelper.sdkInitialized) {
                if (Kits.Empty.check(imageUrl)) {
                    LogTool.d("分享url为空");
                } else {
                    // Share kind 3 carries the image URL with no bitmap; shareFacebookImage uses
                    // kind 2 with a bitmap and no URL.
                    FacebookShareHelper.shareContent(3, imageUrl, null);
                }
            }
        }
    }
    /**
     * 分享图片到facebook
     * */
    public void shareFacebookImage(Bitmap bitmap) {
        LogTool.w("aw_method");
        if (AwinSdkHelper.facebookLoginEnabled) {
            // Bitmap sharing first requires the app with the checked package to be installed;
            // otherwise a toast is shown and nothing is shared.
            if (!Kits.Package.isApplicationInstall(mActivity, "com.facebook.katana")) {
                ToastUtil.toast("Facebook not installed");
                return;
            }
            FacebookShareHelper.initFacebook();
            if (FacebookShareHelper.sdkInitialized) {
                if (Kits.Empty.check(bitmap)) {
                    LogTool.d("分享bitmap is null");
                } else {
                    FacebookShareHelper.shareContent(2, null, bitmap);
                }
            }
        }
    }

    /**
     * 设置facebook分享回调
     * */
    public void setFacebookShareCallback(FacebookShareCallback callback) {
        // Stored for FacebookShareHelper's results; a later call replaces it.
        facebookShareCallback = callback;
    }

    /**
     * 设置评价回调
     * */
    public void setReviewListener(ReviewListener listener) {
        // Stored for the in-app review flow's results; a later call replaces it.
        reviewListener = listener;
    }


    /**
     * 登录账号
     * */
    public void loginPlatform(int loginType) {
        // Login types follow the inline notes, 1 Facebook, 2 Google, 3 email, 4 VK; each first
        // saves a device event and then starts that flow with mode 0, and any other value does
        // nothing.
        LogTool.w("aw_method", String.valueOf(loginType));
        switch (loginType) {
            case 1://1-facebook
                SdkBridge.saveDeviceEvent("app_login_facebook");
                AwinSdkHelper.facebookLogin(mActivity, 0);
                break;
            case 2://2-google
                SdkBridge.saveDeviceEvent("app_login_google");
                GoogleBindManager.signIn(mActivity, 0);
                break;
            case 3:
                SdkBridge.saveDeviceEvent("app_login_email_first");
                EmailLoginAction.openEmailLoginForBind(mActivity, null, false);
                break;
            case 4:
                SdkBridge.saveDeviceEvent("app_login_vk");
                VkBindManager.login(mActivity, 0);
                break;
        }
    }
    /**
     * 保存当前账号
     * */
    public void saveProgressOnly(int loginType) {
        // Same platforms as loginPlatform, but with session events, mode 3 for the login flows and
        // the bind flag true for email.
        LogTool.w("aw_method");
        switch (loginType) {
            case 1://1-facebook
                SdkBridge.saveSessionEvent("app_save_progress_account_fb");
                AwinSdkHelper.facebookLogin(mActivity, 3);
                break;
            case 2://2-google
                SdkBridge.saveSessionEvent("app_save_progress_account_google");
                GoogleBindManager.signIn(mActivity, 3);
                break;
            case 3:
                SdkBridge.saveSessionEvent("app_save_progress_account_email");
                EmailLoginAction.openEmailLoginForBind(mActivity, null, true);
                break;
            case 4:
                SdkBridge.saveSessionEvent("app_save_progress_account_vk");
                VkBindManager.login(mActivity, 3);
                break;
        }
    }
    /**
     * 保存进度
     * */
    public void saveProgress() {
        LogTool.w("aw_method");
        // Opens the phone login dialog on mActivity; the method name notwithstanding, no platform
        // choice is made here.
        new PhoneLoginDialog().showPhoneLogin(mActivity);
    }
    /**
     * 打开账号管理
     * */
    public void openAccountManage() {
        LogTool.w("aw_method");
        // Account management opens its own dialog; no login check is made here.
        AccountManageDialog.show();//打开账号管理
    }
    /**
     * 切换账号
     * */
    public void switchPlatform(int type) {
        // Requires a logged-in user; each platform saves a session event and then posts the switch
        // dialog with its own code (6, 5, 7, 8 for types 1 to 4), and unknown types do nothing.
        LogTool.w("aw_method", String.valueOf(type));
        if (LoginSession.checkNotLoggedIn()){
            LogTool.d("用户未登录");
            return;
        }
        switch (type) {
            case 1://1-facebook
                SdkBridge.saveSessionEvent("app_switch_account_fb");
                SwitchAccountDialog.postSwitchDialog(6);
                break;
            case 2://2-google
                SdkBridge.saveSessionEvent("app_switch_account_google");
                SwitchAccountDialog.postSwitchDialog(5);
                break;
            case 3:
                SdkBridge.saveSessionEvent("app_switch_account_email");
                SwitchAccountDialog.postSwitchDialog(7);
                break;
            case 4:
                SdkBridge.saveSessionEvent("app_switch_account_vk");
                SwitchAccountDialog.postSwitchDialog(8);
                break;
            default:
                break;
        }
    }
    /**
     * 切换账号
     * */
    public void switchFirePlatform(int type) {
        // Saves the same session events as switchPlatform, but starts the platform login directly,
        // with mode 4 for Facebook, Google and VK and type 1 for email, instead of showing the
        // switch dialog.
        LogTool.w("aw_method", String.valueOf(type));
        if (LoginSession.checkNotLoggedIn()) {
            LogTool.d("用户未登录");
        } else {
            if (type == 1) {
                SdkBridge.saveSessionEvent("app_switch_account_fb");
                AwinSdkHelper.facebookLogin(mActivity, 4);
            } else if (type == 2) {
                SdkBridge.saveSessionEvent("app_switch_account_google");
                GoogleBindManager.signIn(mActivity, 4);//谷歌登录
            } else if (type == 3) {
                SdkBridge.saveSessionEvent("app_switch_account_email");
                EmailLoginAction.openEmailLoginForType(mActivity, null, 1);
            } else if (type == 4) {
                SdkBridge.saveSessionEvent("app_switch_account_vk");
                VkBindManager.login(mActivity, 4);
            }
        }
    }
    /**
     * 绑定账号
     * */
    public void bindPlatform(int platform) {
        LogTool.w("aw_method", String.valueOf(platform));
        // Only forwards the platform number to SdkBridge.postIntEvent; no login check or
        // validation is made here.
        SdkBridge.postIntEvent(platform);
    }

    /**
     * 绑定账号弹窗
     * */
    public void bindAccount() {
        LogTool.w("aw_method");
        // 绑定账号
        ReportManager.queryBindInfo(new BindAccountAction());
    }

    public void unbindPlatform(final int type) {
        LogTool.w("aw_method", String.valueOf(type));
        // The unbind confirmation is opened on mActivity for the given type.
        PlatformUnbinder.openUnbindTip(mActivity, type);
    }

    /**
     * 在线客服
     * */
    public void openFacebookService() {
        LogTool.w("aw_method");
        // Checks in order: activity present, service config present, Facebook link non-empty; each
        // failure only logs.
        if (mActivity == null) {
            LogTool.e("Activity is null");
        } else {
            SdkConfigBean.DataBean.KefuBean kefuBean = Constants.KEFU_BEAN;
            if (kefuBean == null) {
                LogTool.e("kefuBean information is null");
            } else if (Kits.Empty.check(kefuBean.fb)) {
                LogTool.e("facebook service url is empty");
            } else if (!Kits.Package.isApplicationInstall(mActivity, "com.facebook.katana")) {
                // 未安装facebook时用浏览器打开
                Kits.App.openBrowser(mActivity, kefuBean.fb);
            } else {
                // With the app installed, the service link is opened through the app's
                // facewebmodal deep link, appended unencoded after href=, in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + kefuBean.fb));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * 悬浮球显示
     * */
    public void showFloatBall() {
        LogTool.w("aw_method");
        // Float ball show and hide are posted to the main thread because they touch views.
        MainLooper.getInstance().post(IMPL::showFloatBall);
    }

    /**
     * 悬浮球隐藏
     * */
    public void hintFloatBall() {
        LogTool.w("aw_method");
        MainLooper.getInstance().post(IMPL::hideFloatBall);
    }

    /**
     * 是否为模拟器
     */
    public boolean isEmulator(@NonNull Activity activity) {
        LogTool.w("aw_method");
        return EmulatorDetectUtil.a(activity);
    }

    /**
     * 用户邀请
     * */
    public void user_Invite(String extraInfo) {
        LogTool.w("aw_method");
        // Records an app_user_invite event locally before the request; no login check is made, so
        // the stored token is sent even when it is empty.
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = "app_user_invite";
        SPUtils.saveEventData(eventsBean);
        InviteCallback inviteCallback = new InviteCallback(extraInfo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("extra_info", extraInfo);
        // The progress dialog is shown here, and InviteShareCallback wraps an InviteCallback that
        // holds the extra info for the result.
        ProgressDialogUtil.getInstance().show();
        ApiClient.accountApi().inviteShare(map)
                .compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyErrorHandling())
                .subscribe(new InviteShareCallback(inviteCallback));
    }
    /**
     * 设置facebook好友回调
     * */
    public void setFacebookFriendsCallback(FacebookFriendsCallback callback) {
        facebookFriendsCallback = callback;
    }

    /***
     * 获取facebook好友
     */
    public void getFacebookFriends() {
        LogTool.w("aw_method");
        // The base parameters are built first, then the call returns silently when no token is
        // stored, so no callback fires in that case.
        HashMap<String, Object> hashMap = HttpUtil.getBaseParamsMap();
        if (Kits.Empty.check(SPUtils.getToken())) return;
        hashMap.put("token", SPUtils.getToken());
        // The callback is captured now, so setting a new one while this request is in flight does
        // not change who gets the result.
        FacebookFriendsCallback callback = AwInSDK.facebookFriendsCallback;
        ApiClient.accountApi().getFacebookFriends(hashMap)
                .compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyErrorHandling())
                .subscribe(new FacebookFriendsResultCallback(callback));
    }

    /**
     * 用户退出（切换账号）
     * */
    public void logout(boolean logoutServer) {
        LogTool.w("aw_method");
        // True passes 2 and false passes 3 to ReportManager.logout, which decides from that code
        // whether the server session is also ended.
        if (logoutServer) {
            ReportManager.logout(2);
        } else {
            ReportManager.logout(3);
        }
    }

    /**
     * 查询内购商品本地价格
     * */
    public void queryLocalPriceInapp(List<String> inappItemIds, @NonNull InquireLisener inquireLisener) {
        LogTool.w("aw_method");
        // While a query is marked in progress, the call does nothing and the new listener is not
        // stored; otherwise the flag is set and this listener replaces the previous one.
        if (!BillingQueryHelper.querying) {
            BillingQueryHelper.querying = true;
            BillingQueryHelper.inquireListener = inquireLisener;
            if (inappItemIds != null && inappItemIds.size() > 0){
                final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String productId: inappItemIds){
                    // Every id is queried as an in-app product in one batched request, and
                    // InAppPriceListener receives the details.
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build());
                }
                QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                BillingQueryHelper.billingClient.queryProductDetailsAsync(productDetailsParams, new InAppPriceListener());
            }else {
                //处理查询为空的返回
                BillingQueryHelper.inappJson = "[]";
                BillingQueryHelper.notifyQueryResult(1, "[]");
            }
        }
    }

    /**
     * 查询订阅商品本地价格
     */
    public void queryLocalPriceSubs(List<String> subsItemIds, @NonNull InquireLisener inquireLisener) {
        LogTool.w("aw_method");
        // Same guard and flow as the in-app query, but with products of type subs,
        // SubsPriceListener and result kind 2 for an empty list.
        if (!BillingQueryHelper.querying) {
            BillingQueryHelper.querying = true;
            BillingQueryHelper.inquireListener = inquireLisener;
            if (subsItemIds != null && subsItemIds.size() > 0){
                final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String productId: subsItemIds){
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
                }
                QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                BillingQueryHelper.billingClient.queryProductDetailsAsync(productDetailsParams, new SubsPriceListener());
            }else {
                BillingQueryHelper.subsJson = "[]";
                BillingQueryHelper.notifyQueryResult(2, "[]");
            }
        }
    }

    public void queryLocalPriceSubsGroup(String subsItemIds, @NonNull InquireLisener inquireLisener) {
        LogTool.w("aw_method");
        if (!BillingQueryHelper.querying) {
            BillingQueryHelper.querying = true;
            BillingQueryHelper.inquireListener = inquireLisener;
            // A single product id is queried; only null counts as empty here, so an empty string
            // is still sent to billing.
            if (subsItemIds != null){
                final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(subsItemIds).setProductType("subs").build());
                QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                // SubsBasePlanPriceListener handles the answer, so results are reported per base
                // plan of that one subscription.
                BillingQueryHelper.billingClient.queryProductDetailsAsync(productDetailsParams, new SubsBasePlanPriceListener());
            }else {
                BillingQueryHelper.subsJson = "[]";
                BillingQueryHelper.notifyQueryResult(2, "[]");
            }
        }
    }

    /**
     * 查询内购订单状态(当前用户)
     * */
    public void queryGameIndent(String indentId, @NonNull final GameIndentListener listener) {
        LogTool.w("aw_method");
        // Result codes: 0 when not logged in or the request fails, 1 when the server returns data
        // with a non-zero status, 2 when the body or data is missing or the status is 0.
        if (!LoginSession.loggedIn){
            listener.onResult(0);
            return;
        }
        ApiErrorHandler<IndentStatusBean> callback = new ApiErrorHandler<IndentStatusBean>() {
            @Override
            public void onSuccess(IndentStatusBean statusBean) {
                ProgressDialogUtil.getInstance().close();
                boolean empty = statusBean == null;
                IndentStatusBean.DataBean data = null;
                if (!empty){
                    data = statusBean.data;
                }
                // For example data.status 3 gives onResult(1), while status 0 or a null data field
                // gives onResult(2).
                if (data != null && data.status != 0) {
                    listener.onResult(1);
                } else {
                    listener.onResult(2);
                }
            }
            @Override
            public void onError(ApiError apiError) {
                listener.onResult(0);
            }
        };
        HashMap<String, Object> hashMap = HttpUtil.getBaseParamsMap();
        hashMap.put("out_trade_no", indentId);
        // The current time in milliseconds is part of the signed parameters; this query sends no
        // token, only the trade number.
        String time = String.valueOf(System.currentTimeMillis());
        hashMap.put("time", time);
        // Signed like pay: MD5 of the key-sorted parameter string plus APP_KEY, with sign added
        // afterwards.
        String sign = MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(hashMap)) + Constants.APP_KEY);
        hashMap.put("sign", sign);
        ApiClient.payApi().queryGameIndent(hashMap)
                .compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyErrorHandling())
                .subscribe(callback);
    }
    /**
     * 查询内购订阅订单(当前用户)
     * */
    public void querySubsIndent(@NonNull final SubsIndentListener listener) {
        LogTool.w("aw_method");
        // Not logged in is reported through onFail, before any request is built.
        if (!LoginSession.loggedIn){
            listener.onFail("未登录");
            return;
        }
        ApiErrorHandler<SubsIndentStatusBean> callback = new ApiErrorHandler<SubsIndentStatusBean>() {
            @Override
            public void onSuccess(SubsIndentStatusBean statusBean) {
                ProgressDialogUtil.getInstance().close();
                boolean empty = statusBean == null;
                List<SubsIndentStatusBean.DataBean> data = null;
                if (!empty){
                    data = statusBean.data;
                }
                // A non-empty list is serialized with FastJson's global config into a JSON array
                // string for onResult; a null body or an empty list is reported through onFail.
                if (data !=null && data.size() > 0) {
                    String jsonResult = JSON.toJSON(statusBean.data, SerializeConfig.globalInstance).toString();
                    listener.onResult(jsonResult);
                } else {
                    listener.onFail("没有订阅信息");
                }
            }
            @Override
            public void onError(ApiError apiError) {
                // Request errors pass the ApiError message to onFail.
                listener.onFail(apiError.getMessage());
            }
        };
        HashMap<String, Object> hashMap = HttpUtil.getBaseParamsMap();
        // The stored token identifies the user; unlike queryGameIndent no time parameter is
        // signed.
        hashMap.put("token", SPUtils.getToken());
        String sign = MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(hashMap)) + Constants.APP_KEY);
        hashMap.put("sign", sign);
        ApiClient.payApi().queryGameSubsIndent(hashMap)
                .compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.applyErrorHandling())
                .subscribe(callback);
    }
}
