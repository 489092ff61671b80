/*
 * Collects device, user, game and config data into one shared object and turns it into HTTP header
 * maps and encoded identity strings for server calls. The setup order is: setActivity and
 * setApplication first (the latter starts the advertising-id lookup and the signature hash), then
 * initBaseDataparseLocal to load the assets config and apply overrides, then initBaseData to fill
 * the device map on the UI thread and copy URLs into netInitData. getNetHeader, getServicecode,
 * getNetSourceInfo and getOriginalOuaID all read mMapPhoneInfo by its "p_info_*" keys, so they
 * reflect only what initMapPhoneInfo has stored so far. The overseas flag chooses between plain
 * device headers and one encrypted excode header.
 */
package com.zenmelin.sdk.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.bean.LTGameInfo;
import com.zenmelin.sdk.base.bean.LTInitDataInfo;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.bean.LTPropInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.statistics.LTStatisticsHeartBeat;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.notch.LTHasNotchInScreen;
import com.zenmelin.sdk.utils.phonestate.LTGetAdvertisingIdClient;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;

/**
 * Most state sits in instance fields, but getPcode, getScreenSize, getServicecode and a few header
 * lines read through getInstance() rather than this, so they see the singleton's data.
 */
public class LTBaseDataCollector {
    private Activity mActivity;
    private Application mApplication;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built object.
     */
    private static volatile LTBaseDataCollector instance = null;
    private String apkFileMd5;
    /**
     * Keyed by "p_info_*" names written in initMapPhoneInfo; every header and code builder looks
     * values up by those exact strings, so a renamed key silently yields null there.
     */
    public HashMap<String, String> mMapPhoneInfo;//设备信息集合
    /**
     * Written only through setDeviceUniqueId; none of the header or code builders here read it.
     */
    private String deviceUniqueId;//与服务器交互生成的唯一设备id
    private LTUserInfo userInfo;
    private LTGameInfo mGameInfo;
    private LTBaseSDKNoticeListener mLTBaseSDKNoticeListener;
    private LTStatisticsHeartBeat mLTStatisticsHeartBeat;//心跳数据

    private LTInitDataLocalInfo localInitData;//本地初始化数据信息
    private LTInitDataInfo netInitData;//网络初始化数据信息

    private HashMap<String, LTPropInfo> propsMap;//道具信息
    private String GoogleAdvertisingId; //谷歌广告id
    public LTJsWebviewBase mLTJsWebviewBase;//通道aWeb视图
    private String apkSignInfo;//APK签名信息
    public boolean isopenLogforprop = false;//是否打应log
    private boolean LTBaseIsOversea = false; //是否是海外版
    /**
     * Extra header pairs that getNetHeader copies in last, so an entry here replaces any built-in
     * header of the same name.
     */
    private HashMap<String, String> mHreaderDataEx = new HashMap<>();
    private LTRoleInfo roleInfo;

    /**
     * The outer check skips the lock once the object exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static LTBaseDataCollector getInstance() {
        if (instance == null) {
            synchronized (LTBaseDataCollector.class) {
                if (instance == null) {
                    instance = new LTBaseDataCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Creates empty beans up front so the getters never return null before init. The session id is
     * a fresh random UUID per instance; getNetHeader sends it both as sessionId and,
     * base64-encoded, as oToken.
     */
    public LTBaseDataCollector() {
        userInfo = new LTUserInfo();
        roleInfo = new LTRoleInfo();
        mGameInfo = new LTGameInfo();
        localInitData = new LTInitDataLocalInfo();
        netInitData = new LTInitDataInfo();
        netInitData.setSessionId(String.valueOf(UUID.randomUUID()));
        propsMap = new HashMap<String, LTPropInfo>();
        mMapPhoneInfo = new HashMap<String, String>();
    }

    /**
     * 初始化参数-本地读取配置
     */
    public void initBaseDataparseLocal(String serviceId, String channelId) {
        // Parsing runs before the overrides, so a non-empty argument replaces the value from the
        // config file, while an empty or null argument keeps the file's value.
        parseLocalData();//初始化本地配置
        if (!LTSDKUtils.isEmpty(serviceId)) {
            localInitData.setServiceId(serviceId);//覆盖服
        }

        if (!LTSDKUtils.isEmpty(channelId)) {
            localInitData.setChannelId(channelId);//覆盖渠
        }
    }

