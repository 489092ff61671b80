/*
 * Connects the SDK's internal work to the host game, its backend and its socket connection. Notify
 * methods post the call to the main looper so game listeners run on the UI thread, and they do
 * nothing when no listener is registered. Account requests (bind, unbind, save progress, channel
 * login) build a base parameter map, sign the key-sorted parameters with an MD5 over them plus the
 * app key, and pass the map to ApiClient with a callback object. Analytics events are kept as a
 * JSON list of per-user batches under one preferences key: reportEvent appends, cacheEvent writes,
 * and clearEventData empties the batches. The uploading flag keeps cacheEvent from writing while
 * the batches are being emptied.
 */
package app.account.api;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.thinkingdata.analytics.TDAnalytics;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.GameReportExtData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.RoleReportBean;
import com.zalnovio.sdk.bean.SocketMessageEnums;
import com.zalnovio.sdk.bean.SocketMessageProtocol;
import com.zalnovio.sdk.bean.SocketReportData;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SocketUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import analytics.AdjustTracker;
import analytics.AnalyticsReporter;
import analytics.ChannelLoginCallback;
import analytics.ChannelLoginDirectCallback;
import analytics.BindListReloader;
import analytics.LoginSession;
import analytics.LoginTask;
import analytics.BindPlatformTask;
import analytics.SaveProgressCallback;
import analytics.VisitorLoginTask;
import analytics.ThinkingDataReporter;
import analytics.UnbindCallback;
import analytics.UserBindCallback;

import admob.AwinSdkHelper;

import app.auth.api.ApiClient;
import app.auth.api.ReportManager;
import app.billing.FirebaseTracker;

import connection.SocketConnection;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RxSchedulers;

import socket.SocketManager;

import transport.SocketTask;

public class SdkBridge {
    /**
     * Set only inside the posted runnable, and only when a device-id listener exists, so calls
     * made before a listener is registered keep trying until one receives the id.
     */
    public static boolean oaidNotified = false;
    /**
     * True while clearEventData rewrites the event cache; cacheEvent reads it and, if set, delays
     * its own write instead of overwriting the cleared data.
     */
    public static volatile boolean uploading = false;
    public static volatile boolean sdkReady = false;
    public static volatile BindListReloader instance;

