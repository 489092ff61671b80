/*
 * Holds the SDK's shared constants (version strings, config file name, log tag, relative server
 * paths, preference keys and the p_info_ device-info keys) and two helpers that format hardware
 * details from LTPhoneState into pipe-separated header strings. The CPU string is built once and
 * cached in a private static field. The GPU string is rebuilt on every call.
 * LTChargeGetChargeInfo, for example, appends GAME_BILLING_URL to the init billing URL and looks
 * up device values by the PHONE_INFO_ keys.
 */
package com.zenmelin.sdk.base;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

public class LTBaseConstant {
	/**
	 * SDKVER can be changed at runtime, unlike SDKVERSIN, which holds the same text; charge
	 * requests send SDKVER as sdkVersion, so changing it changes what the server receives.
	 */
	public static String SDKVER = "1.0.7";
	public static String GWSDKVER="10050.003";
	public final static String SDKVERSIN = "1.0.7";
	public final static int	 REQUEST_CODE_FILE_CHOOSER = 100000111;
	
	public final static String SDKCFGNAME = "ltgame.cfg";
	/** 日志TAG*/
	public final static String   LTLogTag="LTBaseSDKLog";

	/** 用户中心 隐私协议地址 */
	public final static String UCENTER_PRIVACY_Url="/ucenter/privacy";
	/** GameBilling url */
	public final static String GAME_BILLING_URL="/gameClient/main.do";
	/** GSC 行为路径*/
	public final static String  LTBASESDK_GSC_NOTICE_URL="/api/sdk/notice/status.htm";
	/** GSC 获取活动数据*/
	public final static String  LTBASESDK_GSC_NOTICE_GETACTIVITY_URL="/api/sdk/inner/activity/get.htm";

	/** 记录RecvUrl特殊字段*/
	public final static  String  urlCloseAnchor="event=close";
	public final static String  urlOpenUrlAnchor="event=openurl";


	public final static String LTBase_LoadChannelsSdkid="LTBaseSDK_loadchannels_sdkid";

