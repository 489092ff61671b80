/*
 * Uploads the SDK's stored events and sends one-off account and report requests to the backend.
 * startScheduledTasks, given a usable config, starts three repeating jobs on the shared scheduler.
 * Every 3 s it posts the events kept in preferences through uploadTemporaryEvents and
 * uploadEventsV3. Every 33 s it runs SPUtils.retryFailEvent, and every 30 s it stores an online
 * heartbeat event. The static uploading flag and SdkBridge.uploading keep one batch in flight and
 * keep the scheduler from reading the stored list while it is being rewritten. The other methods
 * build MD5-signed parameter maps or JSON bodies, send a single request through ApiClient, and
 * report the result to ApiErrorHandler callbacks.
 */
package app.auth.api;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.AdjustData;
import com.zalnovio.sdk.bean.BaseSocketToHttpBean;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.EventV3Data;
import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Base64Util;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.zalnovio.sdk.util.xxtea.XXTeaUtil;

import analytics.LoginSession;
import app.account.api.SdkBridge;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;
import app.network.ApiError;
import app.network.RxSchedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 数据上报管理类
 * 定时上报事件信息
 * 失败后重试机制
 */
public class ReportManager {

    /**
     * 是否正在上报
     */
    public static volatile boolean uploading = false;

    /**
     * 是否正在添加失败请求事件
     */
    public static boolean retrying = false;

    /**
     * 激活上报重试次数
     */
    public static int activeRetryCount = 0;


    /**
     * 配置信息是否不可用
     * @param config
     */
    public static boolean isInvalidConfig(SdkConfigBean.DataBean config) {
        // Returns true, meaning the config cannot be used, when ApiClient.eventV3Url is empty,
        // when config is null or when its dc section is null. Every scheduled upload checks this
        // before it reads dc.alias and dc.key.
        if (Kits.Empty.check(ApiClient.eventV3Url))
            return true;
        if (config == null || config.dc == null)
            return true;
        return false;
    }

    /**
     * 初始化上传服务
     *
     * @param config
     */
    public static void startScheduledTasks(SdkConfigBean.DataBean config) {
        // With an unusable config no job is scheduled at all. Each call that passes the check
        // schedules a new set of three jobs.
        if (ReportManager.isInvalidConfig(config))
            return;

        ScheduledExecutorService scheduler = AppExecutors.getInstance().scheduledExecutor();

        // With a fixed delay, the next run starts 3000 ms after the previous one ends. The first
        // run starts at once. A run is skipped while SdkBridge.uploading is true, which
        // uploadEventsV3 sets while it rewrites the stored list. It is also skipped while
        // uploading is true, meaning a post has not finished.
        scheduler.scheduleWithFixedDelay(() -> {
            if (SdkBridge.uploading) {
                LogTool.d("正在清理上次遗留数据，延迟到下轮上报");
                return;
            }
            if (uploading) {
                LogTool.d("未完成上次请求");
                return;
            }
            uploadTemporaryEvents(config);
        }, 0, 3000, TimeUnit.MILLISECONDS);

        //失败事件间隔 >= 30s
        AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(() -> {
            // The whole retry run is skipped while retrying is true. Otherwise
            // SPUtils.retryFailEvent runs every 33 s, starting at once. The heartbeat job below
            // runs reportOnline every 30 s in the same way.
            if (retrying) {
                LogTool.d("正在添加失败请求事件");
                return;
            }
            SPUtils.retryFailEvent();
        }, 0, 33000, TimeUnit.MILLISECONDS);

        //30s在线心跳
        AppExecutors.getInstance().scheduledExecutor().scheduleWithFixedDelay(ReportManager::reportOnline,0, 30000, TimeUnit.MILLISECONDS);

    }

