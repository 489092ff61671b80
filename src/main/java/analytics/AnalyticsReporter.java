/*
 * Sends analytics and attribution reports to ThinkingData, Adjust, Firebase and AppsFlyer for
 * logins, rewarded-ad completions, game events and ad revenue from AdMob and AppLovin MAX. Before
 * calling a service's SDK directly, the report methods test that service's flag
 * (ThinkingDataReporter.disabled, AdjustTracker.disabled, AwinSdkHelper.afInitFailed) and skip
 * only that service, so one disabled service does not block the rest. The login, reward,
 * game-event and flush paths call initFirebase first. initFirebase creates the shared
 * FirebaseTracker.firebaseAnalytics once FirebaseTracker.enabled is true, and direct Firebase
 * calls are skipped while that instance is null. Ad revenue is turned into a double in currency
 * units and passed to RevenueCounter under a fixed set of names and thresholds.
 */
package analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdValue.PrecisionType;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import admob.AwinSdkHelper;
import admob.RewardedAdManager;
import app.account.api.SdkBridge;
import app.billing.FirebaseTracker;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    /**
     * Latch for initFirebase: it is set on the first run that finds Firebase enabled, and from
     * then on every call returns at once. It is public and volatile so that readers on other
     * threads see it once it is set.
     */
    public static volatile boolean sdkInitialized = false;
    /**
     * Sets up Firebase first, if the config allows it, so FirebaseTracker.flush runs after
     * firebaseAnalytics has had its chance to be created.
     */
    public static void flushReports() {
        initFirebase();
        FirebaseTracker.flush();
    }

    /**
     * Static synchronized, so concurrent callers wait on the class lock and only one of them runs
     * the setup; enabled is read again while FirebaseTracker's monitor is also held.
     */
    public static synchronized void initFirebase() {
        // Not latched before the config has enabled Firebase, so a report made earlier does not keep it off.
        if (sdkInitialized || !FirebaseTracker.enabled) {
            return;
        }
        LogTool.w("");
        // Set before the setup runs, so if the setup below throws, later calls do not try it
        // again.
        sdkInitialized = true;
        synchronized (FirebaseTracker.class) {
            if (FirebaseTracker.enabled) {
                try {
                    FirebaseTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(AwInSDK.mApplication);
                    // The push token that pushNotification sends.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) Constants.FIREBASE_TOKEN = task.getResult();
                    });
                } catch (Exception e) {
                    LogTool.e(e);
                }
            }
        }
    }

    /**
     * Reports a completed login to each service in turn: ThinkingData super properties, a
     * te_mobile_login event and the account login; the Adjust login event; a Firebase login event
     * carrying uid; and an AppsFlyer af_login event with method and user ID. Each step depends
     * only on its own service's state.
     */
    public static void reportLogin(@NonNull LoginResultBean.DataBean data) {
        LogTool.w("");
        initFirebase();
        if (ThinkingDataReporter.disabled) {
            LogTool.d("上报失败，ThinkingData未启用");
        } else {
            try {
                // Super properties are set before the event is tracked, so te_mobile_login and
                // later ThinkingData events carry account, device, version and channel. The map is
                // converted through FastJsonUtils into a JSONObject because setSuperProperties
                // takes a JSONObject.
                Map<String, Object> tdSuperProperties = new HashMap<>();
                tdSuperProperties.put("accountid", data.account);
                tdSuperProperties.put("device_id", Constants.OAID);
                tdSuperProperties.put("app_ver", Kits.Package.getVersionName());
                tdSuperProperties.put("sdk_ver", "2.0.6.3");
                tdSuperProperties.put("channel_id", Constants.CHANNEL_ID);
                TDAnalytics.setSuperProperties(new JSONObject((FastJsonUtils.toJson(tdSuperProperties))));

                JSONObject prop = new JSONObject();
                prop.put("accountid", data.account);
                prop.put("login_type", data.type);
                prop.put("is_bind_mobile", data.is_bind_mobile);
                prop.put("is_bind_facebook", data.is_bind_facebook);
                prop.put("is_bind_google", data.is_bind_google);
                prop.put("is_bind_email", data.is_bind_email);
                TDAnalytics.track("te_mobile_login", prop);
                // login runs after track, so the account ID is bound for events tracked from here
                // on; the login event itself carries the account only through its accountid
                // property.
                TDAnalytics.login(data.account);
                TDAnalytics.enableThirdPartySharing(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Adjust上报
        AdjustTracker.trackEvent(AdjustTracker.loginEventName, null);
        // firebaseAnalytics stays null until initFirebase has succeeded, so while Firebase is off
        // this event is dropped, not queued.
        if (FirebaseTracker.firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", data.account);
            FirebaseTracker.firebaseAnalytics.logEvent("login", bundle);
        }
        //af上报
        if (AwinSdkHelper.afInitFailed) {
            LogTool.d("登录上报失败，AF未启用");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("af_registration_method", data.type);
            map.put("af_customer_user_id", data.account);
            AwinSdkHelper.trackAppsFlyerEvent("af_login", map);
        }
    }

    /**
     * Reports one rewarded-video completion, reading the ad ID and placement from
     * RewardedAdManager's static fields; those fields must already hold the current ad's values
     * when this is called.
     */
    public static void reportAdReward() {
        LogTool.w("广告上报");
        initFirebase();
        if (ThinkingDataReporter.disabled) {
            LogTool.d("上报失败，ThinkingData未启用");
        } else {
            JSONObject prop = new JSONObject();
            try {
                prop.put("ad_type", "激励视频");
                prop.put("ad_platform", "max");
                prop.put("ad_id", RewardedAdManager.adId);
                prop.put("ad_place", RewardedAdManager.adPlace);
                TDAnalytics.track("te_mobile_adreward", prop);
            } catch (JSONException e) {
                // A JSONException here is rethrown unchecked, which also stops the Adjust,
                // Firebase and AppsFlyer reports below.
                throw new RuntimeException(e);
            }
        }
        AdjustTracker.trackEvent(AdjustTracker.adRewardEventName, null);
        if (FirebaseTracker.firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
            // Uses an empty uid when no user info is stored, so the event is still logged when
            // nobody is signed in.
            bundle.putString("uid", userInfo != null ? userInfo.account : "");
            FirebaseTracker.firebaseAnalytics.logEvent("ad_impression", bundle);
        }
        //af上报
        if (AwinSdkHelper.afInitFailed) {
            LogTool.d("广告上报失败，AF未启用");
        } else {
            Map<String, Object> map = new HashMap<>();
            // AppsFlyer gets an empty parameter map for this event.
            AwinSdkHelper.trackAppsFlyerEvent("ad_reward", map);
        }
    }

    /**
     * 根据事件名称记录事件
     */
    public static void reportGameEvent(String eventName, Map<String, Object> map) {
        // eventName must be non-null because it is compared with equals below.
        LogTool.w(eventName + "  " + FastJsonUtils.toJson(map));
        // Without both a current activity and the application, nothing is reported anywhere,
        // including the analytics services at the end.
        if (Kits.Empty.check(AwInSDK.mActivity) || Kits.Empty.check(AwInSDK.mApplication)) {
            return;
        }
        // entersvr and levelup go to SdkBridge as structured role data, and map must be non-null
        // for them. Any other name goes out as a custom report whose ext wraps the name and the
        // whole map.
        if (eventName.equals("entersvr") || eventName.equals("levelup")) {
            GameReportData gameReportData = new GameReportData();
            gameReportData.reportType = eventName;
            // serverId accepts a String or an Integer and is stored as text, so Integer 1001
            // becomes "1001". A missing or wrongly typed value is logged and the field stays
            // unset, but the report is still sent.
            if (!Kits.Empty.check(map.get("serverId"))) {
                if (map.get("serverId") instanceof String) {
                    gameReportData.serverId = (String) map.get("serverId");
                } else if (map.get("serverId") instanceof Integer) {
                    gameReportData.serverId = String.valueOf(map.get("serverId"));
                } else {
                    LogTool.v("aw_event", "请检查serverId数据类型");
                }
            } else {
                LogTool.v("aw_event", "serverId不能为空");
            }
            if (!Kits.Empty.check(map.get("roleId"))) {
                if (map.get("roleId") instanceof String) {
                    gameReportData.roleId = (String) map.get("roleId");
                } else {
                    LogTool.v("aw_event", "请检查roleId数据类型");
                }
            } else {
                LogTool.v("aw_event", "roleId不能为空");
            }
            if (!Kits.Empty.check(map.get("nickName"))) {
                // nickName, server_name and ext are cast without a type check, so a non-String
                // value throws ClassCastException and the whole report is abandoned.
                gameReportData.nickName = (String) map.get("nickName");
            } else {
                LogTool.v("aw_event", "nickName不能为空");
            }
            if (!Kits.Empty.check(map.get("time"))) {
                // time and regTime take a Long as is, or an Integer widened through its decimal
                // text: Integer 3600 gives "3600", which gives 3600L. Any Integer fits in a long,
                // so the parse cannot fail.
                if (map.get("time") instanceof Long) {
                    gameReportData.time = (Long) map.get("time");
                } else if (map.get("time") instanceof Integer) {
                    gameReportData.time = Long.parseLong(String.valueOf(map.get("time")));
                } else {
                    LogTool.v("aw_event", "请检查time数据类型");
                }
            } else {
                LogTool.v("aw_event", "time不能为空");
            }
            if (!Kits.Empty.check(map.get("regTime"))) {
                if (map.get("regTime") instanceof Long) {
                    gameReportData.regTime = (Long) map.get("regTime");
                } else if (map.get("regTime") instanceof Integer) {
                    gameReportData.regTime = Long.parseLong(String.valueOf(map.get("regTime")));
                } else {
                    LogTool.v("aw_event", "请检查regTime数据类型");
                }
            } else {
                LogTool.v("aw_event", "regTime不能为空");
            }
            // level, power and stage are optional: an absent value is not logged, only a wrongly
            // typed one.
            if (!Kits.Empty.check(map.get("level"))) {
                if (map.get("level") instanceof Integer) {
                    gameReportData.level = (Integer) map.get("level");
                } else {
                    LogTool.v("aw_event", "请检查level数据类型");
                }
            }
            if (!Kits.Empty.check(map.get("server_name"))) {
                gameReportData.server_name = (String) map.get("server_name");
            }
            if (!Kits.Empty.check(map.get("power"))) {
                if (map.get("power") instanceof Integer) {
                    gameReportData.power = (Integer) map.get("power");
                } else {
                    LogTool.v("aw_event", "请检查power数据类型");
                }
            }
            if (!Kits.Empty.check(map.get("stage"))) {
                if (map.get("stage") instanceof Integer) {
                    gameReportData.stage = (Integer) map.get("stage");
                } else {
                    LogTool.v("aw_event", "请检查stage数据类型");
                }
            }
            if (!Kits.Empty.check(map.get("ext"))) {
                gameReportData.ext = (String) map.get("ext");
            }
            SdkBridge.reportGameData(gameReportData);
        } else {
            GameReportData gameReportData = new GameReportData();
            gameReportData.reportType = "custom";
            // Built by concatenation: for eventName "buy", ext becomes {"event_name":
            // "buy","event_properties": <map as JSON>}.
            gameReportData.ext = "{\"event_name\": \"" + eventName + "\"," + "\"event_properties\": " + FastJsonUtils.toJson(map) + "}";
            SdkBridge.reportGameData(gameReportData);
        }

        // After the server report, the same name and raw map go to ThinkingData, Firebase, Adjust
        // and AppsFlyer through their helper classes, with Firebase set up first.
        initFirebase();
        ThinkingDataReporter.trackEvent(eventName, map);
        FirebaseTracker.logEvent(eventName, map);
        AdjustTracker.trackEvent(eventName, map);
        AwinSdkHelper.trackAppsFlyerEvent(eventName, map);
    }

    /**
     * Reports one AdMob paid event. Values arrive in micros, so 1500 micros becomes 0.0015 in the
     * ad's currency, and that figure is used for Adjust, AppsFlyer, Firebase and RevenueCounter.
     */
    public static void reportAdmobRevenue(AdapterResponseInfo loadedAdapterResponseInfo, AdValue adValue) {
        if (AdjustTracker.disabled) {
            LogTool.d("eventAdmobAdRevenue，adjust未启用");
        } else {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
            adRevenue.setRevenue((double) adValue.getValueMicros() / 1000000, adValue.getCurrencyCode());
            adRevenue.setAdRevenueNetwork(loadedAdapterResponseInfo.getAdSourceName());
            Adjust.trackAdRevenue(adRevenue);
        }
        if (AwinSdkHelper.afInitFailed) {
            LogTool.d("eventAdmobAdRevenue，AF未启用");
        } else {
            HashMap<String, String> additionalParam = new HashMap<>();
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency, which ends this method before the Firebase and revenue steps.
            AppsFlyerAdRevenue.logAdRevenue(
                    loadedAdapterResponseInfo.getAdSourceName(),
                    MediationNetwork.googleadmob,
                    Currency.getInstance(adValue.getCurrencyCode()),
                    adValue.getValueMicros() / 1000000.0,
                    additionalParam);
        }
        Map<String, Object> map = new HashMap<>();
        double revenue = (double) adValue.getValueMicros() / 1000000;
        String type = "Invalid";
        // Turns the SDK's integer precision constants into readable labels; any value outside the
        // four known ones is reported as Invalid.
        switch (adValue.getPrecisionType()) {
            case PrecisionType.UNKNOWN:
                type = "UNKNOWN";
                break;
            case PrecisionType.ESTIMATED:
                type = "ESTIMATED";
                break;
            case PrecisionType.PUBLISHER_PROVIDED:
                type = "PUBLISHER_PROVIDED";
                break;
            case PrecisionType.PRECISE:
                type = "PRECISE";
                break;
            default:
                type = "Invalid";
                break;
        }
        map.put("value", revenue);
        map.put("currency", adValue.getCurrencyCode());
        map.put("precisionType", type);
        FirebaseTracker.logEvent("Ad_Impression_Revenue", map);
        // Each call gives RevenueCounter this impression's revenue with its own counter name and
        // threshold; the two series differ in the RevenueCounter method used and in their
        // threshold lists.
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_test", 0.00001);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_001", 0.01);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_002", 0.02);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_005", 0.05);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_010", 0.10);

        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_test", 0.00001);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_02", 0.02);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_03", 0.03);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_04", 0.04);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_05", 0.05);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_06", 0.06);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_08", 0.08);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_10", 0.10);
    }

    /**
     * Reports one AppLovin MAX impression. The value from getRevenue is labelled USD for every
     * service, with no currency conversion here.
     */
    public static void reportMaxRevenue(MaxAd ad) {
        if (ThinkingDataReporter.disabled) {
            LogTool.d("上报失败，ThinkingData未启用");
        } else {
            TDAnalytics.enableThirdPartySharing(512, ad);
        }
        if (AdjustTracker.disabled) {
            LogTool.d("eventMaxAdRevenue失败，adjust未启用");
        } else {
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adRevenue.setRevenue(ad.getRevenue(), "USD");
            adRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adRevenue);
        }
        if (AwinSdkHelper.afInitFailed) {
            LogTool.d("eventMaxAdRevenue失败，AF未启用");
        } else {
            HashMap<String, String> additionalParam = new HashMap<>();
            // Currency.getInstance(Locale.US) resolves to USD, which matches the currency passed
            // to Adjust.
            AppsFlyerAdRevenue.logAdRevenue(
                    ad.getNetworkName(),
                    MediationNetwork.applovinmax,
                    Currency.getInstance(Locale.US),
                    ad.getRevenue(),
                    additionalParam);
        }
        // This direct bundle uses the format's label, while the map below uses its display name;
        // the map is also logged a second time as Ad_Impression_Revenue.
        if (FirebaseTracker.firebaseAnalytics != null) {
            double revenue = ad.getRevenue();
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", ad.getNetworkName());
            bundle.putString("ad_format", ad.getFormat().getLabel());
            bundle.putString("ad_unit_name", ad.getAdUnitId());
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            FirebaseTracker.firebaseAnalytics.logEvent("ad_impression", bundle);
        }
        Map<String, Object> map = new HashMap<>();
        double revenue = ad.getRevenue();
        map.put("ad_platform", "appLovin");
        map.put("ad_source", ad.getNetworkName());
        map.put("ad_format", ad.getFormat().getDisplayName());
        map.put("ad_unit_name", ad.getAdUnitId());
        map.put("value", revenue);
        map.put("currency", "USD");
        FirebaseTracker.logEvent("ad_impression", map);
        FirebaseTracker.logEvent("Ad_Impression_Revenue", map);

        // Same counter names and thresholds as the AdMob path, so revenue from both ad sources is
        // passed to the same RevenueCounter names.
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_test", 0.00001);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_001", 0.01);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_002", 0.02);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_005", 0.05);
        RevenueCounter.trackTotalRevenue(revenue, "Total_Ads_Renenue_010", 0.10);

        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_test", 0.00001);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_02", 0.02);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_03", 0.03);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_04", 0.04);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_05", 0.05);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_06", 0.06);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_08", 0.08);
        RevenueCounter.trackIaaRevenue(revenue, "iaa_revenue_10", 0.10);
    }
}