	public static final char[] KeyItem = new char[] { 'a', 'c', 'e', 'g', 'i', 'k', 'm', 'o', 'q', 's', 'u', 'w', 'y', '0',
			'1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '#', '^', '&', '$', '@' };

	/** SP存储phoneinfo的Mac值 */
	public static final String LTBase_SPKEY_Phone_MAC="ltbase_phone_mac";
	
	/** 渠道是海外还是国内 */
	public static final String LTBASESDK_OVERSEA_METADATA="LTBaseIsOversea";

	/** openGL版本*/
	public static final String LTBASESDK_META_DATA_OPENGLVERSION="ltbase_OpenGlVER";


	/**设备信息 */
	public static final String PHONE_INFO_BASESIGN="p_info_";
	/**
	 * Every device-info key is the p_info_ prefix plus a suffix, so PHONE_INFO_MAC is
	 * "p_info_mac"; LTChargeGetChargeInfo uses these strings as keys into the collector's
	 * phone-info map.
	 */
	public static final String PHONE_INFO_GOOGLEADID=PHONE_INFO_BASESIGN+"adid";
	public static final String PHONE_INFO_SCREENSIZE=PHONE_INFO_BASESIGN+"screensize";
	public static final String PHONE_INFO_DEVICETYPE=PHONE_INFO_BASESIGN+"devicetype";
	public static final String PHONE_INFO_SIMTYPE=PHONE_INFO_BASESIGN+"simtype";
	public static final String PHONE_INFO_ANDROID_VER=PHONE_INFO_BASESIGN+"androidversion";
	public static final String PHONE_INFO_FIRMWAREOS=PHONE_INFO_BASESIGN+"firmwareos";
	public static final String PHONE_INFO_MODEL=PHONE_INFO_BASESIGN+"model";
	public static final String PHONE_INFO_IMEI=PHONE_INFO_BASESIGN+"imei";
	public static final String PHONE_INFO_BRAND=PHONE_INFO_BASESIGN+"brand";
	public static final String PHONE_INFO_MAC=PHONE_INFO_BASESIGN+"mac";
	public static final String PHONE_INFO_APKSIGNKEY=PHONE_INFO_BASESIGN+"apksignkey";
	public static final String PHONE_INFO_APKMD5=PHONE_INFO_BASESIGN+"apkmd5";
	public static final String PHONE_INFO_SERIAL=PHONE_INFO_BASESIGN+"serial";
	public static final String PHONE_INFO_ANDROIDID=PHONE_INFO_BASESIGN+"androidid";
	public static final String PHONE_INFO_ISEMULATOR=PHONE_INFO_BASESIGN+"isemulator";
	public static final String PHONE_INFO_CPUABILIST=PHONE_INFO_BASESIGN+"cpuabilist";
	public static final String PHONE_INFO_CPUABI=PHONE_INFO_BASESIGN+"cpuabi";
	public static final String PHONE_INFO_CPUINFO=PHONE_INFO_BASESIGN+"cpuinfo";
	public static final String PHONE_INFO_UA=PHONE_INFO_BASESIGN+"ua";
	public static final String PHONE_INFO_PHONEINFOJSON=PHONE_INFO_BASESIGN+"phoneinfojson";
	public static final String PHONE_INFO_PHONENUM=PHONE_INFO_BASESIGN+"phonenum";
	public static final String PHONE_INFO_OAID=PHONE_INFO_BASESIGN+"oaid";
	public static final String PHONE_INFO_HEADER_EXCODE=PHONE_INFO_BASESIGN+"excode";
	public static final String PHONE_INFO_UDID=PHONE_INFO_BASESIGN+"udid";


	/** GSC 关于活动接口 类型  */
	public static final String GAME_NOTICE_TYPE_ACTIVITY_KEY="activity";
	public static final String GAME_NOTICE_TYPE_LOGIN_KEY="login";

	public static final String  LT_SP_KEY_ZenmeLinID="ltbase_sp_ZenmeLinID";
	/** 协议版本 Key*/
	public static final String  LT_SP_KEY_LOGINNOTICE_VERSION="sp_loginNotice_version_Key";

	/** 内存+CPU内核个数+频率+型号*/
	private static String HeaderCpuInfo="";
	
	/**
	 * Builds total memory, CPU count, max CPU frequency and CPU name joined by pipes, and caches
	 * the result in HeaderCpuInfo. Once the cache is non-empty it is returned without querying
	 * LTPhoneState again; if building throws, the field stays empty and the next call retries.
	 */
	public static String GetHeaderCpuInfo(){
		if (LTSDKUtils.isEmpty(HeaderCpuInfo)) {
			//CPU 型号
			String CpuName = LTPhoneState.getInstance().getCPUName();
			// An empty CPU name becomes "0" so the fourth field is never blank.
			if (LTSDKUtils.isEmpty(CpuName)) {
				CpuName="0";
			}
			try {
				// The whole string is concatenated before it is assigned, so an exception in any
				// getter leaves the cache untouched rather than half-filled.
				HeaderCpuInfo=LTPhoneState.getInstance().getTotalMemorySize()
						+"|"+LTPhoneState.getInstance().getCPUNumber()
						+"|"+LTPhoneState.getInstance().getMaxCPUFreq()
						+"|"+CpuName;

			} catch (Exception e){
				e.printStackTrace();
			}
		}
		
		return HeaderCpuInfo;
	}

	/**
	 * Not cached: each call returns vendor|renderer|version from the GPU info object, or an empty
	 * string when LTPhoneState has no GPU info or reading it throws.
	 */
	public static String GetHeaderGpuInfo(){
		String gpuInfo="";
		if (LTPhoneState.getInstance().getGpuInfo()!=null) {
			try {
				gpuInfo= LTPhoneState.getInstance().getGpuInfo().getGl_vendor() +
						"|"+	LTPhoneState.getInstance().getGpuInfo().getGl_renderer() +
						"|"+	LTPhoneState.getInstance().getGpuInfo().getGl_version();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return gpuInfo;
	}
}