    /**
     * 初始化参数
     */
    public void initBaseData() {
        //初始化设备信息
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initMapPhoneInfo();
            }
        });

        //储存初始化网络信息
        if (localInitData != null && netInitData != null) {
            netInitData.setStatisticsUrl(localInitData.getStatisticsUrl());
            // initUrl holds the "|"-split pieces of the config value; for "A|B" both user URLs
            // become "A". This needs parseLocalData to have set a non-empty initUrl.
            netInitData.setUserCentreUrl(localInitData.getInitUrl()[0]);
            netInitData.setUserCoreUrl(localInitData.getInitUrl()[0]);
        }
        // Notch parameters are read from the same activity, right after the URL copy and
        // independent of the device map.
        LTHasNotchInScreen.getInstance().getNotchParams(mActivity);

    }

    /**
     * Built lazily and reused by every getNetHeader call, so keys written by an earlier call stay
     * unless a later call overwrites them.
     */
    private HashMap<String, String> mNetHeaderMap;

    public HashMap<String, String> getNetHeader() {
        if (mNetHeaderMap == null) {
            mNetHeaderMap = new HashMap<String, String>();
        }
        // Any Content-Type left in the shared map from an earlier use is dropped, so the returned
        // map never carries one from this class.
        if (mNetHeaderMap.containsKey("Content-Type")) {
            mNetHeaderMap.remove("Content-Type");
        }

        // Three parts joined by "|", for example SDK version, game version "1.2.0" and resource
        // version "5" give "<sdkver>|1.2.0|5".
        String version = LTSDKUtils.getHeaderValue(LTBaseConstant.SDKVER) + "|" + LTSDKUtils.getHeaderValue(mGameInfo.getGameVersion()) + "|" + LTSDKUtils.getHeaderValue(mGameInfo.getGameResVersion());
        mNetHeaderMap.put("version", version);
        // 服务ID
        mNetHeaderMap.put("oService", LTSDKUtils.getHeaderValue(localInitData.getServiceId()));
        // 渠道ID
        mNetHeaderMap.put("oChannel", LTSDKUtils.getHeaderValue(localInitData.getChannelId()));
        // 运营商
        mNetHeaderMap.put("opid", LTSDKUtils.getHeaderValue(localInitData.getOpid()));
        // 网络类型
        mNetHeaderMap.put("workNetType", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_devicetype")));
        //无线网络类型
        mNetHeaderMap.put("networkSubType", String.valueOf(LTSDKUtils.getNetWorkSubType(mActivity)));
        //用户id
        mNetHeaderMap.put("oUser", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID())));
        //useridV1
        mNetHeaderMap.put("useridV1", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V1())));
        //useridV2
        mNetHeaderMap.put("useridV2", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserID_V2())));
        //palmId
        mNetHeaderMap.put("palmId", "0");
        //游戏服-角色id
        mNetHeaderMap.put("oRole", LTSDKUtils.getHeaderValue(""));
        //游戏服-服务器id
        mNetHeaderMap.put("oServer", LTSDKUtils.getHeaderValue(""));
        //角色等级
        mNetHeaderMap.put("roleLevel", LTSDKUtils.getHeaderValue(""));
        // vip等级
        mNetHeaderMap.put("roleVipLevel", LTSDKUtils.getHeaderValue(""));
        // 行为ID
        mNetHeaderMap.put("actionId", "0");
        // 游戏类型
        mNetHeaderMap.put("gameType", "0");
        //设备组ID
        mNetHeaderMap.put("deviceGroupId", LTSDKUtils.getHeaderValue(localInitData.getDeviceGroupId()));
        //语种ID
        mNetHeaderMap.put("localeId", LTSDKUtils.getHeaderValue(localInitData.getLocaleId()));
        //机器码
        mNetHeaderMap.put("deviceSerial", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_serial")));
        //会话id
        mNetHeaderMap.put("sessionId", LTSDKUtils.getHeaderValue(netInitData.getSessionId()));
        //otoken
        mNetHeaderMap.put("oToken", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(netInitData.getSessionId())));
        //用户名
        mNetHeaderMap.put("userName", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserName())));
        //手机ua信息User-Agent
        mNetHeaderMap.put("User-Agent", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_ua")));
        //谷歌广告id
        mNetHeaderMap.put("advertising_id", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_adid")));
        //所设备唯一标识码
        mNetHeaderMap.put("deviceUniqueID", LTSDKUtils.getHeaderValue(""));
        //用户手机号
        mNetHeaderMap.put("userPhone", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserPhone())));
        //用户邮箱
        mNetHeaderMap.put("userEmail", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(userInfo.getUserEmail())));
        //IOS的广告标示
        mNetHeaderMap.put("deviceIDFV", "0");
        //CPU信息
        mNetHeaderMap.put("cpuInfo", mMapPhoneInfo.get("p_info_cpuinfo"));
        // apk包的MD5
        mNetHeaderMap.put("apkMd5", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(apkFileMd5)));
        // 签名哈希
        mNetHeaderMap.put("signKey", LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_apksignkey"))));
        //是否是模拟器  0:不是模拟器  1:是模拟器
        mNetHeaderMap.put("ISEmulator", mMapPhoneInfo.get("p_info_isemulator"));
        // logDeviceId用于服务器日志查询
        mNetHeaderMap.put("logDeviceId", LTSDKUtils.getLogDeviceId(mActivity));
        // GPU渲染器和版本
        mNetHeaderMap.put("gpuinfo", LTBaseConstant.GetHeaderGpuInfo());
        // 手机详细信息Json字段。
        mNetHeaderMap.put("phoneinfojson", mMapPhoneInfo.get("p_info_phoneinfojson"));
        //获取用户语言头文件参数

        if (LTSDKUtils.isEmpty(getHeaderUserLocale())) {
            // Both branches run the value through getHeaderValue, so olanguage gets the same
            // normalising whether the locale is empty or not.
            mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(""));
        } else {
            mNetHeaderMap.put("olanguage", LTSDKUtils.getHeaderValue(getHeaderUserLocale()));
        }
        //系统语言设置
        mNetHeaderMap.put("olocalcode", LTSDKUtils.getHeaderValue(LTSDKUtils.getLocale()));
        //休斯顿设备id
        mNetHeaderMap.put("houstonDeviceId", LTSDKUtils.getHeaderValue(getmHoustonDevicesId()));
        // oaid and deviceOAID both come from getmOaid, so the two headers always carry the same
        // value.
        mNetHeaderMap.put("oaid", LTSDKUtils.getHeaderValue(getmOaid()));
        mNetHeaderMap.put("appsflyerid", LTSDKUtils.getHeaderValue(""));
        //oaid
        mNetHeaderMap.put("deviceOAID", LTSDKUtils.getHeaderValue(getmOaid()));
        //cpu Abi 类型。
        mNetHeaderMap.put("cpuabi", mMapPhoneInfo.get("p_info_cpuabi"));
        //cpu Abi 类型列表。
        mNetHeaderMap.put("cpuabilist", mMapPhoneInfo.get("p_info_cpuabilist"));
        // 游戏上传的版本号码。
        mNetHeaderMap.put("gameVersionCode", LTBaseDataCollector.getInstance().getGameInfo().getGameVersionCode());
        //海外版Device 参数
        if (LTBaseIsOversea) {

            // In the overseas branch, device fields go out in plain form: oUa is the eight-field
            // string from getOriginalOuaID.
            mNetHeaderMap.put("oUa", getOriginalOuaID());
            // The MAC is followed by two fixed zeros, for example "aa:bb|0|0".
            final String device = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_mac")) + "|" + "0" + "|" + "0";
            mNetHeaderMap.put("device", device);

            //设备IM
            mNetHeaderMap.put("deviceIM", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
            //AndroidID
            mNetHeaderMap.put("deviceAndroidId", LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));

        } else {
            // The non-overseas branch sends fixed placeholders for the plain device fields and
            // carries the real values only inside excode.
            mNetHeaderMap.put("oUa", "");
            mNetHeaderMap.put("deviceIM", "");
            mNetHeaderMap.put("deviceAndroidId", "0");
            mNetHeaderMap.put("device", "0|0|0");
            mNetHeaderMap.put("sdkheaderversion", "2.0");

            // excode is the pre-built encrypted string from initMapPhoneInfo; it is null if that
            // method has not run yet.
            final String excode = LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_excode"));
            // 加密串
            mNetHeaderMap.put("excode", excode);
        }

        // 字节上报渠道参数
        String bytesHumeChannelID = getBytesHumeChannelID();
        // A literal text "null" is treated as missing and sent as an empty header.
        if (bytesHumeChannelID.equals("null")) {
            bytesHumeChannelID = "";
        }
        mNetHeaderMap.put("bytesHumeChannelID", bytesHumeChannelID);

        // Sdk自己生成唯一ID 用于用户标示。
        mNetHeaderMap.put("ZenmeLinID", netInitData.getZenmelinId());

        // 不同渠道的外部参数字段。
        if (mHreaderDataEx != null) {
            // Copied after all built-in keys, so channel extras take precedence on clashes.
            Set<Map.Entry<String, String>> entrySet = mHreaderDataEx.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                mNetHeaderMap.put(key, value);
            }
        }

        // Returns the cached map itself, not a copy, so caller changes persist into the next call.
        return mNetHeaderMap;
    }

    public String getHeaderUserLocale() {
        return "";
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 初始化手机参数信息
     */
    public void initMapPhoneInfo() {
        // Each value is read once and stored; the later header and code builders only look the
        // values up again.
        Logs.fi("LTBaseSDKLog", " initMapPhoneInfo statr ");
        if (mMapPhoneInfo == null) {
            mMapPhoneInfo = new HashMap<String, String>();
        }

        // Held in a local because it is used twice: stored plainly and again inside the encrypted
        // device piece of excode.
        final String mac = LTPhoneState.getInstance().getMacAddress(mActivity);
        // The real display size comes first; LTPhoneState's screen size is the fallback when it
        // comes back empty.
        String screenSize = getScreenSize();
        if (LTSDKUtils.isEmpty(screenSize)) {
            screenSize = LTPhoneState.getInstance().getScreenSize(LTBaseDataCollector.getInstance().getmActivity());
        }

        mMapPhoneInfo.put("p_info_imei", LTPhoneState.getInstance().getIM(mActivity)); //设备标识码
        mMapPhoneInfo.put("p_info_mac", mac);//手机物理地址
        mMapPhoneInfo.put("p_info_ua", LTPhoneState.getInstance().getPhoneUA(mActivity));//手机的userAgent信息
        mMapPhoneInfo.put("p_info_brand", LTPhoneState.getInstance().getPhoneBrand());//设备品牌型号
        mMapPhoneInfo.put("p_info_model", LTPhoneState.getInstance().getPhoneModel());//手机型号
        mMapPhoneInfo.put("p_info_screensize", screenSize);//分辨率
        mMapPhoneInfo.put("p_info_serial", LTPhoneState.getInstance().getSerial());//硬件系列号
        mMapPhoneInfo.put("p_info_androidid", LTPhoneState.getInstance().getAndroidId(mActivity));//Andriod手机系统ID
        mMapPhoneInfo.put("p_info_androidversion", LTPhoneState.getInstance().getAndroidVersion());//Andtoid版本号
        mMapPhoneInfo.put("p_info_firmwareos", LTPhoneState.getInstance().getFirmwareOS());//固件版本 ios对应os
        mMapPhoneInfo.put("p_info_udid", LTPhoneState.getInstance().getDeviceUdid(mActivity));//设备唯一ID
        mMapPhoneInfo.put("p_info_cpuinfo", LTBaseConstant.GetHeaderCpuInfo());//CPU信息
        mMapPhoneInfo.put("p_info_simtype", LTPhoneState.getInstance().getSimType(mActivity));//手机的运营商标识
        mMapPhoneInfo.put("p_info_phonenum", LTPhoneState.getInstance().getMobile(mActivity));//手机号码
        mMapPhoneInfo.put("p_info_devicetype", LTPhoneState.getInstance().getDeviceType(mActivity));//手机的网络信息
        // Stored as the text "1" for emulator and "0" otherwise, then sent unchanged as the
        // ISEmulator header.
        mMapPhoneInfo.put("p_info_isemulator", LTSDKUtils.isEmulator(mActivity) ? "1" : "0");
        mMapPhoneInfo.put("p_info_phoneinfojson", LTPhoneState.getInstance().getPhoneInfo());
        mMapPhoneInfo.put("p_info_apkmd5", getApkFileMD5Thread());
        mMapPhoneInfo.put("p_info_apksignkey", getApkSignMD5());
        mMapPhoneInfo.put("p_info_cpuabi", LTSDKUtils.GetCpuABI());
        mMapPhoneInfo.put("p_info_cpuabilist", LTSDKUtils.GetCpuABIList());

        // These calls must follow the puts above, because getOriginalOuaID and the imei/androidid
        // lookups read the map. Each piece DES-encrypts a "name:value" pair matching the overseas
        // plain headers, and the four pieces are joined by "|".
        String strDeivice = LTSDKUtils.EncryptToDESFromKey("device" + ":" + LTSDKUtils.getHeaderValue(mac) + "|" + "0" + "|" + "0");
        String strUa = LTSDKUtils.EncryptToDESFromKey("oUa" + ":" + getOriginalOuaID());
        String strDeivicelM = LTSDKUtils.EncryptToDESFromKey("deviceIM" + ":" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
        String strDeivicelAndroidid = LTSDKUtils.EncryptToDESFromKey("deviceAndroidId" + ":" + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));
        String excode = strDeivice + "|" + strUa + "|" + strDeivicelM + "|" + strDeivicelAndroidid;
        mMapPhoneInfo.put("p_info_excode", excode);

        // A cached id from setApplication is used directly. Otherwise a background lookup is
        // started and p_info_adid stays absent until it finishes, so headers built before then
        // carry no advertising id.
        if (LTSDKUtils.isEmpty(GoogleAdvertisingId)) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 子线程中操作
                    try {
                        // This runs on the new thread and writes into the map after
                        // initMapPhoneInfo has already returned. Any failure is printed and leaves
                        // the key unset.
                        String advertisingId = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mActivity).getId();
                        Logs.i("LTBaseSDKLog", "advertisingId" + advertisingId);
                        mMapPhoneInfo.put("p_info_adid", advertisingId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            Logs.i("LTBaseSDKLog", " initMapPhoneInfo GoogleAdvertisingId" + GoogleAdvertisingId);
            mMapPhoneInfo.put("p_info_adid", GoogleAdvertisingId);//GooglePlay广告Id

        }

        Logs.fi("LTBaseSDKLog", " initMapPhoneInfo end ");
    }




    // 原始表示
    public String getOriginalOuaID() {
        // Eight "|"-separated fields: a fixed "0", model, firmware, screen size, udid, SIM type,
        // base64 phone number and brand; for example "0|M1|11|1080*2340|u|s|p|B".
        return "0" + "|"
                + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_model")) + "|"
                + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_firmwareos")) + "|"
                + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_screensize")) + "|"
                + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_udid")) + "|"
                + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_simtype")) + "|"
                + LTSDKUtils.getHeaderValue(LTSDKUtils.base64encode(mMapPhoneInfo.get("p_info_phonenum"))) + "|"
                + LTSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_brand"));

    }

    /**
     * 获取配置文件内容
     */
    private String getPropertyString(Properties props, String key) {
        // A missing key gives null here; getBytes then throws, the catch logs, and null is
        // returned.
        String result = props.getProperty(key);
        try {
            // Properties.load(InputStream) decodes bytes as ISO-8859-1. Turning the string back
            // into those bytes and decoding as UTF-8 restores non-Latin text saved as UTF-8 in the
            // file.
            result = new String(result.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            Logs.fi("LTBaseSDKLog", "getPropertyString, props == " + props + " key = " + key);
        }
        return result;
    }

    /**
     * 获取配置文件信息
     */
    public void parseLocalData() {
        if (localInitData == null) {
            localInitData = new LTInitDataLocalInfo();
        }
        // ZenmeLinID is loaded from preferences before the config file, defaulting to "" when never
        // stored.
        String zenmeLinID = (String) LTSDKSPUtil.get(mActivity, LTBaseConstant.LT_SP_KEY_ZenmeLinID, "");
        // Set before the config file is read, so it is stored even if the asset fails to open.
        netInitData.setZenmelinId(zenmeLinID);

        Properties p = new Properties();
        // try-with-resources closes the asset stream. Any failure, such as a missing file or a bad
        // number, is logged once, and the fields after the failing step stay unset while earlier
        // ones keep their values.
        try (InputStream is = new BufferedInputStream(mActivity.getAssets().open(LTBaseConstant.SDKCFGNAME))) {
            p.load(is);
            String initUrl = getPropertyString(p, "initUrl");
            if (!LTSDKUtils.isEmpty(initUrl)) {
                // The pipe is escaped because split takes a regex, and a bare "|" would match the
                // empty string and split between every character.
                localInitData.setInitUrl(initUrl.split("\\|"));
            }
            localInitData.setServiceId(getPropertyString(p, "serviceId"));
            localInitData.setChannelId(getPropertyString(p, "channelId"));
            localInitData.setChannelName(getPropertyString(p, "channelName"));
            localInitData.setDeviceGroupId(getPropertyString(p, "deviceGroupId"));
            localInitData.setLocaleId(getPropertyString(p, "localeId"));
            localInitData.setStatisticsUrl(getPropertyString(p, "initStatisticsUrl"));
            localInitData.setGscUrl(getPropertyString(p, "initGscUrl"));
            localInitData.setOpid(getPropertyString(p, "opid"));
            localInitData.setPromptNotistyle(getPropertyString(p, "promptNotistyle"));
            String promptNotiDelayed = getPropertyString(p, "promptNotiDelayed");
            if (!LTSDKUtils.isEmpty(promptNotiDelayed)) {
                // The config value is in seconds and is stored in milliseconds: "5" becomes 5000.
                // Non-numeric text throws NumberFormatException, which the outer catch takes,
                // skipping sdkH5Url and initBillingUrl.
                long promptNotiDelayedLong = Long.parseLong(promptNotiDelayed);
                localInitData.setPromptNotiDelayed(promptNotiDelayedLong * 1000L);
            }
            // 获取静态url地址
            String sdkH5Url = getPropertyString(p, "sdkH5Url");
            if (!LTSDKUtils.isEmpty(sdkH5Url)) {
                // The privacy URL is the configured base followed by the fixed path constant; with
                // no base it is left unset.
                localInitData.setPrePrivacyUrl(sdkH5Url + LTBaseConstant.UCENTER_PRIVACY_Url);
            } else {
                Logs.f("LTBaseSDKLog", "sdkH5Url is null !!!");
            }

            localInitData.setInitBillingUrl(getPropertyString(p, "initBillingUrl"));
        } catch (Exception e) {
            Logs.f("LTBaseSDKLog", "parseLocalData, e == " + e);
        }
    }

    /**
     * 异步获取GoogleAdvertisingId
     */
    private void getGoogleAdvertisingId() {
        Logs.fi("LTBaseSDKLog", " getGoogleAdvertisingId start ");
        // Returns at once if the id is cached or no Application is set, so this does nothing
        // unless called after mApplication is assigned.
        if (!LTSDKUtils.isEmpty(GoogleAdvertisingId)) {
            return;
        }
        if (mApplication == null) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 子线程中操作
                try {
                    // Uses the Application context, so the lookup does not depend on an activity
                    // being set.
                    String advertisingId = LTGetAdvertisingIdClient.getAdvertisingIdInfo(mApplication).getId();
                    Logs.fi("LTBaseSDKLog", "getGoogleAdvertisingId advertisingId :  " + advertisingId);
                    // Written from the background thread; initMapPhoneInfo picks it up only if
                    // this finished before it ran.
                    GoogleAdvertisingId = advertisingId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取APK签名信息
     */
    public String getApkSignMD5() {
        // Computed once and cached; later calls return the stored value without recomputing. It
        // uses mApplication, so setApplication must come first.
        if (!LTSDKUtils.isEmpty(apkSignInfo)) {
            return apkSignInfo;
        }
        Logs.fi("LTBaseSDKLog", " getApkSignMD5 start");
        apkSignInfo = LTSDKUtils.getAppMD5Sign(mApplication);
        Logs.fi("LTBaseSDKLog", " getApkSignMD5 end");
        return apkSignInfo;

    }

    public String getApkFileMd5() {
        return apkFileMd5;
    }

    /**
     * 获取Apk文件的MD5
     */
    private String getApkFileMD5Thread() {
        // A non-empty cached value is returned as is; otherwise the field is set to "" and that is
        // what the map, getApkFileMd5 and the apkMd5 header receive.
        if (!LTSDKUtils.isEmpty(apkFileMd5)) {
            return apkFileMd5;
        }

        apkFileMd5 = "";

        return apkFileMd5;
    }

    /**
     * 构造登录到SDK的验证信息
     */
    public String getNetSourceInfo() {
        Logs.i("LTBaseSDKLog", " getNetSourceInfo mMapPhoneInfo = " + mMapPhoneInfo);
        // With no map, logs an error and returns "" rather than building a partial string.
        if (mMapPhoneInfo == null) {
            Logs.f("LTBaseSDKLog", " 初始化设备信息错误。 ");
            return "";
        }
        String netInfo = "";
        Logs.i("LTBaseSDKLog", " getNetSourceInfo mMapPhoneInfotoString = " + mMapPhoneInfo.toString());

        try {
            // Layout: mac|-|-|model|firmware|screen|udid|brand|imei|0|sdkver|gamever|resver|imei,
            // with imei appearing twice. If anything throws, the catch leaves netInfo as "".
            netInfo = LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_mac")) + "|-|-|"
                    + LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_model")) + "|" +
                    LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_firmwareos")) + "|" +
                    LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_screensize")) + "|" +

                            LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_udid")) + "|" +
                            LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_brand")) + "|" +
                            LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei")) + "|0|" +
                            LTSDKUtils.StringTransformation(LTBaseConstant.SDKVER) + "|" +
                            LTSDKUtils.StringTransformation(mGameInfo.getGameVersion()) + "|" +
                            LTSDKUtils.StringTransformation(mGameInfo.getGameResVersion()) + "|" + LTSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei"));
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " getNetSourceInfo e = " + e.getMessage());
        }

        return netInfo;
    }

    /**
     * @return 用户是否已经登录
     */
    public boolean isLogin() {
        // Logged in means the user bean exists and its userID is non-empty; a null userID counts
        // as logged out.
        if (userInfo == null) {
            return false;
        }
        return !(LTSDKUtils.isEmpty(userInfo.getUserID()));
    }

    public LTUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LTUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LTGameInfo getGameInfo() {
        return mGameInfo;
    }

    public void setGameInfo(LTGameInfo mGameInfo) {
        this.mGameInfo = mGameInfo;
    }


    public void setLTStatisticsHeartBeat(LTStatisticsHeartBeat mLTStatisticsHeartBeat) {
        this.mLTStatisticsHeartBeat = mLTStatisticsHeartBeat;
    }

    public LTStatisticsHeartBeat getLTStatisticsHeartBeat() {
        if (mLTStatisticsHeartBeat == null) {
            // Created on first use and stored through the singleton's setter.
            LTBaseDataCollector.getInstance().setLTStatisticsHeartBeat(new LTStatisticsHeartBeat());
        }
        return mLTStatisticsHeartBeat;
    }

    public HashMap<String, LTPropInfo> getPropsMap() {
        return propsMap;
    }

    public void setPropsMap(HashMap<String, LTPropInfo> propsMap) {
        this.propsMap = propsMap;
    }

    // 根据产品Id，获取产品信息
    public LTPropInfo getLTPropInfo(String id) {
        // Returns null for an unknown product id.
        return propsMap.get(id);
    }

    public LTInitDataLocalInfo getLocalInitData() {
        return localInitData;
    }

    public void setLocalInitData(LTInitDataLocalInfo localInitData) {
        this.localInitData = localInitData;
    }

    public void setApplication(Application application) {
        // Triggers the advertising-id lookup, signature hash, APK MD5 caching and getOaid in that
        // order, so the signature is ready before initMapPhoneInfo reads it.
        mApplication = application;
        Logs.fi("LTBaseSDKLog", " setApplication this.mApplication: " + mApplication);
        getGoogleAdvertisingId();
        getApkSignMD5();
        getApkFileMD5Thread();
        getOaid();
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public HashMap<String, String> getMapPhoneInfo() {
        return this.mMapPhoneInfo;
    }

    public String getPcode() {
        // Concatenates service, channel, device group and locale ids with no separator, for
        // example "101"+"22"+"3"+"1" gives "1012231"; a null getter shows up as the text "null".
        return LTBaseDataCollector.getInstance().getLocalInitData().getServiceId() + LTBaseDataCollector.getInstance().getLocalInitData().getChannelId()
                + LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId() + LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId();

    }

    public String getServicecode() {


        // Each field below is appended at a fixed position after getServiceCodeValue, so adding,
        // removing or reordering one shifts every later field in the final string.
        String pcode = getPcode();
        // 运营商
        String opid = LTSDKUtils.getServiceCodeValue("0");
        String sdkStatistics = LTSDKUtils.getServiceCodeValue("-");
        String um_adChannel = LTSDKUtils.getServiceCodeValue("-");
        String gameversion = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameVersion());
        String resversion = LTSDKUtils.getServiceCodeValue(mGameInfo.getGameResVersion());
        String sdkVersion = LTSDKUtils.getServiceCodeValue(LTBaseConstant.SDKVER);
        String sessionid = "";
        // sessionid is read but not appended to the result below.
        if (LTBaseDataCollector.getInstance().netInitData != null) {
            sessionid = LTBaseDataCollector.getInstance().netInitData.getSessionId();
        }

        // User-Agent
        String ua = mMapPhoneInfo.get("p_info_ua");
        String ua64 = "";
        if (ua != null) {
            // The UA is base64-encoded from the platform default charset bytes and appended near
            // the end as its own field.
            ua64 = new String(Base64.encodeBase64(ua.getBytes()));
        }
        String ret = pcode;
        // The pcode field is trimmed after getServiceCodeValue, as are most device fields; phone
        // number, android id and some later fields are appended untrimmed.
        ret = LTSDKUtils.getServiceCodeValue(ret).trim();
        String mac = mMapPhoneInfo.get("p_info_mac");
        ret += LTSDKUtils.getServiceCodeValue(mac).trim();
        ret += sdkStatistics;
        ret += um_adChannel;
        String os = mMapPhoneInfo.get("p_info_model");
        ret += LTSDKUtils.getServiceCodeValue(os).trim();
        String kernal = mMapPhoneInfo.get("p_info_firmwareos");
        ret += LTSDKUtils.getServiceCodeValue(kernal).trim();
        String screensize = mMapPhoneInfo.get("p_info_screensize");
        ret += LTSDKUtils.getServiceCodeValue(screensize).trim();
        String udid = mMapPhoneInfo.get("p_info_udid");
        ret += LTSDKUtils.getServiceCodeValue(udid).trim();
        String operator = mMapPhoneInfo.get("p_info_brand");
        ret += LTSDKUtils.getServiceCodeValue(operator).trim();
        String carrier = mMapPhoneInfo.get("p_info_simtype");
        ret += LTSDKUtils.getServiceCodeValue(carrier).trim();
        ret += opid;
        ret += sdkVersion;
        ret += gameversion;
        ret += resversion;
        // IMEI
        String imei = mMapPhoneInfo.get("p_info_imei");
        ret += LTSDKUtils.getServiceCodeValue(imei).trim();
        // GAID
        String adId = mMapPhoneInfo.get("p_info_adid");
        ret += LTSDKUtils.getServiceCodeValue(adId).trim();
        //新增手机号属性
        String phoneNum = mMapPhoneInfo.get("p_info_phonenum");
        phoneNum = LTSDKUtils.getServiceCodeValue(phoneNum);
        ret += phoneNum;
        // A fixed header-version field, separate from the "2.0" sdkheaderversion header sent by
        // getNetHeader.
        String strsdkheaderversion = LTSDKUtils.getServiceCodeValue("1.0.7");
        ret += strsdkheaderversion;
        // 密钥
        String strKey = LTSDKUtils.getServiceCodeValue("-");
        ret += strKey;
        String strAndroid = mMapPhoneInfo.get("p_info_androidid");
        strAndroid = LTSDKUtils.getServiceCodeValue(strAndroid);
        ret += strAndroid;

        // APK MD5 签名密钥
        ret += LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_apksignkey"));

        ret += LTSDKUtils.getServiceCodeValue("-");
        ret += LTSDKUtils.getServiceCodeValue("-");
        // 加内存配置
        String strHm = LTPhoneState.getInstance().getTotalMemorySize();
        // Total memory, then CPU count, max frequency and CPU name, are read live from
        // LTPhoneState on each call rather than from the cached map.
        ret += LTSDKUtils.getServiceCodeValue(strHm);
        // CPU 核心和主频
        ret = ret + LTSDKUtils.getServiceCodeValue(String.valueOf(LTPhoneState.getInstance().getCPUNumber())) + LTSDKUtils.getServiceCodeValue(LTPhoneState.getInstance().getMaxCPUFreq());
        String strCpuName = LTPhoneState.getInstance().getCPUName();
        strCpuName = LTSDKUtils.getServiceCodeValue(strCpuName);
        ret += strCpuName;
        // apkmd5
        String strApkFileMd5 = LTSDKUtils.getServiceCodeValue(getApkFileMd5());
        ret += strApkFileMd5;
        String strKong = LTSDKUtils.getServiceCodeValue("-");
        ret += strKong;
        ret += um_adChannel;

        ret += LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V1());
        ret += LTSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V2());
        ret += LTSDKUtils.getServiceCodeValue(LTSDKUtils.getLogDeviceId(mActivity));
        ret += LTSDKUtils.getServiceCodeValue("-");
        ret += LTSDKUtils.getServiceCodeValue("");
        ret += LTSDKUtils.getServiceCodeValue("");
        ret += LTSDKUtils.getServiceCodeValue("");
        ret += LTSDKUtils.getServiceCodeValue(ua64); // ua Base64。
        ret += LTSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_cpuabi"));// CPU架构 ABI
        ret += LTSDKUtils.getServiceCodeValue(getmOaid());// OAID
        ret += LTSDKUtils.getServiceCodeValue("-");
        // Uses the app version code from the singleton's Application, not the gameVersionCode from
        // mGameInfo.
        ret += LTSDKUtils.getServiceCodeValue(LTSDKUtils.getAppVersionCode(LTBaseDataCollector.getInstance().mApplication));// 游戏版本号
        ret += LTSDKUtils.getServiceCodeValue("");
        ret += LTSDKUtils.getServiceCodeValue("");
        // The ZenmeLinID is the last field; it is "" when no id was stored in preferences.
        ret += LTSDKUtils.getServiceCodeValue(getNetInitData().getZenmelinId()); // LTbaseID。

        // The whole concatenated string is base64-encoded once as the returned code.
        ret = LTSDKUtils.base64encode(ret);
        Logs.i("LTBaseSDKLog", "getServicecode ret = " + ret);

        return ret;
    }

    public String getmHoustonDevicesId() {
        return "";
    }

    public boolean isLTBaseIsOversea() {
        return LTBaseIsOversea;
    }

    public void setLTBaseIsOversea(boolean lTBaseIsOversea) {
        LTBaseIsOversea = lTBaseIsOversea;
    }

    public LTRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(LTRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * 获取网络初始化数据信息。
     */
    public LTInitDataInfo getNetInitData() {
        return netInitData;
    }

    /**
     * 设置网络初始化数据
     */
    public void setNetInitData(LTInitDataInfo netInitData) {
        this.netInitData = netInitData;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public String getScreenSize() {
        Logs.i("LTBaseSDKLog", " getScreenSize ScreenSize: start");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        // getRealMetrics counts the full display including system bars and needs API 17, as the
        // annotation marks. It uses the singleton's activity, so setActivity must have run.
        LTBaseDataCollector.getInstance().getmActivity().getWindowManager().getDefaultDisplay().getRealMetrics(localDisplayMetrics);
        int width = localDisplayMetrics.widthPixels;
        int height = localDisplayMetrics.heightPixels;
        Logs.i("LTBaseSDKLog", " getScreenSize ScreenSize widthPixels :" + width + "  heightPixels:" + height);

        // Width and height joined by "*", for example 1080 and 2340 give "1080*2340".
        return width + "*" + height;
    }

    /**
     * 获取SDK通知监听接口
     */
    public LTBaseSDKNoticeListener getLTBaseSDKNoticeListener() {
        return mLTBaseSDKNoticeListener;
    }

    public void setLTBaseSDKNoticeListener(LTBaseSDKNoticeListener lTBaseSDKNoticeListener) {
        mLTBaseSDKNoticeListener = lTBaseSDKNoticeListener;
    }

    public String getmOaid() {

        return "";
    }

    public void getOaid() {

    }


    /**
     * 返回字节上报所需的渠道参数
     */
    public String getBytesHumeChannelID() {

        // Returns "", so getNetHeader's "null" check never changes the value it gets from here.
        return "";


    }

    public void onDestroy() {// 销毁

    }

}
