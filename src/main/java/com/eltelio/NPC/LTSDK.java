/*
 * Bridges a Unity game to two native SDKs through static methods that the game calls by name.
 * Calls from the game are turned into calls on LTBaseSDK or AwInSDK, usually by parsing a JSON
 * string argument into fields or SDK beans. Results come back the other way: listeners registered
 * once in LT_Init, plus per-call listeners, build small JSON objects and send them with
 * UnityPlayer.UnitySendMessage to the game object named by s_GameSDKListener. Every native call
 * uses UnityPlayer.currentActivity, so that activity must be alive when any method runs. A few
 * helpers handle photo copying, media scanning, runtime permission prompts and device queries.
 */
package com.eltelio.NPC;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.PayExtData;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.utils.Log.Logs;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class holds no per-instance state; the only shared value read by
 * the callbacks is the listener object name.
 */
public class LTSDK {

    // 游戏SDK的监听对象名字
    private static String s_GameSDKListener = "Singleton_GameSDKListener";

    // 是否初始化成功
    private static Boolean s_IsInited = false;


    /**
     * Passes the three identifiers straight to LTBaseSDK. The same singleton, fetched with the
     * current activity, is used by every LT_ method below.
     */
    public static void LT_SDKInit(String gameID,String channelID,String ch) {
        Log.i("LTSDK_Java", "LT_SDKInit");
        LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKInit(gameID,channelID,ch);
    }

    public static void LT_LTBaseSDKInitSucces() {
        LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKInitSucces();
    }

    public static void LT_LTBaseSDKRegisterEvent(String userName, String channelId){
        LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKRegisterEvent(userName,channelId);
    }

    public static void LT_LTBaseSDKLoginEvent(String userName, String channelId) {
        LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKLoginEvent(userName,channelId);
    }

