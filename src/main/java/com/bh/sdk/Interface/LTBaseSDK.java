/*
 * Provides one shared entry point that the game calls to start base data collection and statistics
 * logging, and to report account, role and order events. getInstance creates a single shared
 * object and, on every call, passes the given activity to the LTBaseDataCollector singleton. That
 * collector holds the user, role and game info that the event methods write and later read back.
 * Initialisation always runs on the main thread: it fills base data, sets version fields, starts a
 * Zenmelin ID request, starts statistics logging and starts a heartbeat. Event methods build
 * HashMaps and hand them to LTStatisticsEntry, while the gift code, webview and notice methods
 * post their UI work to the main thread.
 */
package com.bh.sdk.Interface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.Pay.LTPayEntry;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.jswebview.LTSpecifyingWebView;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.net.LTBaseNetZenmelinId;
import com.zenmelin.sdk.base.statistics.LTStatisticsConstant;
import com.zenmelin.sdk.base.statistics.LTStatisticsEntry;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds little state of its own: user, role and game data live in LTBaseDataCollector, and logging
 * lives in LTStatisticsEntry.
 */
public class LTBaseSDK {
    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread no matter which
     * thread posted it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile is required for the double-checked locking in getInstance, so that other threads
     * never see a reference to a partly constructed object.
     */
    private  volatile  static  LTBaseSDK instance;
    /**
     * Created anew on each MainLooperInit and kept here, so the request object stays referenced
     * while its callback is pending.
     */
    private LTBaseNetZenmelinId mLTBaseNetZenmelinId;

    /**
     * 获取SDK实体
     * @param activity
     * @return
     */
    public static LTBaseSDK getInstance(Activity activity){
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating an instance.
        if(instance==null){
            synchronized (LTBaseSDK.class){
                if(instance==null){
                    instance=new LTBaseSDK();
                }
            }
        }
        // Runs on every call, not just the first, so the most recent activity passed in replaces
        // the one held by the collector.
        instance.setActivity(activity);
        return instance;
    }

    /**
     * 需要最先获取到上下文
     * @param activity
     */
    private void  setActivity(Activity activity){
        // Must happen before init, because MainLooperInit and the event methods all read the
        // activity back through getmActivity.
        LTBaseDataCollector.getInstance().setActivity(activity);
    }

    /**
     * 屏蔽 log 开关设置， 如果使用prop 做出了设置，则这里不能开启log 开关
     * @param isShowLog
     */
    public void setLogs(boolean isShowLog){
        // When logging was already switched through the prop setting, this call is ignored, so the
        // code can't override that choice.
        if(!LTBaseDataCollector.getInstance().isopenLogforprop)
            Logs.isShowLog=isShowLog;
    }


    /**
     * 基础数据收集 初始化 异步方法，保证在主线程调用
     * @param serviceId
     * @param channelId
     * @param gameVersion
     */
    public void LTBaseSDKInit(final String gameVersion, final String serviceId, final String channelId) {
        // Compares the current thread's looper with the main one; a thread with no looper gets
        // null here and counts as not main.
        boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());