    /**
     * 上报暂存的3.0事件数据
     */
    public static void uploadTemporaryEvents(SdkConfigBean.DataBean config) {
        if (ReportManager.isInvalidConfig(config)) {
            return;
        }

        // Reads the whole pending list as JSON from this key. After a 200 reply, uploadEventsV3
        // writes the reduced list back under the same key.
        String eventJson = SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary");
        List<EventV3Data> v3DataList = FastJsonUtils.toList(eventJson, EventV3Data.class);

        // When nothing is stored, SdkBridge.clearEventData is called instead of posting.
        if (Kits.Empty.check(v3DataList)) {
            SdkBridge.clearEventData();
        } else {
            boolean isEmpty = true;
            for (EventV3Data eventV3Data : v3DataList) {
                if (Kits.Empty.check(eventV3Data.events)) {
                    continue;
                }
                // Caps each user's batch in place. For example, a user with 75 stored events sends
                // events 0 to 59 now. The other 15 stay in storage, because only matched events
                // are removed after success, so they go out on a later tick.
                if (eventV3Data.events.size() > 60) {
                    LogTool.d("数据上报事件超过60条，取前60条");
                    eventV3Data.events = eventV3Data.events.subList(0, 60);
                }
                isEmpty = false;
            }
            // isEmpty is still true only when every entry had an empty event list.
            if (isEmpty) {
                SdkBridge.clearEventData();
            } else {
                // dc is read on the scheduler thread before the work is handed to the network
                // pool.
                SdkConfigBean.DataBean.DCBean dc = config.dc;
                // The post runs on the network pool rather than the scheduler thread, so the 3 s
                // tick returns at once. uploading is set first, so the next tick skips this batch.
                uploading = true;
                AppExecutors.getInstance().networkIO().execute(() -> ReportManager.uploadEventsV3(dc,v3DataList));
            }
        }
    }