    /**
     * Expects a JSON object whose Price, ProductId, ProductName, orderNum, Extension, orderTime
     * and orderTimeStamp are all present. getString throws JSONException for any missing key, so
     * the event is then skipped and only a stack trace is printed.
     */
    public static void LT_LTBaseSDKPaymentEvent(String payData) {
        try {

            JSONObject jsobj =  new JSONObject(payData);//对json字符串进行解析
            String Price = jsobj.getString("Price");
            String ProductId = jsobj.getString("ProductId");
            String ProductName = jsobj.getString("ProductName");
            String orderNum = jsobj.getString("orderNum");
            String Extension = jsobj.getString("Extension");
            String orderTime = jsobj.getString("orderTime");
            String orderTimeStamp =jsobj.getString("orderTimeStamp");
            // Price is read third but passed third only after ProductId and ProductName, and a
            // literal "2" is inserted as the fourth argument.
            LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKPaymentEvent(ProductId,ProductName,Price,"2",orderNum,Extension,orderTime,orderTimeStamp);
            Log.i("LTSDK_Java", "LT_Pay payDatajson = " + payData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化
     */
    public static void LT_Init() {
        // Registers the init, login, pay and Facebook share listeners on the AwInSDK singleton,
        // and calls initSDK only after they are all in place. Each callback reports to the game
        // through a fixed method name on the listener object.
        Log.i("LTSDK_Java", "LT_Init");

        AwInSDK.getInstance().setAwInitListener(new AwInitListener() {
            @Override
            public void initSDKSuccess(String data) {
                try {

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", 0);
                    jsobj.putOpt("ChannelId", data);
                    // Code 0 tells the game init worked; the string the SDK passes back is
                    // forwarded under ChannelId.
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Init_SuccessCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void initSDKFailed(String errMsg) {
                try {

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", 1);
                    jsobj.putOpt("Msg", errMsg);
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Init_FailureCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        AwInSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean.DataBean dataBean) {
                try {

                    // The login type is picked in a fixed order of priority: email, then facebook,
                    // then google, then mobile, with speedy when no bind flag is above zero. For
                    // example, an account with is_bind_google 1 and is_bind_mobile 1 but no email
                    // or facebook bind is reported as google.
                    String LoginType = "speedy";
                    if(dataBean.is_bind_email > 0)
                    {
                        LoginType = "email";
                    }
                    else if(dataBean.is_bind_facebook > 0)
                    {
                        LoginType = "facebook";
                    }
                    else if(dataBean.is_bind_google > 0)
                    {
                        LoginType = "google";
                    }
                    else if(dataBean.is_bind_mobile > 0)
                    {
                        LoginType = "mobile";
                    }

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", 0);
                    jsobj.putOpt("Msg", "");
                    jsobj.putOpt("Uid", dataBean.account);
                    jsobj.putOpt("Token", dataBean.token);
                    jsobj.putOpt("ChannelId", dataBean.reg_channel_id);
                    jsobj.putOpt("LoginType", LoginType);
                    jsobj.putOpt("UserName", "");
                    jsobj.putOpt("ReturnJson", "");
                    // Any positive new_game_user value becomes 1 and anything else becomes 0, so
                    // the game always receives a 0/1 flag.
                    if(dataBean.new_game_user > 0)
                    {
                        jsobj.putOpt("newGameUser", 1);
                    }
                    else
                    {
                        jsobj.putOpt("newGameUser", 0);
                    }
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Login_SuccessCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout(int logoutCode) {
                Log.i("LTSDK_Java", "LTBaseSDKListener.LTBaseSDKLogoutCallBack = " + logoutCode);
                try {

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", logoutCode);
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Logout_FinishCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBindResult(LoginResultBean.DataBean dataBean) {
                Log.i("LTSDK", "  绑定成功 ");
                // A bind result is reported as the bare string "1" rather than JSON.
                UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_BindAccountListener", "1");

            }

            @Override
            public void onLoginFail(String errMsg) {
                Log.i("LTSDK", "绑定失败");
                // A login failure is reported to the same LT_BindAccountListener method as a bind
                // result, with "0"; errMsg is only logged.
                UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_BindAccountListener", "0");
            }
        });

        AwInSDK.getInstance().setPayListener(new PayListener() {
            @Override
            public void onPaySuccess(String cpOrderId,String orderId,String payType) {
                Log.i("LTSDK_Java", "onPaySuccess payType = " + payType);
                try {

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", 0);
                    // PbId is always empty. The game's cpOrderId and the SDK's orderId are both
                    // forwarded, and PayType is a fixed label rather than the payType argument.
                    jsobj.putOpt("PbId", "");
                    jsobj.putOpt("cpOrderId", cpOrderId);
                    jsobj.putOpt("OrderId", orderId);
                    jsobj.putOpt("PayType", "CODE_PAY_SUCCESS");
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Pay_SuccessCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayFail(String cpOrderId,String orderId,String errCode,String errMsg) {
                Log.i("LTSDK_Java", "onPayFail errMsg = " + errMsg);
                try {

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", 12);
                    jsobj.putOpt("PbId", "");
                    jsobj.putOpt("PayType", "CODE_PAY_FAIL");

                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Pay_FailureCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayCancel(String cpOrderId) {
                Log.i("LTSDK_Java", "onPayCancel cpOrderId = " + cpOrderId);
                try {

                    JSONObject jsobj = new JSONObject();
                    // 0：成功  其他：失败
                    jsobj.putOpt("Code", 13);
                    jsobj.putOpt("PbId", "");
                    jsobj.putOpt("PayType", "CODE_PAY_CANCEL");
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Pay_FailureCB", jsobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        AwInSDK.getInstance().setFacebookShareCallback(new FacebookShareCallback() {
            @Override
            public void onFacebookShareSuccess() {
                Log.i("LTSDK_Java", "onFacebookShareSuccess 1111");
                try {
                    JSONObject jsObj = new JSONObject();
                    // 0 分享成功
                    jsObj.putOpt("Code", 0);
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Share_SuccessCB", jsObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFacebookShareCancel() {
                Log.i("LTSDK_Java", "onFacebookShareCancel 1111");
                try {
                    JSONObject jsObj = new JSONObject();
                    // 1 分享失败
                    jsObj.putOpt("Code", 1);
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Share_FailureCB", jsObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFacebookShareError(String s) {
                Log.i("LTSDK_Java", "onFacebookShareError 11111111");
                try {
                    JSONObject jsObj = new JSONObject();
                    // 1 分享失败
                    jsObj.putOpt("Code", 1);
                    UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_Share_FailureCB", jsObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last, after every listener above has been set.
        AwInSDK.getInstance().initSDK(UnityPlayer.currentActivity);

    }

    /**
     * 设置日志开关
     */
    public static void LT_OpenLog(boolean b) {
        Log.i("LTSDK_Java", "LT_OpenLog");
        // Only the LTBaseSDK log switch is changed; AwInSDK logging is not touched here.
        LTBaseSDK.getInstance(UnityPlayer.currentActivity).setLogs(b);
    }


    //登录接口
    public static void LT_Login() {
        Log.i("LTSDK_Java", "LT_Login");
        // The login outcome arrives asynchronously through the LoginListener registered in
        // LT_Init, as LT_Login_SuccessCB on success.
        AwInSDK.getInstance().startLogin();
    }

    //切换账号
    public static void LT_SwitchLogin() {
        Log.i("LTSDK_Java", "LT_SwitchLogin");
        AwInSDK.getInstance().switchAccount();
    }


    //绑定账号
    public static void LT_BindAccount() {
        Log.i("LTSDK_Java", "LT_BindAccount");
        AwInSDK.getInstance().bindAccount();
    }

    //调支付接口
    public static void LT_Pay(String json) {

        // Builds a PayData from the game's JSON and hands it to AwInSDK. The outcome comes back
        // through the PayListener set in LT_Init.
        Log.i("LTSDK_Java", "LT_Pay json = " + json);

        try {

            JSONObject jsobj =  new JSONObject(json);//对json字符串进行解析
            PayData payData = new PayData();
            // orderType "1" maps to inapp, and any other value, such as "2" or "0", maps to subs.
            if((jsobj.getString("orderType")).equals("1"))
            {
                payData.orderType = "inapp";
            }
            else
            {
                payData.orderType = "subs";
            }
            // Price is a decimal string parsed twice, into both amount and amount_usd, while the
            // unit is fixed to USD. For example, "4.99" gives amount 4.99 and amount_usd 4.99. A
            // non-numeric Price or BuyNum throws NumberFormatException, which this try does not
            // catch.
            payData.amount = Double.parseDouble(jsobj.getString("Price"));
            payData.amount_unit = "USD";
            payData.amount_usd = Double.parseDouble(jsobj.getString("Price"));
            payData.product_id = jsobj.getString("ProductId");
            payData.product_name = jsobj.getString("ProductName");
            payData.product_num = Integer.parseInt(jsobj.getString("BuyNum"));
            payData.notify_url = jsobj.getString("GamedDeliverUrl");
            payData.orderNum = jsobj.getString("orderNum");
            payData.site_uid = jsobj.getString("site_uid");
            PayExtData payExtData = new PayExtData();
            payExtData.server_id = jsobj.getString("server_id");
            payExtData.role_id = jsobj.getString("role_id");
            // server_id and role_id are wrapped in a PayExtData and serialized to a JSON string,
            // because ext holds text rather than an object.
            payData.ext = FastJsonUtils.toJson(payExtData);

            // Nothing is sent if any getString above throws JSONException for a missing key, since
            // the pay call sits after all the reads.
            AwInSDK.getInstance().pay(payData);

            Log.i("LTSDK_Java", "LT_Pay payDatajson = " + FastJsonUtils.toJson(payData));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //调注销接口
    public static void LT_Logout() {
        Log.i("LTSDK_Java", "LT_Logout");
        // The logout result, when the SDK reports it, reaches the game as LT_Logout_FinishCB
        // through the onLogout listener set in LT_Init.
        AwInSDK.getInstance().logout(true);

    }

    //推出游戏接口
    public static void LT_Exitgame() {
        Log.i("LTSDK_Java", "LT_Exitgame");
    }


    /**
     * 传递角色数据接口
     *
     */
    public static void LT_SetRoleInfo(String inRoleInfo) {
        Log.i("LTSDK_Java", "LT_SetRoleInfo");
        try {
            LTRoleInfo roleInfo = new LTRoleInfo();
            JSONObject jsobj =  new JSONObject(inRoleInfo);//对json字符串进行解析

            // optString returns "" for a missing key instead of throwing, so a partial role JSON
            // still produces an event with blank fields. Only invalid JSON text aborts it. The
            // keys are case-sensitive and mixed, for example ServerName but serverId.
            roleInfo.setSendtype(jsobj.optString("SendType"));			//上传节点
            roleInfo.setServername(jsobj.optString("ServerName"));		//游服名称
            roleInfo.setServerid(jsobj.optString("serverId"));			//游服Id
            roleInfo.setRoleName(jsobj.optString("nickName"));			//角色名字
            roleInfo.setPlayerid(jsobj.optString("roleId")); 			//角色Id
            roleInfo.setRolelevel(jsobj.optString("level"));			//角色等级
            roleInfo.setViplevel(jsobj.optString("viplevel")); 			//VIP 等级
            roleInfo.setLaborunion(jsobj.optString("LaborUnion")); 		//帮派
            roleInfo.setRoleCreateTime(jsobj.optString("regTime")); 	//角色创建时间
            roleInfo.setRoleLevelMTime(jsobj.optString("time")); 		//角色等级升级时间
            roleInfo.setExtension(jsobj.optString("ext")); 				//扩展字段
            LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKRoleInfoEvent(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //调出个人中心接口
    public static void LT_ShowUserCenter() {
        Log.i("LTSDK_Java", "LT_ShowUserCenter");
    }

    //游戏协议页面
    public static void LT_OpenUserAgreement() {
        Log.i("LTSDK_Java", "LT_OpenUserAgreement");
    }

    //礼包兑换接口
    public static void LT_GiftExchange(String giftJson) {
        Log.i("LTSDK_Java", "LT_GiftExchange");

        try {

            JSONObject jsobj =  new JSONObject(giftJson);//对json字符串进行解析
            // GiftCode, Url and ExtendParams are required; if any is absent, no exchange is
            // attempted.
            String CdKey = jsobj.getString("GiftCode");
            String Url = jsobj.getString("Url");
            String Extension = jsobj.getString("ExtendParams");


            LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKGiftCodeExchange(CdKey, Url, Extension, new LTBaseGiftCodeListener() {
                @Override
                public void GiftCodeSuccess(String giftCode, String giftCodeExchangeJson) {
                    Log.i("LTSDK_Java", "LTBaseGiftExchangeListener.Success = " + giftCodeExchangeJson);
                    try {
                        // This local jsobj shadows the parsed request object, so the reply carries
                        // the code returned by the SDK and its exchange JSON, not the request
                        // values.
                        JSONObject jsobj =  new JSONObject();
                        jsobj.putOpt("Code",0);
                        jsobj.putOpt("GiftCode",giftCode);
                        jsobj.putOpt("ExtendParams",giftCodeExchangeJson);

                        UnityPlayer.UnitySendMessage(s_GameSDKListener,"LT_GiftExchange_SuccessCB",jsobj.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void GiftCodeFail(int Code, String Msg) {
                    Logs.i("info",  " 礼包码 兑换失败 code =  "+Code);
                    try {
                        JSONObject jsobj =  new JSONObject();
                        // Only the failure code is forwarded; Msg is dropped.
                        jsobj.putOpt("Code",Code);
                        UnityPlayer.UnitySendMessage(s_GameSDKListener,"LT_GiftExchange_FailureCB",jsobj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void LT_ShowNotice(int num) {
        Log.i("LTSDK_Java", "LT_ShowNotice");
        // The num argument is not used; the same notice opens whatever value the game passes.
        LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseOpenLoginNotice();
    }


    //热更渠道cdn地址
    public static void LT_GetUpdateCDNPath()
    {
        Log.i("LTSDK_Java", "LT_GetUpdateCDNPath");
    }

    public static void LT_OpenActNotice(){

    }

    public static void LTOpenForum(){

    }

    public static void LT_Feedback(){

    }

    public static void LT_OpenAvtivtyDetils(String Date,String ID,String ActivityType){

    }

    public static void AW_platformEventReport(String eventName, String eventJson) {
        Log.i("LTSDK_Java", "AW_platformEventReport:" + eventJson);
        Map<String,Object> map=new HashMap<>();
        // Only entersvr and levelup fill the map. Any other event name is reported with an empty
        // map.
        if(eventName.equals("entersvr") || eventName.equals("levelup")){
            Log.i("LTSDK_Java", "AW_platformEventReport2:" + eventJson);
            try {
                JSONObject jsobj =  new JSONObject(eventJson);
                // level, time and regTime must be numeric strings. For example, "12" becomes the
                // Integer 12 and "1700000000" becomes a Long. A non-numeric value throws
                // NumberFormatException, which is not caught, so nothing is reported.
                map.put("level",Integer.parseInt(jsobj.getString("level")));
                map.put("time",Long.parseLong(jsobj.getString("time")));
                map.put("regTime",Long.parseLong(jsobj.getString("regTime")));
                Log.i("LTSDK_Java", "AW_platformEventReport serverId:" + jsobj.getString("serverId"));
                map.put("serverId",jsobj.getString("serverId"));
                Log.i("LTSDK_Java", "AW_platformEventReport roleId:" + jsobj.getString("roleId"));
                map.put("roleId",jsobj.getString("roleId"));
                Log.i("LTSDK_Java", "AW_platformEventReport nickName:" + jsobj.getString("nickName"));
                map.put("nickName",jsobj.getString("nickName"));
                Log.i("LTSDK_Java", "AW_platformEventReport ext:" + jsobj.getString("ext"));
                map.put("ext",jsobj.getString("ext"));
                Log.i("LTSDK_Java", "AW_platformEventReport222:" + FastJsonUtils.toJson(map));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sits outside the try, so a JSONException partway through still reports the event with
        // whatever keys were added before the failure.
        AwInSDK.getInstance().platformEventReport(eventName,map);
    }

    public static void AW_EnterGameMain(){
        AwInSDK.getInstance().enterGameMain();
    }

    public static void AW_DeleteAccount(){
        AwInSDK.getInstance().accountDelete();
    }

    public static void LT_SendGameProcess(int RoleId){

    }

    public static void LT_Share(int number,String parame){
        Log.i("LTSDK_Java", "LT_Share");
    }

    public static void LT_LogPoint(String logName,String category, String extra) {
        Log.i("LTSDK_Java", "LT_LogPoint:" + logName);
        // A null or empty extra sends the log with a null map rather than an empty one.
        if (extra == null || extra.isEmpty()) {
            LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKSendGameInfoLog(logName,category,null);
        } else
        {
            try {
                HashMap<String,Object> eventMap=new HashMap<>();
                JSONObject jsobj =  new JSONObject(extra);
                // Every top-level key is copied with its raw value from get, so numbers stay
                // numbers and nested objects stay JSONObject. Malformed extra JSON means no log is
                // sent at all.
                Iterator itar = jsobj.keys();
                while (itar.hasNext()){
                    String key=itar.next().toString();
                    Object info = jsobj.get(key);
                    eventMap.put(key,info);
                }
                LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKSendGameInfoLog(logName,category,eventMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static void LT_SavePhoto(String photoPath,String targetDir){
        // targetDir 为图片要存放的目录
        if (!copyFile(photoPath,targetDir)) {
            // When the copy fails, for example because the source is missing or a file with the
            // same name is already in targetDir, there is no scan and no toast.
            return;
        }
        Log.i("LTSDK_Java", "LT_SavePhoto copyFile");
        // The copy keeps the picture's name in targetDir; the scanner is given that file.
        String[] filePaths = new String[] { photoPath, targetDir + photoPath.substring(photoPath.lastIndexOf(File.separator)) };
        // The scanner is given both the source path and the copied path, so the gallery can index
        // both.
        String[] mimeTypes = new String[] { "image/jpeg","image/png" };

        MediaScannerConnection.scanFile(UnityPlayer.currentActivity,
                filePaths, mimeTypes,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("LTSDK_Java", "photoPath suck");
                    }
                });
        // Toast must be shown from the UI thread, and this method may be called from the Unity
        // thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, "截图成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void LT_AutoPermissionChecker(int requestCode,String[] permissions,int[] grantResults){
        Log.i("LTSDK_Java", "LT_AutoPermissionChecker requestCode:" + requestCode);
        // Request code 250 maps to MOUNT_UNMOUNT_FILESYSTEMS, 251 maps to WRITE_EXTERNAL_STORAGE,
        // and any other code maps to an empty permission name. The same code is passed on, so a
        // later request can come back with the same number.
        LT_RequirePermission(requestCode == 250?Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS:(requestCode == 251?Manifest.permission.WRITE_EXTERNAL_STORAGE:""),requestCode);
    }

    //动态获取权限
    public static void LT_RequirePermission( String pName ,final int code) {
        Log.i("LTSDK_Java", "LT_RequirePermission pName:" + pName + code);
        // checkSelfPermission on Activity needs API 23 or later. When the permission is already
        // granted, nothing happens.
        int permission = UnityPlayer.currentActivity.checkSelfPermission(pName);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log.i("LTSDK_Java", "checkSelfPermission pName: false:"+ pName);
            // 没有获取到权限
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dialogs must be built on the UI thread, hence the runOnUiThread wrapper. The
                    // message shows the request code, not the permission name.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                    builder.setTitle("提示：")
                            .setMessage("需要权限：" + code)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.i("LTSDK_Java", "requestPermissions pName: :" + pName);
                                    // Only the OK button asks the system. The grant result goes to
                                    // the activity's permission callback under the same code.
                                    // Cancel just closes the dialog.
                                    UnityPlayer.currentActivity.requestPermissions(new String[]{pName},code);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            });

        }
    }

    public static boolean copyFile(String oldPath,String newPath) {
        // Returns true only when a new file was fully written. Every early exit returns false
        // before anything is created.
        boolean isok = true;
        // 定义文件名
        File oldFile = new File(oldPath);
        if(!oldFile.exists())
        {
            Log.i("LTSDK_Java", "copyFile 源文件不存在");
            return false;
        }

        // The substring starts at the last separator, so it keeps the leading slash. For example,
        // "/data/shots/a.png" copied to "/sdcard/Pictures" gives "/sdcard/Pictures/a.png". oldPath
        // must contain a separator; otherwise lastIndexOf returns -1 and substring throws.
        String filename = oldPath.substring(oldPath.lastIndexOf(File.separator));

        String toFilePath = newPath + filename;

        // Copying a file onto itself would truncate it when the output stream opens, so the call
        // refuses when the target path equals the source.
        if(toFilePath.equals(oldPath))
        {
            Log.i("LTSDK_Java", "copyFile 源文件路径和目标文件路径重复");
            return false;
        }

        File toFile = new File(toFilePath);

        // An existing regular file blocks the copy. An existing directory with that name does not
        // stop this check, and FileOutputStream then fails and is reported as false.
        if(toFile.exists())
        {
            if (toFile.isFile()) // 如果文件存在
            {
                Log.i("LTSDK_Java", "copyFile 目标目录下已有同名文件");
                return false;
            }
        }


        // Creates the target directory and any missing parents; the result is ignored because an
        // existing directory also returns false.
        new File(newPath).mkdirs();

        // try-with-resources closes both streams even when read or write throws. An IOException
        // turns the result into false, but a partial target file may remain.
        try (FileInputStream stream = new FileInputStream(oldPath);
             FileOutputStream outputStream = new FileOutputStream(toFile)) {
            // Copies in 1 KB chunks, writing exactly len bytes each time so the last short read is
            // not padded.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            isok = false;
        }

        if(isok)
        {
            Log.i("LTSDK_Java", "copyFile 复制文件成功");
        }

        return isok;
    }

    public static void LT_BaseOpenQuestionnaire(String Page,String CurrentRole,String auth,String ext){
        Log.i("问卷调查透传数据", ext);
    }

    public static String LT_GetPayCurrency(String productIds){
        // Splits on commas with no trimming, so "a,b" gives [a, b] while "a, b" gives [a, " b"].
        String[] ids = productIds.split(",");
        List<String> idList=new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            idList.add(ids[i]);
        }

        // Prices come back asynchronously as the raw SDK string, sent to LT_SetExtendListener. The
        // empty string returned below is not the answer.
        AwInSDK.getInstance().queryLocalPriceInapp(idList, new InquireLisener() {
            @Override
            public void localPriceResult(String data) {
                Log.e("queryLoaclPriceInapp",data);
                UnityPlayer.UnitySendMessage(s_GameSDKListener, "LT_SetExtendListener", data);
            }
        });
        return "";
    }

    //获取系统版本号
    public static String LT_GetSystemVersion(){
        // Returns the user-visible release string, such as "13", not the API level.
        return Build.VERSION.RELEASE;
    }

    public static String  LT_GetServiceCode(){
        return LTBaseSDK.getInstance(UnityPlayer.currentActivity).LTBaseSDKgetServicecode();
    }

    public static float LT_GetAndroidRemainMemory(){
        // Free space on external storage as available blocks times block size. For example, 250000
        // blocks of 4096 bytes gives 1,024,000,000 bytes. The long product is widened to float, so
        // large values lose low-order digits.
        StatFs statFs=new StatFs(Environment.getExternalStorageDirectory().getPath());
        long size=statFs.getBlockSize();
        long totalBlocks=statFs.getAvailableBlocks();
        return totalBlocks*size;
    }

    public static String LT_GetClientIP(){
        return "";
    }

    public static String LT_GetGooglePayCoinInfo(){
        return "";
    }

    public static void LTBaseGetPushToken(){
        Log.e("=====GetPushToken--Token:","");
        try {
            Log.e("=====GetPushToken--Token:","开始请求pushToken");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("=====GetPushToken--Token:","e:"+e.getMessage());
        }
    }

    public static void RemoveLocalNotification(String id){
        Log.e("RemoveLocalNotification：",id);
    }

    public static void ClearAllNotification(){
        Log.e("ClearAllNotification：","");
    }

    public static void SetSdkLanguage(String language){
        Log.e("SetSdkLanguage：",language);
    }

    public static void PushAddLocalNotification(int flag,String date,String title,int id) {

    }

    public static void LT_GoGoogleTheAppStore(){
        // A market: URI for this app's own package name, resolved at call time.
        Uri uri = Uri.parse("market://details?id=" + UnityPlayer.currentActivity.getPackageName()); // 在 Google Play 中查找本应用包名
        Intent it = new Intent("android.intent.action.VIEW", uri);
        // Restricting the intent to the Play Store package means that, if it is not installed,
        // startActivity throws ActivityNotFoundException instead of offering another handler.
        it.setPackage("com.android.vending");// 指定用 Google Play 打开
        // NEW_TASK makes the store open in its own task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivity(it);
    }

    public static void  LTBaseSDKSendAnalyticsInfoLog(String major, String category){

        try {
            // Each top-level value is turned into a string with optString, so nested objects
            // become their JSON text.
            Map<String,Object> eventMap=new HashMap<>();
            JSONObject jsobj =  new JSONObject(category);
            Iterator itar = jsobj.keys();
            while (itar.hasNext()){
                String key=itar.next().toString();
                String info = jsobj.optString(key);
                eventMap.put(key,info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void LT_BaseSDKSendShare(int shareType, String msgContent, String msgContentAdd, String currentRole){

        Log.i("自定义分享接口", msgContent);
        Log.i("图片地址", msgContentAdd);
        Log.i("缩略图图片地址", currentRole);
        try {
          // msgContentAdd is used as the image file path. decodeFile returns null when the file is
          // missing or cannot be decoded, and that null is still passed on. The share result comes
          // back through the FacebookShareCallback set in LT_Init.
          Bitmap bitmap = BitmapFactory.decodeFile(msgContentAdd, new BitmapFactory.Options());
           AwInSDK.getInstance().shareFacebookImage(bitmap);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public static String LT_GetAndroidID(){
        // Reads the "android_id" key through Settings.System using the current activity's content
        // resolver.
        String aID = android.provider.Settings.System.getString(UnityPlayer.currentActivity.getContentResolver(), "android_id");
        Log.i("获取android_id", aID);
        return aID;
    }
}