        Logs.fi("LTBaseSDKLog", " LTBaseSDKInit isMainThread = " + isMainThread);
        if (isMainThread) {
            MainLooperInit(gameVersion, serviceId, channelId);
        } else {
            // Off the main thread, init is queued and runs later, so on return the collector may
            // not yet be filled and events sent right away can see empty data.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainLooperInit(gameVersion, serviceId, channelId);
                }
            });
        }
    }

    /**
     * 此接口为一个接口的初始化，保证在主线程中调用，并且有些顺序不能随机
     * @param gameVersion
     * @param serviceId
     * @param channelId
     */
    private void MainLooperInit(String gameVersion, String serviceId, String channelId) {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKInit MainLooperInit start ");
        // serviceId and channelId are parsed into the collector first; initBaseData runs after
        // this, and the init comment notes that this order must not be changed.
        LTBaseDataCollector.getInstance().initBaseDataparseLocal(serviceId, channelId);
        LTBaseDataCollector.getInstance().initBaseData();
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersion(gameVersion);
        String appVersion = LTSDKUtils.getAppVersion(LTBaseDataCollector.getInstance().getmActivity());
        appVersion = appVersion.trim();//去除空格
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersion(appVersion);
        // The version code is read from the same activity that was stored through getInstance, so
        // getInstance must have been called with a non-null activity.
        LTBaseDataCollector.getInstance().getGameInfo().setGameVersionCode(LTSDKUtils.getAppVersionCode(LTBaseDataCollector.getInstance().getmActivity()));

        Logs.i("LTBaseSDKLog", "  基础数据设置完毕，初始化日志统计模块，将启动日志添加到数据库 ");


        // The callback below only logs, so the ID result is not stored by this class.
        mLTBaseNetZenmelinId = new LTBaseNetZenmelinId(LTBaseDataCollector.getInstance().getmActivity(), mZenmelinId_Net_callback);
        mLTBaseNetZenmelinId.getZenmelinID("");

        //启动统计服务
        LTStatisticsEntry.getInstance().initStatisticsLog(LTBaseDataCollector.getInstance().getmActivity());
        // The heartbeat object is created only once and reused on repeated init, but
        // CreateStatisticsHeartBeat is still called on every init.
        if (LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat() == null) {
            LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
        }
        LTBaseDataCollector.getInstance().getLTStatisticsHeartBeat().CreateStatisticsHeartBeat();
        Logs.i("LTBaseSDKLog", "  基础数据设置完毕， 接口 调用完成 ");
    }

    /**
     * Both branches only write a log line; no state changes and no callback reaches the game.
     */
    private LTBaseNetZenmelinId.ZenmelinId_Net_callback mZenmelinId_Net_callback = new LTBaseNetZenmelinId.ZenmelinId_Net_callback() {
        @Override
        public void Fail(int code, String msg) {
            Logs
                    .i("LTBaseSDKLog", "  mZenmelinId_Net_callback Fail code :" + code + " msg:" + msg);
        }

        @Override
        public void Success(final String token, final JSONObject userinfo) {
            Logs
                    .i("LTBaseSDKLog", "  mZenmelinId_Net_callback Success userinfo:" + userinfo);
        }

    };

    /**
     * 初始化成功事件
     */
    public void LTBaseSDKInitSucces() {
        // Sends a fixed init-success event with no extra values.
        LTStatisticsEntry.getInstance().sendSdkEventLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_INIT_SUCCES, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_INIT_SUCCES, null);
    }


    /**
     * 注册事件
     *
     * @param userid
     * @param user
     */
    public void LTBaseSDKRegisterEvent(String userid, String user) {
        // The user id stored here is read back later, for example as "uid" in
        // LTBaseSDKPaymentEvent. The fields are set before the register log is sent.
        LTBaseDataCollector.getInstance().getUserInfo().setUserID(userid);
        LTBaseDataCollector.getInstance().getUserInfo().setUserName(user);
        LTStatisticsEntry.getInstance().sendAccountRegister();
    }

    /**
     * 登陆事件
     *
     * @param userid
     * @param user
     */
    public void LTBaseSDKLoginEvent(String userid, String user) {
        LTBaseDataCollector.getInstance().getUserInfo().setUserID(userid);
        LTBaseDataCollector.getInstance().getUserInfo().setUserName(user);
        LTStatisticsEntry.getInstance().sendAccountLogin();
    }

    /**
     * 角色信息事件。 角色初始化 ，登陆， 升级 ，创建，等
     */
    public void LTBaseSDKRoleInfoEvent(LTRoleInfo roleInfo) {
        // A null role is ignored entirely, so the stored role info stays as it was.
        if (roleInfo == null) return;
        // The default of 0 is kept when sendtype is null or not numeric. For example, "abc" fails
        // to parse, leaves 0, matches none of 1, 2 or 3, so the role is stored but no log is sent.
        int sendtype = 0;
        try {
            sendtype = Integer.parseInt(roleInfo.getSendtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.fi("LTBaseSDKLog", " sendType = " + sendtype);
        // Type 3 resets the stored role to an empty LTRoleInfo and sends no log. Later payment
        // events and gift code checks will then see no role id.
        if (sendtype == 3) { //角色信息置空，所有值重新初始化
            LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
            return;
        }

        // Stored before logging, so the payment log and the gift code role check read this role.
        LTBaseDataCollector.getInstance().setRoleInfo(roleInfo);
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        try {
            // state is always "2" for both role events; level and vip level come from the role as
            // given.
            mHashMap.put("state","2");
            mHashMap.put("roleLevel", roleInfo.getRoleLv());//角色等级
            mHashMap.put("roleVipLevel", roleInfo.getRoleVipLv());//vip等级
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 2 sends a role register event and type 1 sends a role login event; any other type
        // only stores the role.
        if (sendtype == 2) {
            // getInstance here passes the collector's own activity, so it sets the same activity
            // again.
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_ROLE_REGISTER, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_ROLE_REGISTER, mHashMap);
        } else if (sendtype == 1) {
            LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_ROLE_LOGIN, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_ROLE_LOGIN, mHashMap);
        }
    }

    /**
     * 订单创建时调用，发送订单创建日志
     */
    public void LTBaseSDKPaymentEvent(String propId, String propName, String cost, String payCurrency, String orderId, String detail, String orderTime, String orderTimestamp) {
        HashMap<String, Object> orderLog = new HashMap<String, Object>();
        try {
            // Only orderId and detail get replaced by "" when null; the other arguments go into
            // the map as they are, nulls included.
            orderLog.put("orderId", orderId != null ? orderId : "");//订单id
            orderLog.put("propId", propId);    //道具id
            orderLog.put("propName",propName);  //道具名称
            orderLog.put("uid", LTBaseDataCollector.getInstance().getUserInfo().getUserID());
            // Role fields come from the collector, so LTBaseSDKRoleInfoEvent should run first. If
            // getRoleInfo returned null, the exception is caught below and filling stops, so later
            // keys such as cost are missing while the partial map is still sent.
            orderLog.put("roleId", LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
            orderLog.put("roleName", LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
            orderLog.put("gameserverId", LTBaseDataCollector.getInstance().getRoleInfo().getServerid());
            orderLog.put("cost", cost);
            orderLog.put("roleLevel", LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv());
            orderLog.put("roleVipLevel", LTBaseDataCollector.getInstance().getRoleInfo().getRoleVipLv());//vip等级
            orderLog.put("payCurrency", payCurrency);//支付货币
            orderLog.put("detail", detail != null ? detail : "");
            orderLog.put("order_time", orderTime);
            orderLog.put("order_timestamp", orderTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when filling the map threw partway through.
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_ORDER_CREATE, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_ORDER_CREATE, orderLog);

    }


    /**
     * Forwards directly to LTStatisticsEntry; a null logValue is accepted here and only changes
     * the log text.
     */
    public void LTBaseSDKSendGameInfoLog(String logID, String logKey, HashMap<String, Object> logValue) {
        Logs.fi("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog logID:" + logID + " logKey : " + logKey);
        if (logValue == null) {
            Logs.i("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog_value logID:" + logID + " logKey : " + logKey + " logValue: null");
        } else {
            Logs.i("LTBaseSDKLog", " LTBaseSDKSendGameInfoLog_value logID:" + logID + " logKey : " + logKey + " logValue: " + logValue.toString());
        }
        LTStatisticsEntry.getInstance().sendGameInfoLog(logID, logKey, logValue);

    }

    /**
     * 使用此函数设置的内容，在事件中都会自动添加上，实时生效
     *
     * @param logValue
     */
    public void LTBaseSDKSetSpecAttr(HashMap<String, String> logValue) {
        // Per the comment above, these attributes are added to every later event until cleared.
        LTStatisticsEntry.getInstance().setSpecialAttributes(logValue);
    }

    /**
     * 清除，特殊属性
     */
    public void LTBaseSDKCleanSpecAttr() {
        LTStatisticsEntry.getInstance().cleanSpecialAttributes();
    }

    /**
     * 获取 servicecode
     *
     * @return
     */
    public String LTBaseSDKgetServicecode() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDKgetServicecode statrt");
            // Returns whatever the collector holds, which depends on init having run.
            return LTBaseDataCollector.getInstance().getServicecode();
    }

    /**
     * 发送调试日志
     */
    private void sendCheckLog(final String function, final String json) {
        // Wraps a function name and its raw JSON under the keys "function" and "params" and sends
        // them as a debug event.
        Logs.fi("LTBaseSDKLog", "function == " + function + ", json == " + json);

        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("function", function);
        mHashMap.put("params", json);
        LTStatisticsEntry.getInstance().sendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_DEBUG, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_DEBUG, mHashMap);
    }


    public String getServiceId() {
        // Each getter reads the config value under a fixed key at call time; nothing is cached in
        // this class.
        return LTSDKUtils.getCfgValue("serviceId");
    }

    public String getChannelId() {
        return LTSDKUtils.getCfgValue("channelId");
    }

    public String getChannelName() {
        return LTSDKUtils.getCfgValue("channelName");
    }

    public String getDeviceGroupId() {
        return LTSDKUtils.getCfgValue("deviceGroupId");
    }

    public String getOpId() {
        return LTSDKUtils.getCfgValue("opid");
    }

    public String getGameAbout() {
        // Reads the "about" key from the "game" section instead of from the flat config.
        return LTSDKUtils.getInfoValue("game", "about");
    }

    public String getLocaleId() {
        return LTSDKUtils.getCfgValue("localeId");
    }


    /**
     * Apart from onDestroy, the lifecycle hooks below only write a log line.
     */
    public void onStart() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onStart");
    }

    public void onPause() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onPause");
    }

    public void onResume() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onResume");
    }

    public void onRestart() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onRestart");
    }

    public void onBackPressed() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onBackPressed");
    }

    public void onNewIntent(Intent intent) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onNewIntent");
    }

    public void onStop() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onStop");
    }

    public void onDestroy() {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onDestroy");
        // Statistics are shut down first and then the collector, which holds the activity and
        // shared data.
        LTStatisticsEntry.getInstance().destroyStatistics();

        LTBaseDataCollector.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs
                .fi("LTBaseSDKLog", "LTBaseSDK, onActivityResult  requestCode = " + requestCode + " resultCode = " + resultCode);

    }

    public void onSaveInstanceState(Bundle outState) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onConfigurationChanged");
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onRequestPermissionsResult requestCode + " + requestCode);
    }

    public void attachBaseContext(Context newBase) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, attachBaseContext ");
    }

    public void onCreate(Bundle savedInstanceState) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, onCreate ");
    }

    /**
     * Always returns false, so it never reports a key event as consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, dispatchKeyEvent ");
        return false;
    }

    /**
     * Always returns false, so it never reports a touch event as consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, dispatchTouchEvent ");
        return false;
    }

    /**
     * 礼包码兑换
     * @param gift_code
     * @param extend_url
     * @param extend_date
     * @param listener
     */
    public void LTBaseSDKGiftCodeExchange(final String gift_code, final String extend_url,final String extend_date,final LTBaseGiftCodeListener listener){
        Logs.fi("LTBaseSDKLog", "LTBaseSDKGiftCodeExchange, start ");
        // With no listener, no result could be delivered, so a toast is shown from the string
        // resource and nothing else happens.
        if(listener==null){
            Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tip_callbackerror"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The failure codes 20001 (not logged in) and 20000 (no role id) are literals here and are
        // not defined in LTBaseErrorCode.
        if(!LTBaseDataCollector.getInstance().isLogin()){
            Logs.f("LTBaseSDKLog", " user info 没有登录，直接返回失败");
            listener.GiftCodeFail(20001, "没有用户信息");
            return;
        }
        // A role reset by sendtype 3 has an empty role id, so the exchange fails here until a new
        // role event arrives.
        if(LTBaseDataCollector.getInstance().getRoleInfo()==null||LTSDKUtils.isEmpty(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId())){
                Logs.f("LTBaseSDKLog", " role info 没有角色信息 兑换失败");
                listener.GiftCodeFail(20000,"没有角色信息");
                return;
        }

        // The exchange itself is started on the UI thread through the activity; its result arrives
        // via the listener, not as a return value.
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTPayEntry.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTPayExchangeGiftCode(gift_code,extend_url,extend_date,listener);
            }
        });

    };


    /**
     * 在主线程中显示 webview
     * @param url
     */
    public void LTBaseSDKOpenWebview(final String url){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebview url:" +url);
        // Posting happens on every call; the empty-url check runs later inside the Runnable, so an
        // empty url posts but opens nothing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!LTSDKUtils.isEmpty(url)){
                    // This overload always passes true as the visibility flag.
                    new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),true).show_webview(url);
                }
            }
        });
    };

    /**
     * 在主线程中显示 webview，可指定是否可见
     * @param url
     * @param visibleFlag
     */
    public void LTBaseSDKOpenWebview(final String url, final boolean visibleFlag){
       Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSDKOpenWebview visibleFlag url:" +url + " visibleFlag:" + visibleFlag);

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!LTSDKUtils.isEmpty(url)){
                    // Same as the single-argument form, but the caller's visibleFlag is passed
                    // through.
                    new LTSpecifyingWebView(LTBaseDataCollector.getInstance().getmActivity(),visibleFlag).show_webview(url);
                }
            }
        });
    };

    public void LTBaseOpenLoginNotice(){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenLoginNotice  ");
        // The notice is shown on the UI thread through the stored activity, so it needs a non-null
        // activity from getInstance.
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LTBaseNativeNoticeManage.getInstance().showNotice();
            }
        });
    }



    public void LTBaseOpenLoginNotice(final String roleServerId){

        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseOpenLoginNotice roleServerId： " + roleServerId );
        LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the role's server id so the notice manager can pick a notice for that
                // server.
                LTBaseNativeNoticeManage.getInstance().showNotice( roleServerId);
            }
        });
    }

    public void  LTBaseSetSDKNoticeListener(LTBaseSDKNoticeListener listener){
        Logs.fi("LTBaseSDKLog", "LTBaseSDK, LTBaseSetSDKNoticeListener listener =  " +  listener);
        // Stored in the collector, replacing any earlier listener; passing null replaces it with
        // null.
        LTBaseDataCollector.getInstance().setLTBaseSDKNoticeListener(listener);
    }

}