    /**
     * Posts one signed batch with a blocking HttpUtil.sendPost on the calling thread. When the
     * reply code is "200", it removes the events it sent from the stored list. uploading is
     * cleared on every exit path.
     */
    public static void uploadEventsV3(SdkConfigBean.DataBean.DCBean config, List<EventV3Data> v3DataList) {
        // Set here (and before the post) and cleared on every return below. The 3 s task skips its
        // tick while this is true.
        uploading = true;
        if (Kits.Empty.check(v3DataList)) {
            uploading = false;
            return;
        }

        // Stops at the first entry that has events. One non-empty entry is enough to send the
        // whole list.
        boolean isEmpty = true;
        for (EventV3Data eventV3Data : v3DataList) {
            if (Kits.Empty.check(eventV3Data.events)) {
                continue;
            }
            isEmpty = false;
            break;
        }
        if (isEmpty) {
            uploading = false;
            return;
        }

        String json = FastJsonUtils.toJson(v3DataList);
        if (Kits.Empty.check(json)) {
            LogTool.e("json is null!");
            uploading = false;
            return;
        }

        LogTool.w("aw_event_v3", "数据中心3.0开始上报数据：" + json);

        //生成基本字符串
        String baseStr = config.alias + "_" + System.currentTimeMillis() / 1000 + "_";

        //生成签名串
        String sign = MD5Util.md5Encode(baseStr + json + "_" + XXTeaUtil.decryptBase64StringToString(config.key, Constants.APP_KEY));
        //base64编码
        String originalCode = Base64Util.encode(baseStr + sign);
        // The value passed with the JSON is the Base64 of "alias_seconds_sign". sign is the MD5 of
        // that same prefix, then the JSON, "_" and config.key decrypted with Constants.APP_KEY.
        // For example, alias a at 100 s gives the prefix a_100_, and sign hashes a_100_ + json + _
        // + key.
        String retCode = HttpUtil.sendPost(ApiClient.eventV3Url, originalCode, json);

        LogTool.w("aw_event_v3", "数据中心3.0上报请求返回code:" + retCode);

        // Cleared as soon as the post returns, whatever the code. On any reply other than 200
        // nothing is removed, so the same events are sent again on a later tick.
        uploading = false;

        // Only the exact string "200" counts as success.
        if (retCode.equals("200") && !Kits.Empty.check(v3DataList)) {
            // Re-reads the stored list instead of reusing v3DataList. What is filtered and saved
            // back is then the current stored list, not the trimmed batch that was sent.
            String eventJson = SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary");
            List<EventV3Data> temporaryList = null;
            if (!Kits.Empty.check(eventJson)) {
                temporaryList = FastJsonUtils.toList(eventJson, EventV3Data.class);
            }
            // Stays true until the filtered list is saved below, so the 3 s job skips its ticks
            // meanwhile. Both the early return and the save reset it to false.
            SdkBridge.uploading = true;
            if (Kits.Empty.check(temporaryList)) {
                SdkBridge.uploading = false;
                return;
            }

            // 从暂存数据中移除已上报成功的事件
            Iterator<EventV3Data> temporaryIterator = temporaryList.iterator();
            while (temporaryIterator.hasNext()) {
                EventV3Data eventV3DataTemporary = temporaryIterator.next();
                // Null entries are skipped and stay in the list. Entries with an empty user_id or
                // no events are dropped from storage.
                if (eventV3DataTemporary == null)
                    continue;

                String temporaryUserId = eventV3DataTemporary.user_id;
                if (Kits.Empty.check(temporaryUserId)) {
                    temporaryIterator.remove();
                    continue;
                }

                List<EventV3Data.EventsBean> eventsTemporary = eventV3DataTemporary.events;
                if (Kits.Empty.check(eventsTemporary)) {
                    temporaryIterator.remove();
                    continue;
                }


                for (int i = 0; i < v3DataList.size(); i++) {
                    EventV3Data eventV3Data = v3DataList.get(i);

                    String userId = eventV3Data.user_id;

                    // Only entries with the same user_id are compared. If the batch holds several
                    // entries for one user, each of them is matched against the stored events.
                    if (userId != null && temporaryUserId.equals(userId)) {

                        List<EventV3Data.EventsBean> events = eventV3Data.events;

                        if (Kits.Empty.check(events)) {
                            continue;
                        }

                        Iterator<EventV3Data.EventsBean> eventsTemporaryIterator = eventsTemporary.iterator();
                        while (eventsTemporaryIterator.hasNext()) {

                            EventV3Data.EventsBean eventsTemporaryBean = eventsTemporaryIterator.next();
                            boolean isRemove = false;

                            Iterator<EventV3Data.EventsBean> eventsIterator = events.iterator();
                            while (eventsIterator.hasNext()) {

                                EventV3Data.EventsBean eventsBean = eventsIterator.next();

                                // A stored event counts as sent when its event_time, event_id and
                                // event_flag all equal those of some sent event for that user. For
                                // example, a stored (5, "a", "x") is removed if the batch has (5,
                                // "a", "x"), but kept if the batch only has (5, "a", "y").
                                if (eventsBean.event_time == eventsTemporaryBean.event_time
                                        && eventsBean.event_id.equals(eventsTemporaryBean.event_id)
                                        && eventsBean.event_flag.equals(eventsTemporaryBean.event_flag)) {
                                    isRemove = true;
                                    break;
                                }
                            }

                            if (isRemove) {
                                eventsTemporaryIterator.remove();
                            }
                        }
                    }
                }
            }
            // Saves the reduced list back. A user entry can now have an empty event list; the next
            // successful cleanup drops it, and the upload path skips it.
            SPUtils.save("aw_sdk_sp_user_event_v3_temporary", FastJsonUtils.toJson(temporaryList));
            SdkBridge.uploading = false;
        }
    }

    /**
     * Heartbeat. Only when the session is online, the user is logged in and a token is stored does
     * it build a sys.online event with online_time 30, matching the 30 s period. The event is
     * stored through SPUtils.saveEventData rather than posted here.
     */
    public static void reportOnline() {
        if (!LoginSession.online) {
            return;
        }
        if (!LoginSession.loggedIn) {
            return;
        }

        String token = SPUtils.getToken();
        if (Kits.Empty.check(token)) {
            return;
        }
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.properties.put("online_time", 30);
        eventsBean.event = "sys.online";
        SPUtils.saveEventData(eventsBean);
    }