    /**
     * Hands the privacy choice to the game's listener on the main thread; true calls onAgree,
     * false calls onReject.
     */
    public static void notifyPrivacy(boolean agree) {
        LogTool.e(agree + "");
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.awPrivacyListener != null) {
                if (agree) {
                    AwInSDK.awPrivacyListener.onAgree();
                } else {
                    AwInSDK.awPrivacyListener.onReject();
                }
            }
        });
    }

    public static void notifyPaySuccess(String order_id, String product_id, String pay_type) {
        LogTool.e("notifyPaySuccessListener");
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.payListener != null) {
                AwInSDK.payListener.onPaySuccess(order_id, product_id, pay_type);
            }
        });
    }

    /**
     * Keeps each cached batch but drops its events. Batch metadata such as user_id and device_id
     * survives, so later events for the same user land in the existing batch.
     */
    public static void clearEventData() {
        uploading = true;
        String cacheEventData = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        // An empty cache needs no clearing; the flag must be reset here or cacheEvent would keep
        // deferring writes.
        if (Kits.Empty.check(cacheEventData)) {
            uploading = false;
            return;
        }
        // Copies the full cache to a second key before the events are wiped.
        SPUtils.save("aw_sdk_sp_user_event_v3_temporary", cacheEventData);
        List<EventV3Data> eventV3DataList = null;
        String eventData = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        if (!Kits.Empty.check(eventData)) {
            eventV3DataList = FastJsonUtils.toList(eventData, EventV3Data.class);
        }
        if (!Kits.Empty.check(eventV3DataList)) {
            for (EventV3Data data : eventV3DataList) {
                // Only the event lists are emptied; the batch objects stay in the list that is
                // written back.
                data.events.clear();
            }
        }
        SPUtils.save("aw_sdk_sp_user_event_v3", FastJsonUtils.toJson(eventV3DataList));
        uploading = false;
    }

    /**
     * Arms the heartbeat on the current socket connection, and does nothing when the manager
     * reports no connection or no connection object exists.
     */
    public static void sendHeartbeat() {
        SocketManager manager = SocketManager.getInstance();
        byte[] bytes = new SocketMessageEnums.HeartBeatMsg().pack();
        // Reads the first two bytes of the reply header as a short in ByteBuffer's default
        // big-endian order; only a type of 100 counts as a valid heartbeat reply.
        SocketTask.HeaderValidator headerValidator = data -> {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data.getHeaderData());
            short messageType = byteBuffer.getShort();
            return messageType == 100;
        };
        if (manager.isConnected() != null) {
            // Arm the connection's heartbeat; replies of message type 100 count as valid
            SocketConnection connection = manager.client.getConnection();
            if (connection != null) {
                // The connection must be a SocketTask, or this cast throws ClassCastException.
                SocketTask task = (SocketTask) connection;
                task.heartbeatData = bytes;
                task.heartbeatValidator = headerValidator;
                task.heartbeatEnabled = true;
                task.startHeartbeat();
            }
        }
    }

    public static void notifyGameConfig(String gameConfigInfo) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.gameConfigDataCallback != null) {
                AwInSDK.gameConfigDataCallback.onSuccess(gameConfigInfo);
                Log.d(LogTool.TAG_PUBLIC, "notifyGameConfigInfo：" + gameConfigInfo);
            }
        });
    }

    public static void notifyGameUser(String userInfo) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.gameUserDataCallback != null) {
                AwInSDK.gameUserDataCallback.onSuccess(userInfo);
                Log.d(LogTool.TAG_PUBLIC, "notifyGameUseInfo：" + userInfo);
            }
        });
    }

    /**
     * Shows the progress dialog right away, then runs VisitorLoginTask with the message on the
     * main looper.
     */
    public static void showProgress(String msg) {
        ProgressDialogUtil.getInstance().show();
        MainLooper.getInstance().post(new VisitorLoginTask(msg));
    }

    /**
     * Sends the login packet over the socket only when a user is stored; the body is a fresh
     * SocketReportData, and the stored user is used only for that check.
     */
    public static void sendLoginMessage() {
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo == null) {
            return;
        }
        int messageType = SocketUtils.byteArrayToInt(new byte[]{0, 0, 0, 0x12});
        SocketReportData reportData = new SocketReportData();
        String msgBody = FastJsonUtils.toJson(reportData);
        SocketMessageProtocol messageProtocol = new SocketMessageEnums.LoginMsg(messageType, msgBody);
        // Takes the class lock and then the manager's lock, in that order, so the connected check
        // and the send happen as one step. Other code that locks both must use the same order to
        // avoid deadlock.
        synchronized (SdkBridge.class) {
            SocketManager manager = SocketManager.getInstance();
            byte[] bytes = messageProtocol.pack();
            synchronized (manager) {
                if (manager.isConnected() != null) {
                    manager.client.send(bytes);
                }
            }
        }
    }

    /**
     * Picks the listener method by its arguments: a non-null user with type 2 gives onBindResult,
     * any other type gives onLoginSuccess, and a null user gives onLogout(type).
     */
    public static void notifyLogin(LoginResultBean.DataBean dataBean, int type) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.loginListener != null) {
                if (dataBean != null) {
                    if (type == 2) {
                        AwInSDK.loginListener.onBindResult(dataBean);
                    } else {
                        AwInSDK.loginListener.onLoginSuccess(dataBean);
                    }
                } else {
                    AwInSDK.loginListener.onLogout(type);
                }
            } else {
                LogTool.e("LoginCallback is null !!!");
            }
        });
    }

    public static void notifyPayFinish() {
        LogTool.e("notifyPayFinish");
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.mPayFinishListener != null) {
                AwInSDK.mPayFinishListener.onFinish();
            }
        });
    }

    public static void notifyPayFail(String order_id, String ext, String pay_type, String errorMsg) {
        LogTool.e("notifyPayFailListener");
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.payListener != null) {
                AwInSDK.payListener.onPayFail(order_id, ext, pay_type, errorMsg);
            }
        });
    }

    public static void notifyOaid() {
        if (oaidNotified) {
            return;
        }
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.deviceIdListener != null) {
                oaidNotified = true;
                AwInSDK.deviceIdListener.onResult(Constants.OAID);
                Log.d(LogTool.TAG_PUBLIC, "notifyOAId：" + Constants.OAID);
            }
        });
    }

    /**
     * Posts a BindPlatformTask built from the number to the main looper.
     */
    public static void postIntEvent(int eventNum) {
        MainLooper.getInstance().post(new BindPlatformTask(eventNum));
    }

    // Adds the event to the current user's batch (or the anonymous batch) and caches it
    public static void reportEvent(EventV3Data.EventsBean eventData) {
        // Startup and exception events also carry the game alias as project_alias; properties must
        // be non-null for these ids.
        if (eventData.event_id.equals("sys.exception") || eventData.event_id.equals("sys.startup")) {
            eventData.properties.put("project_alias", Constants.GAME_ALIAS);
        }
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();

        String eventDataStr = SPUtils.getValue("aw_sdk_sp_user_event_v3");
        List<EventV3Data> eventV3DataList = null;
        if (!Kits.Empty.check(eventDataStr)) {
            eventV3DataList = FastJsonUtils.toList(eventDataStr, EventV3Data.class);
        }
        // Three cases. With no cached batches, a new list with one batch is built. With no
        // logged-in user, the event goes to the first batch without a user_id. Otherwise it goes
        // to the batch whose user_id matches the account.
        if (Kits.Empty.check(eventV3DataList) || userInfo == null) {
            if (Kits.Empty.check(eventV3DataList)) {
                eventV3DataList = new ArrayList<>();
                createUserEventBatch(userInfo, eventV3DataList, eventData);
            } else {
                for (EventV3Data eventV3Data : eventV3DataList) {
                    // Example: the cache holds [{user_id:"a"}] and no user is stored. No batch
                    // lacks a user_id, so the loop ends without returning and a second, anonymous
                    // batch is created at the end.
                    if (Kits.Empty.check(eventV3Data.user_id)) {
                        List<EventV3Data.EventsBean> eventsBeans = eventV3Data.events;
                        if (eventsBeans == null) {
                            eventsBeans = new ArrayList<>();
                            eventV3Data.events = eventsBeans;
                        }
                        eventsBeans.add(eventData);
                        // This branch caches and returns early, so the cacheEvent call at the end
                        // of the method is not reached twice.
                        cacheEvent(eventV3DataList, eventData);
                        return;
                    }
                }
                createUserEventBatch(userInfo, eventV3DataList, eventData);
            }
        } else {
            boolean isExist = false;
            for (int i = 0; i < eventV3DataList.size(); i++) {
                EventV3Data data = eventV3DataList.get(i);
                if (!Kits.Empty.check(data.user_id) && data.user_id.equals(userInfo.account)) {
                    List<EventV3Data.EventsBean> eventsBeans = data.events;
                    // On each event the batch's device, app and ad fields are refreshed from the
                    // current user; IMEI is preferred and OAID is used when it is empty, as in
                    // createUserEventBatch.
                    data.device_id = Kits.Empty.check(Constants.IMEI) ? Constants.OAID : Constants.IMEI;
                    data.app_ver = Kits.Package.getVersionName();
                    data.sdk_ver = "2.0.6.3";
                    data.reg_time = userInfo.new_game_user_regtime;
                    data.ad_platform = userInfo.ad_platform;
                    data.ad_account_id = userInfo.ad_account_id;
                    data.ad_plan_id = userInfo.ad_plan_id;
                    data.ad_creative_id = userInfo.ad_creative_id;
                    data.ad_material_id = userInfo.ad_material_id;
                    data.ad_site = userInfo.ad_site;

                    // A batch whose event list was emptied by clearEventData, or is null, gets a
                    // new list here.
                    if (Kits.Empty.check(eventsBeans)) {
                        eventsBeans = new ArrayList<>();
                    }
                    eventsBeans.add(eventData);
                    data.events = eventsBeans;
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                createUserEventBatch(userInfo, eventV3DataList, eventData);
            }
        }
        cacheEvent(eventV3DataList, eventData);
    }

    //***************绑定账号***************
    public static void bindAccount(String sessionId, String captcha, String loginMethod) {
        // Stops with a toast when the session id is empty or no one is logged in, before the
        // dialog is shown, so no dialog is left open.
        if (Kits.Empty.check(sessionId)) {
            ToastUtil.toast("The sessionId is Empty");
            return;
        }
        if (LoginSession.isNotLoggedIn()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();
        // Token, session id, optional captcha and login type are added before signing; the sign is
        // computed over the key-sorted string of these plus the app key, so any parameter added
        // after the sign is not covered by it.
        HashMap paramsSorter = HttpUtil.getBaseParamsMap();
        paramsSorter.put("token", SPUtils.getToken());
        paramsSorter.put("session_id", sessionId);
        if (!Kits.Empty.check(captcha)) {
            paramsSorter.put("captcha", captcha);
        }
        paramsSorter.put("login_type", loginMethod);
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsSorter));
        paramsSorter.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));

        ApiClient.getInstance()
                .userBind(paramsSorter)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new UserBindCallback());
    }

    /**
     * Stores a payment event with product, USD amount, pay type, SDK order id and device country
     * through SPUtils.saveEventData, apart from the reportEvent batches.
     */
    public static void savePayEvent(@NonNull PayData payData, String eventName) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.properties.put("goods_name", payData.product_name);
        eventsBean.properties.put("goods", payData.product_id);
        eventsBean.properties.put("amount", payData.amount_usd);
        eventsBean.properties.put("pay_type", payData.getPayType());
        eventsBean.properties.put("order_id", payData.getSdkOrderId());
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        eventsBean.event = eventName;
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * Same checks and signing as bindAccount, sent to the save-progress endpoint with
     * SaveProgressCallback.
     */
    public static void saveGameProgress(String session_id, String captcha, String loginMethod) {
        if (Kits.Empty.check(session_id)) {
            ToastUtil.toast("The sessionId is Empty");
            return;
        }
        if (LoginSession.isNotLoggedIn()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();
        HashMap paramsSorter = HttpUtil.getBaseParamsMap();
        paramsSorter.put("token", SPUtils.getToken());
        paramsSorter.put("session_id", session_id);
        if (!Kits.Empty.check(captcha)) {
            paramsSorter.put("captcha", captcha);
        }
        paramsSorter.put("login_type", loginMethod);
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsSorter));
        paramsSorter.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));

        ApiClient.getInstance()
                .saveProgress(paramsSorter)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new SaveProgressCallback());
    }

    //********************三方登陆*****************
    public static void channelLogin(String loginMethod, String sessionId) {
        // The empty captcha is left out by buildLoginParams, so only the login type, session id
        // and the signature are added to the base parameters.
        ProgressDialogUtil.getInstance().show();
        HashMap<String, Object> paramsMap = buildLoginParams(sessionId, "", loginMethod);
        ApiClient.getInstance().channelLogin(paramsMap).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(new ChannelLoginCallback(loginMethod));
    }

    public static void notifyExchangeGameProp(String result) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.exchangeGamePropCallback != null) {
                AwInSDK.exchangeGamePropCallback.onSuccessResult(result);
                Log.d(LogTool.TAG_PUBLIC, "notifyExchangeGameProp：" + result);
            }
        });
    }

    /**
     * Like savePayEvent, with the error text stored under err_msg.
     */
    public static void savePayFailEvent(PayData payDetailData, String errorCode, String eventName) {
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.properties.put("goods_name", payDetailData.product_name);
        eventsBean.properties.put("goods", payDetailData.product_id);
        eventsBean.properties.put("amount", payDetailData.amount_usd);
        eventsBean.properties.put("pay_type", payDetailData.getPayType());
        eventsBean.properties.put("order_id", payDetailData.getSdkOrderId());
        eventsBean.properties.put("err_msg", errorCode);
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        eventsBean.event = eventName;
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * Unlike bindAccount, the session id is not checked for emptiness and is always sent.
     */
    public static void unbindAccount(int loginMethod, String session_id, String captcha) {
        if (LoginSession.isNotLoggedIn()) {
            ToastUtil.toast("Not logged in");
            return;
        }
        ProgressDialogUtil.getInstance().show();
        HashMap paramsSorter = HttpUtil.getBaseParamsMap();
        paramsSorter.put("token", SPUtils.getToken());
        // Maps 1 to Facebook, 2 to Google, 3 to email and 4 to VK; any other number sends no
        // login_type at all.
        if (loginMethod == 1) {
            paramsSorter.put("login_type", "LOGIN_FACEBOOK");
        } else if (loginMethod == 2) {
            paramsSorter.put("login_type", "LOGIN_GOOGLE");
        } else if (loginMethod == 3) {
            paramsSorter.put("login_type", "LOGIN_EMAIL");
        } else if (loginMethod == 4) {
            paramsSorter.put("login_type", "LOGIN_VK");
        }
        paramsSorter.put("session_id", session_id);
        if (!Kits.Empty.check(captcha)) {
            paramsSorter.put("captcha", captcha);
        }
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsSorter));
        paramsSorter.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));

        ApiClient.getInstance()
                .unbinding(paramsSorter)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new UnbindCallback(loginMethod));
    }

    /**
     * Records the event with the device MAC and country; saveSessionEvent builds the same record.
     */
    public static void saveDeviceEvent(String eventName) {

        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = eventName;
        eventsBean.properties.put("mac", DeviceUtil.getMac());
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * reportType must be non-null, because equals is called on it directly.
     */
    public static void reportGameData(@NonNull GameReportData gameReportData) {
        LoginResultBean.DataBean dataBean = SPUtils.getUserInfo();

        // Custom reports parse ext as JSON into an event name and properties and store them as a
        // local event; a null ext, unparsable ext or empty name is logged and dropped.
        if (gameReportData.reportType.equals("custom")) {
            EventData.EventsBean eventBean = new EventData.EventsBean();
            String ext = gameReportData.ext;
            GameReportExtData extData;
            if (ext == null) {
                LogTool.e("ext is null");
                return;
            } else {
                extData = FastJsonUtils.toObj(ext, GameReportExtData.class);
            }
            if (extData == null) {
                LogTool.e("gameReportExtData is null");
                return;
            }
            if (Kits.Empty.check(extData.event_name)) {
                LogTool.e("custom ---- eventName is null");
                return;
            }
            eventBean.event = extData.event_name;
            // The parsed properties replace the bean's default map, so device fields are added
            // only if the game sent them.
            eventBean.properties = extData.event_properties;
            SPUtils.saveEventData(eventBean);
        } else {
            RoleReportBean reportBean = new RoleReportBean();
            reportBean.appid = Constants.APP_ID;
            reportBean.channelid = Constants.CHANNEL_ID;
            reportBean.imei = Constants.IMEI;
            reportBean.imei2 = Constants.IMEI2;
            reportBean.oaid = Constants.OAID;
            reportBean.openid = dataBean == null ? "" : dataBean.account;
            reportBean.eventtype = gameReportData.reportType;
            reportBean.nickname = gameReportData.nickName;
            reportBean.serverid = gameReportData.serverId;
            reportBean.roleid = gameReportData.roleId;
            reportBean.posttime = gameReportData.time;
            reportBean.regtime = gameReportData.regTime;
            reportBean.level = gameReportData.level;
            reportBean.ext = gameReportData.ext;
            reportBean.server_name = gameReportData.server_name;
            reportBean.power = gameReportData.power;
            reportBean.stage = gameReportData.stage;
            // The signature concatenates app id, channel id, level, account (empty when no user is
            // stored), time and a fixed salt before hashing.
            reportBean.sign = MD5Util.md5Encode(Constants.APP_ID + Constants.CHANNEL_ID
                    + gameReportData.level + (dataBean != null ? dataBean.account : "") + gameReportData.time + "YOUR_SIGN_SALT");

            ReportBodyBean reportBodyBean = new ReportBodyBean();
            reportBodyBean.type = 202;// 游戏上报
            reportBodyBean.data = FastJsonUtils.toJson(reportBean);
            // Without a token the report is not queued or retried; the code only asks for login.
            if (Kits.Empty.check(SPUtils.getToken())) {
                LoginSession.requireLogin();
            } else {
                if (!Kits.Empty.check(reportBodyBean)) {
                    ReportManager.sendReport(FastJsonUtils.toJson(reportBodyBean), reportBodyBean.type);
                }
            }
        }
    }

    public static void saveSessionEvent(String eventName) {

        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = eventName;
        eventsBean.properties.put("mac", DeviceUtil.getMac());
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * Adds only the non-empty fields, then signs the key-sorted map with the app key; no token is
     * included, unlike buildAccountParams.
     */
    public static HashMap<String, Object> buildLoginParams(String session_id, String captcha, String loginMethod) {
        HashMap paramsMap = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(loginMethod)) {
            paramsMap.put("login_type", loginMethod);
        }
        if (!Kits.Empty.check(captcha)) {
            paramsMap.put("captcha", captcha);
        }
        if (!Kits.Empty.check(session_id)) {
            paramsMap.put("session_id", session_id);
        }
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        paramsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
        return paramsMap;
    }

    //******************缓存事件********************
    public static void cacheEvent(List<EventV3Data> eventV3DataList, EventV3Data.EventsBean eventData) {
        if (uploading) {//延迟重新保存数据
            MainLooper.getInstance().postDelayed(() -> {
                LogTool.v("aw_event", "正在上报数据，延迟1500ms重新走一遍保存");
                reportEvent(eventData);
            }, 1500);
        } else {
            String saveJson = FastJsonUtils.toJson(eventV3DataList);
            SPUtils.save("aw_sdk_sp_user_event_v3", saveJson);
            LogTool.v("aw_event", "保存要上报的数据：" + saveJson);
        }
    }

    /**
     * Same request as channelLogin, but the parameters carry the stored user's token and the
     * result goes to ChannelLoginDirectCallback.
     */
    public static void channelLoginDirect(String loginMethod, String sessionId) {
        ProgressDialogUtil.getInstance().show();
        HashMap<String, Object> paramsMap = buildAccountParams(sessionId, "", loginMethod);
        ApiClient.getInstance().channelLogin(paramsMap).compose(RxSchedulers.applySchedulers()).compose(RxSchedulers.handleResult()).subscribe(new ChannelLoginDirectCallback());
    }

    //*************创建首次登陆用户信息***************
    public static void createUserEventBatch(LoginResultBean.DataBean userInfo
            , List<EventV3Data> eventV3DataList, EventV3Data.EventsBean eventData) {
        EventV3Data eventV3Data = new EventV3Data();
        if (userInfo != null && !Kits.Empty.check(userInfo.account)) {
            eventV3Data.user_id = userInfo.account;
        }
        eventV3Data.device_id = !Kits.Empty.check(Constants.IMEI) ? Constants.IMEI : Constants.OAID;
        eventV3Data.app_ver = Kits.Package.getVersionName();
        eventV3Data.sdk_ver = "2.0.6.3";

        ArrayList<EventV3Data.EventsBean> eventsBeans = new ArrayList<>();
        eventV3Data.events = eventsBeans;
        eventsBeans.add(eventData);
        eventV3DataList.add(eventV3Data);
    }

    /**
     * dataBean and its account must be non-null. When a different account was stored before, the
     * old session is updated first, before the new login is recorded.
     */
    public static void handleLoginSuccess(LoginResultBean.DataBean dataBean) {
        LoginResultBean.DataBean oldDataBean = SPUtils.getUserInfo();
        if (oldDataBean != null && !dataBean.account.equals(SPUtils.getUserInfo().account)) {
            LoginSession.updateSession(1, false);
        }
        ReportManager.reportAdjust(null);

        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // thread with a Looper; LoginTask runs 1000 ms later.
        new Handler().postDelayed(new LoginTask(dataBean), 1000);
        AnalyticsReporter.reportLogin(dataBean);
        // new_game_user equal to 1 marks a first registration. Only then are registration events
        // sent to each analytics tracker, and each tracker is skipped when its enabled check
        // fails.
        boolean isOldCustomer = dataBean.new_game_user != 1;
        if (!isOldCustomer) {
            LogTool.w("");
            AnalyticsReporter.initFirebase();
            if (ThinkingDataReporter.disabled) {
                LogTool.d("上报失败，ThinkingData未启用");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("accountid", dataBean.account);
                    jsonObject.put("register_type", dataBean.type);
                    TDAnalytics.track("te_mobile_reg", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AdjustTracker.trackEvent(AdjustTracker.registerEventName, null);
            if (FirebaseTracker.firebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString("uid", dataBean.account);
                params.putString("registerType", dataBean.type);
                FirebaseTracker.firebaseAnalytics.logEvent("sign_up", params);
            }
            if (AwinSdkHelper.afInitFailed) {
                LogTool.d("注册上报失败，AF未启用");
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("af_registration_method", dataBean.type);
                params.put("af_customer_user_id", dataBean.account);
                AwinSdkHelper.trackAppsFlyerEvent("af_complete_registration", params);
            }
        }
    }

    /**
     * Same as buildLoginParams plus the stored user's token, which is part of the signed string;
     * this throws if no user is stored.
     */
    public static HashMap<String, Object> buildAccountParams(String session_id, String captcha, String loginMethod) {
        HashMap paramsMap = HttpUtil.getBaseParamsMap();
        if (!Kits.Empty.check(loginMethod)) {
            paramsMap.put("login_type", loginMethod);
        }
        if (!Kits.Empty.check(captcha)) {
            paramsMap.put("captcha", captcha);
        }
        if (!Kits.Empty.check(session_id)) {
            paramsMap.put("session_id", session_id);
        }
        paramsMap.put("token", SPUtils.getUserInfo().token);
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        paramsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
        return paramsMap;
    }
}