    /**
     * 注销
     */
    public static void logout(int logoutType) {
        // The server logout request is made only when a token is stored. LoginSession.logout runs
        // at once either way, without waiting for the reply. Its second argument is false only
        // when logoutType is 3.
        String token = SPUtils.getToken();
        if (!Kits.Empty.check(token)) {
            HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
            paramMap.put("token", token);
            // Signing rule used throughout: sign is the MD5 of the parameter string built from the
            // key-sorted map, followed by Constants.APP_KEY. It must be put in last, so it is not
            // part of its own input.
            paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));

            ApiClient.getApi().logout(paramMap)
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .subscribe(new ApiErrorHandler<BaseResponse>() {
                        @Override
                        public void onError(ApiError e) {
                            handleError(e, false);
                        }

                        @Override
                        public void onSuccess(BaseResponse resp) {
                            ProgressDialogUtil.getInstance().close();
                        }
                    });
        }
        LoginSession.logout(logoutType, logoutType != 3);
    }


    /**
     * Does nothing when adjustData is null. Otherwise it sends every field of adjustData, plus
     * Constants.OAID as device_id. Errors are ignored, and success only closes the progress
     * dialog.
     */
    public static void reportAdjust(AdjustData adjustData) {
        if (adjustData == null) {
            return;
        }

        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        paramMap.put("adid", adjustData.adid);
        paramMap.put("idfa", adjustData.idfa);
        paramMap.put("tracker_token", adjustData.tracker_token);
        paramMap.put("tracker_name", adjustData.tracker_name);
        paramMap.put("network", adjustData.network);
        paramMap.put("campaign", adjustData.campaign);
        paramMap.put("ad_group", adjustData.ad_group);
        paramMap.put("creative", adjustData.creative);
        paramMap.put("click_label", adjustData.click_label);
        paramMap.put("ad_id", adjustData.ad_id);
        paramMap.put("cost_type", adjustData.cost_type);
        paramMap.put("device_id", Constants.OAID);
        // A null cost_amount becomes an empty string rather than "null". A value of 1.5 is sent as
        // "1.5".
        paramMap.put("cost_amount", adjustData.cost_amount != null ? adjustData.cost_amount + "" : "");
        paramMap.put("cost_currency", adjustData.cost_currency);
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));

        ApiClient.getApi().adjustDataReport(paramMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new ApiErrorHandler() {
                    @Override
                    public void onError(ApiError e) {
                    }

                    @Override
                    public void onSuccess(BaseResponse resp) {
                        ProgressDialogUtil.getInstance().close();
                    }
                });
    }

    /**
     * 发送验证邮箱验证码
     *
     * @param email
     */
    public static void sendEmailVerifyCode(String email, ApiErrorHandler<BaseResponse> apiErrorHandler) {
        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        paramMap.put("email", email);
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));
        // Shows the progress dialog before the request. Success and error both go to the handler
        // the caller passed in.
        ProgressDialogUtil.getInstance().show();
        ApiClient.getApi().sendEmailVerifyCode(paramMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(apiErrorHandler);
    }

    public static void queryBindInfo(ApiErrorHandler<BindListBean> apiErrorHandler) {
        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        // Signs the stored token together with the base parameters. The reply is delivered to the
        // caller's handler as a BindListBean.
        paramMap.put("token", SPUtils.getToken());
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));
        ApiClient.getApi().accountBindInfo(paramMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(apiErrorHandler);
    }


    /**
     * 激活上报
     */
    public static void reportActive() {
        // Reports the device maker and model. On success, SPUtils.setNotNeedActiveReport records
        // that the report is done.
        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        paramMap.put("manufacturer", android.os.Build.MANUFACTURER);
        paramMap.put("model", android.os.Build.MODEL);
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));
        ApiClient.getApi().activeReport(paramMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new ApiErrorHandler<BaseResponse>() {
                    @Override
                    public void onError(ApiError e) {
                        handleError(e, false);
                        // On each error the method calls itself again while activeRetryCount is 3
                        // or less, so the counter goes 0 to 4. That allows up to four retries
                        // after the first attempt, five requests in total. The counter is static
                        // and is not reset in this class.
                        if (activeRetryCount <= 3) {
                            activeRetryCount += 1;
                            reportActive();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse resp) {
                        ProgressDialogUtil.getInstance().close();
                        SPUtils.setNotNeedActiveReport();
                    }
                });
    }


    /**
     * Stamps the stored token into data, wraps its JSON in a ReportBodyBean of type 203 and hands
     * it to sendReport, which routes type 203 to adReport.
     */
    public static void reportAd(AdReportData data) {

        // A missing token triggers LoginSession.requireLogin, and the report is dropped.
        if (Kits.Empty.check(SPUtils.getToken())) {
            // With no stored token, LoginSession.requireLogin is called and the report is dropped,
            // not queued.
            LoginSession.requireLogin();
            return;
        }

        if (Kits.Empty.check(data)) {
            return;
        }

        // The token check happens before the data check, so an empty data object still triggers
        // requireLogin when no token is stored.
        data.setToken(SPUtils.getToken());

        BaseSocketToHttpBean baseSocketToHttpBean = new ReportBodyBean(FastJsonUtils.toJson(data));
        baseSocketToHttpBean.type = 203;

        sendReport(FastJsonUtils.toJson(baseSocketToHttpBean), baseSocketToHttpBean.type);
    }

    /**
     * Sends the JSON body to the endpoint chosen by reportType, always with the stored token.
     * Types 202 and 203 have a failure callback that saves the exact JSON with saveFailEvent, and
     * a success callback that passes the same string to delayRemove. Types 204 to 207 report to
     * static SDK callbacks when those are set. Any other type builds the body but sends nothing.
     */
    public static void sendReport(final String socketToHttpBeanJson, final int reportType) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), socketToHttpBeanJson);
        switch (reportType) {
            case 202:
                ApiClient.getJsonApi().createRoleReport(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler<BaseResponse>() {
                            @Override
                            public void onError(ApiError e) {
                                handleError(e, false);
                                // The JSON string itself is what gets stored for a later retry, so
                                // the success path must pass the identical string to delayRemove.
                                SPUtils.saveFailEvent(socketToHttpBeanJson);
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                ProgressDialogUtil.getInstance().close();
                                SPUtils.delayRemove(socketToHttpBeanJson);
                            }
                        });
                break;
            case 203:
                ApiClient.getJsonApi().adReport(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler<BaseResponse>() {
                            @Override
                            public void onError(ApiError e) {
                                handleError(e, false);
                                SPUtils.saveFailEvent(socketToHttpBeanJson);
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                ProgressDialogUtil.getInstance().close();
                                SPUtils.delayRemove(socketToHttpBeanJson);
                            }
                        });
                break;
            // 游戏内道具变更
            case 10090:
                ApiClient.getJsonApi().exchangeGameProp(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler() {
                            @Override
                            public void onError(ApiError e) {
                                // This is the only branch that passes true to handleError.
                                // Failures here are not saved for a retry.
                                handleError(e, true);
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                // If the cast response is null, or its data is null, no
                                // notification is sent. delayRemove still runs either way.
                                ExchangeGamePropBean exchangeGamePropBean = (ExchangeGamePropBean) resp;
                                ProgressDialogUtil.getInstance().close();
                                if (exchangeGamePropBean != null) {
                                    ExchangeGamePropBean.DataBean dataBean = exchangeGamePropBean.data;
                                    if (dataBean != null) {
                                        SdkBridge.notifyExchangeGameProp(FastJsonUtils.toJson(dataBean));
                                    }
                                }

                                SPUtils.delayRemove(socketToHttpBeanJson);
                            }
                        });
                break;
            // 保存用户游戏数据
            case 204:
                ApiClient.getJsonApi().saveUserGameData(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler() {
                            @Override
                            public void onError(ApiError e) {
                                handleError(e, false);
                                // The save callback receives the error message. It is skipped if
                                // no callback has been set.
                                if (AwInSDK.saveUserGameDataCallback != null) {
                                    AwInSDK.saveUserGameDataCallback.onFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                // The response is cast to SocketToHttpBackBean, and its data is
                                // turned into JSON for the callback.
                                SocketToHttpBackBean socketToHttpBackBean = (SocketToHttpBackBean) resp;
                                ProgressDialogUtil.getInstance().close();
                                if (AwInSDK.saveUserGameDataCallback != null) {
                                    AwInSDK.saveUserGameDataCallback.onSuccess(FastJsonUtils.toJson(socketToHttpBackBean.data));
                                }
                            }
                        });
                break;

            // 请求用户游戏数据
            case 205:
                ApiClient.getJsonApi().getUserGameData(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler() {
                            @Override
                            public void onError(ApiError e) {
                                handleError(e, false);
                                if (AwInSDK.gameUserDataCallback != null) {
                                    AwInSDK.gameUserDataCallback.onFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                // Same pattern as the save branch, but the result goes to the
                                // game-user-data callback.
                                SocketToHttpBackBean socketToHttpBackBean = (SocketToHttpBackBean) resp;
                                ProgressDialogUtil.getInstance().close();
                                if (AwInSDK.gameUserDataCallback != null) {
                                    AwInSDK.gameUserDataCallback.onSuccess(FastJsonUtils.toJson(socketToHttpBackBean.data));
                                }
                            }
                        });
                break;

            // 保存游戏配置数据
            case 206:
                ApiClient.getJsonApi().saveGameConfigData(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler() {
                            @Override
                            public void onError(ApiError e) {
                                handleError(e, false);
                                if (AwInSDK.saveGameConfigDataCallback != null) {
                                    AwInSDK.saveGameConfigDataCallback.onFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                // Same pattern again, for the callback that saves config data.
                                SocketToHttpBackBean socketToHttpBackBean = (SocketToHttpBackBean) resp;
                                ProgressDialogUtil.getInstance().close();
                                if (AwInSDK.saveGameConfigDataCallback != null) {
                                    AwInSDK.saveGameConfigDataCallback.onSuccess(FastJsonUtils.toJson(socketToHttpBackBean.data));
                                }
                            }
                        });
                break;
            // 请求游戏配置数据
            case 207:
                ApiClient.getJsonApi().getGameConfigData(SPUtils.getToken(), body)
                        .compose(RxSchedulers.applySchedulers())
                        .compose(RxSchedulers.handleResult())
                        .subscribe(new ApiErrorHandler() {
                            @Override
                            public void onError(ApiError e) {
                                handleError(e, false);
                                if (AwInSDK.gameConfigDataCallback != null) {
                                    AwInSDK.gameConfigDataCallback.onFailed(e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(BaseResponse resp) {
                                // Same pattern again, for the callback that fetches config data.
                                SocketToHttpBackBean socketToHttpBackBean = (SocketToHttpBackBean) resp;
                                ProgressDialogUtil.getInstance().close();
                                if (AwInSDK.gameConfigDataCallback != null) {
                                    AwInSDK.gameConfigDataCallback.onSuccess(FastJsonUtils.toJson(socketToHttpBackBean.data));
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }


    /**
     * Returns with nothing sent when no token is stored, after the map has already been filled.
     * The success and error results go to a plain ApiErrorHandler.
     */
    public static void pushNotification(String registrationToken, String title, String body) {
        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        paramMap.put("title", title);
        paramMap.put("body", body);
        paramMap.put("registration_token", registrationToken);
        if (Kits.Empty.check(SPUtils.getToken())) {
            return;
        }
        paramMap.put("token", SPUtils.getToken());
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));
        ApiClient.getApi().pushNotification(paramMap)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribe(new ApiErrorHandler<>());
    }


}
