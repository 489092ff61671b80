/*
 * Builds and sends billing requests for four operations (charge info by prop, charge info with
 * caller-supplied item details, gift-code exchange and a pre-reward claim) and reports each reply
 * through a GetChargeInfo_Listener. Each public start method stores the listener, calls its
 * start(), checks the billing URL derived at construction, then hands startTask a JSON body shaped
 * {common, options}. The common block comes from ReqData_head, which picks the interface id from a
 * flag. The call override encrypts the body, performs the HTTP request and decrypts the reply. The
 * Response override parses that reply into status, reset, desc and the options object for the
 * listener.
 */
package com.zenmelin.sdk.base.Pay;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTPropInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class LTChargeGetChargeInfo extends LTNetBase {
	/**
	 * The four flags are the consecutive values 0 to 3; ReqData_head maps each to an interfaceId
	 * string, and a flag outside them yields a header with no interfaceId.
	 */
	private static final int net_flag_getcharge = 0x00;
	private static final int net_flag_getproplist = (net_flag_getcharge + 1);
	private static final int net_flag_GiftExchange = (net_flag_getcharge + 2);
	private static final int net_flag_ReceivePreReward = (net_flag_getcharge + 3);


	/**
	 * start() fires before the URL check or any request; GetChargeInfo_Res receives the reply's
	 * status, reset and desc plus its options object, or -1 codes and null when no usable reply
	 * was parsed.
	 */
	public interface GetChargeInfo_Listener {
		void start();

		void GetChargeInfo_Res(int status, int reset, String desc, JSONObject JsonList);
	}

	private GetChargeInfo_Listener mListener;
	private Context mContext;
	private LTPropInfo mPropInfo;
	private String GetBilling_Url;
	private String ExtendParams;
	private String Gameurl;
	private LTUserInfo mUserInfo;
	private LTRoleInfo mRoleInfo;
	private int currentFlag;

	public LTChargeGetChargeInfo(Context context) {
		super(context);
		mContext = context;
		// The endpoint is the local init billing URL with GAME_BILLING_URL appended; the user and
		// role objects are fetched here once and reused by every request body this instance
		// builds.
		GetBilling_Url= LTBaseDataCollector.getInstance().getLocalInitData().getInitBillingUrl() + LTBaseConstant.GAME_BILLING_URL;
		mUserInfo = LTBaseDataCollector.getInstance().getUserInfo();
		mRoleInfo = LTBaseDataCollector.getInstance().getRoleInfo();
	}

	/**
	 * Looks up the prop by PropID in the data collector and sends an interfaceId 0002 request. Its
	 * options carry the prop's pack and prop ids, plus user, role, game version, ext and the
	 * delivery URL gURL.
	 */
	public void start_getChargeInfo(String PropID, String ext, String gURL, GetChargeInfo_Listener listener) {
		 mPropInfo = LTBaseDataCollector.getInstance().getLTPropInfo(PropID);
		ExtendParams = ext;
		Gameurl=gURL;
		mListener = listener;
		if (mListener != null) {
			mListener.start();
		}
		// Without a derived billing URL the request is abandoned and reported as status -1, reset
		// -2, with no network call.
		if(LTSDKUtils.isEmpty(GetBilling_Url)){
			mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		startTask(GetBilling_Url, ReqData_getChargeInfo(net_flag_getcharge));

	}



	/**
	 * Same interface id as start_getChargeInfo, but the options are built from the caller's item
	 * details; mPropInfo is still looked up, but this body does not read it.
	 */
	public void start_getChargeInfo_new(String PropID, String PropName, String PropCount, String PropDes, String ChargeCash, String CurrencyType, String ext, String gURL, String VirtualCoinUnit,
										String VirtualCoin, GetChargeInfo_Listener listener, String GameExternInfo1, String GameExternInfo2) {
		 mPropInfo = LTBaseDataCollector.getInstance().getLTPropInfo(PropID);

		ExtendParams = ext;
		Gameurl=gURL;
		mListener = listener;
		if (mListener != null) {
			mListener.start();
		}
		if(LTSDKUtils.isEmpty(GetBilling_Url)){
			mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		startTask(GetBilling_Url, ReqData_getChargeInfo_new(net_flag_getcharge,PropID,PropName,PropCount,PropDes,ChargeCash,CurrencyType,VirtualCoinUnit,VirtualCoin,GameExternInfo1,GameExternInfo2));
	}

	/**
	 * Most fields go through isStringNull so null is sent as an empty string; chargeCash and
	 * currencyType are written exactly as given.
	 */
	private String ReqData_getChargeInfo_new(int flag, String PropID, String PropName, String PropCount, String PropDes, String ChargeCash, String CurrencyType, String VirtualCoinUnit,
											 String VirtualCoin, String GameExternInfo1, String GameExternInfo2) {
		JSONObject JsonRoot = new JSONObject();
		JSONObject Optionboj = new JSONObject();
		try {
			Optionboj.put("chargeCash", ChargeCash);
			Optionboj.put("currencyType", CurrencyType);
			Optionboj.put("propId", isStringNull(PropID));
			// Virtual coin values that LTSDKUtils.isEmpty reports empty are sent as "-1" instead
			// of blank.
			Optionboj.put("virtualCoinUnit", emptyToMinusOne(VirtualCoinUnit));
			Optionboj.put("virtualCoin", emptyToMinusOne(VirtualCoin));
			// The count is prefixed to the name unless it is exactly "1": count "10" with name
			// "Gem" gives "10Gem", while count "1" gives "Gem".
			Optionboj.put("propName", isStringNull(!"1".equals(PropCount)?PropCount+PropName:PropName));
			Optionboj.put("propCount", isStringNull(PropCount));
			Optionboj.put("propDes", isStringNull(PropDes));
			Optionboj.put("sdkVersion", isStringNull(LTBaseConstant.SDKVER));
			Optionboj.put("userId", isStringNull(mUserInfo.getUserID()));
			Optionboj.put("userIdV1", isStringNull(mUserInfo.getUserID_V1()));
			Optionboj.put("userIdV2", isStringNull(mUserInfo.getUserID_V2()));
			Optionboj.put("userVersion", isStringNull(LTBaseDataCollector.getInstance().getNetInitData().getUserVersion()));
			Optionboj.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			Optionboj.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			Optionboj.put("gameType", isStringNull("1"));
			Optionboj.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			Optionboj.put("gameClientVersion", isStringNull(LTBaseDataCollector.getInstance().getGameInfo().getGameVersion()));
			Optionboj.put("extendParams", isStringNull(ExtendParams));
			Optionboj.put("deliverUrl", isStringNull(Gameurl));
			JSONObject channelInfo = new JSONObject();
			// Age, adult flag and identity id are nested under channelInfo rather than placed
			// directly in options.
			channelInfo.put("age", isStringNull(mUserInfo.getUserAge()));
			channelInfo.put("isAdult", isStringNull(mUserInfo.getUserisAdult()));
			channelInfo.put("identityId", isStringNull(mUserInfo.getIdentityId()));

			Optionboj.put("channelInfo", channelInfo);
			// Both extern infos pass through StringTransformation and are joined into one field as
			// "first|second".
			Optionboj.put("netGameExtendInfo", LTSDKUtils.StringTransformation(GameExternInfo1) + "|" + LTSDKUtils.StringTransformation(GameExternInfo2));
			JsonRoot.put("common", ReqData_head(flag));
			JsonRoot.put("options", Optionboj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i(LTBaseConstant.LTLogTag, "ReqData_getChargeInfo()  = " + JsonRoot.toString());
		return JsonRoot.toString();
	}

	/**
	 * Builds the common block: the interfaceId for the flag, the token and session ids, service,
	 * channel, device group and locale from init data, and a device object, with nulls sent as
	 * empty strings.
	 */
	private JSONObject ReqData_head(int flag) {
		currentFlag = flag;
		JSONObject JsonRoot = new JSONObject();
		try {
			JSONObject deviceboj = new JSONObject();
			switch (flag) {
			case net_flag_getcharge:
				JsonRoot.put("interfaceId", "0002");
				break;
			case net_flag_getproplist:
				JsonRoot.put("interfaceId", "0001");
				break;
			case net_flag_GiftExchange:
				JsonRoot.put("interfaceId", "0008");

				break;
			case net_flag_ReceivePreReward:
				JsonRoot.put("interfaceId", "0013");
				break;
			default:
				break;
			}
			JsonRoot.put("tokenId", isStringNull(mUserInfo.getUserToken()));
			JsonRoot.put("sessionId", isStringNull(LTBaseDataCollector.getInstance().getNetInitData().getSessionId()));
			JsonRoot.put("serviceId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
			JsonRoot.put("channelId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getChannelId()));
			JsonRoot.put("deviceGroupId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
			JsonRoot.put("localeId", isStringNull(LTBaseDataCollector.getInstance().getLocalInitData().getLocaleId()));
			// mac and phoneNum are read from the collector's phone-info map under the p_info_ keys
			// and cast to String; idfa and deviceUniqueId are always sent empty.
			deviceboj.put("mac", isStringNull((String) LTBaseDataCollector.getInstance().getMapPhoneInfo().get(LTBaseConstant.PHONE_INFO_MAC)));
			deviceboj.put("idfa", "");
			deviceboj.put("deviceUniqueId", "");
			deviceboj.put("phoneNum", isStringNull((String) LTBaseDataCollector.getInstance().getMapPhoneInfo().get(LTBaseConstant.PHONE_INFO_PHONENUM)));
			JsonRoot.put("device", deviceboj);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JsonRoot;
	}

	/**
	 * When no prop info was found for the requested id, no JSON is built and null is returned as
	 * the body handed to startTask.
	 */
	private String ReqData_getChargeInfo(int flag) {
		if (mPropInfo == null) {
			return null;
		}
		JSONObject JsonRoot = new JSONObject();
		JSONObject Optionboj = new JSONObject();
		try {
			Optionboj.put("packId", isStringNull(mPropInfo.getPackId()));
			Optionboj.put("propId", isStringNull(mPropInfo.getPropId()));
			Optionboj.put("sdkVersion", isStringNull(LTBaseConstant.SDKVER));
			Optionboj.put("userId", isStringNull(mUserInfo.getUserID()));
			Optionboj.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			Optionboj.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			Optionboj.put("gameType", isStringNull("1"));
			Optionboj.put("gameServerName", isStringNull(mRoleInfo.getServername()));
			Optionboj.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			Optionboj.put("gameClientVersion", isStringNull(LTBaseDataCollector.getInstance().getGameInfo().getGameVersion()));
			Optionboj.put("extendParams", isStringNull(ExtendParams));
			Optionboj.put("deliverUrl", isStringNull(Gameurl));
			JsonRoot.put("common", ReqData_head(flag));
			JsonRoot.put("options", Optionboj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i(LTBaseConstant.LTLogTag, "ReqData_getChargeInfo()  = " + JsonRoot.toString());
		return JsonRoot.toString();
	}

	/**
	 * The body is just the common header with an empty options object.
	 */
	private String ReqData_getPropList(int flag) {
		JSONObject JsonRoot = new JSONObject();
		JSONObject Optionboj = new JSONObject();
		try {
			JsonRoot.put("common", ReqData_head(flag));
			JsonRoot.put("options", Optionboj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i(LTBaseConstant.LTLogTag, "ReqData_getPropList()  = " + JsonRoot.toString());
		return JsonRoot.toString();
	}

	/**
	 * Gift exchange uses interfaceId 0008 and does not touch mPropInfo; the code goes into options
	 * as gamecode, alongside the role's level, VIP level and server.
	 */
	public void start_GiftExchange(GetChargeInfo_Listener listener, String giftCode, String gURL, String ext) {
		mListener = listener;
		if (mListener != null) {
			mListener.start();
		}
		if(LTSDKUtils.isEmpty(GetBilling_Url)){
			mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}
		startTask(GetBilling_Url, ReqData_GiftExchange(net_flag_GiftExchange, giftCode, gURL, ext));
	}

	private String ReqData_GiftExchange(int flag, String giftCode, String gURL, String ext) {
		JSONObject JsonRoot = new JSONObject();
		JSONObject Optionboj = new JSONObject();
		try {
			// giftCode is written as given, without isStringNull; LTPayEntry rejects empty codes
			// before calling here.
			Optionboj.put("gamecode", giftCode);
			Optionboj.put("userId", isStringNull(mUserInfo.getUserID()));
			Optionboj.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			Optionboj.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			Optionboj.put("roleLevel", isStringNull(mRoleInfo.getRolelevel()));
			Optionboj.put("roleVipLevel", isStringNull(mRoleInfo.getViplevel()));
			Optionboj.put("gameServerName", isStringNull(mRoleInfo.getServername()));
			Optionboj.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			Optionboj.put("deliverUrl", isStringNull(gURL));
			Optionboj.put("extendParams", isStringNull(ext));
			JsonRoot.put("common", ReqData_head(flag));
			JsonRoot.put("options", Optionboj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i(LTBaseConstant.LTLogTag, "ReqData_GiftExchange()  = " + JsonRoot.toString());
		return JsonRoot.toString();
	}


	/**
	 * The pre-reward claim uses interfaceId 0013 and, besides the role fields, sends all three
	 * user id versions and the collector's pCode.
	 */
	public void startReceivePreReward(String type,String gURL,String ext,GetChargeInfo_Listener listener) {
		mListener=listener;
		if (mListener != null) {
			mListener.start();
		}

		if(LTSDKUtils.isEmpty(GetBilling_Url)){
			mListener.GetChargeInfo_Res(-1, -2, "", null);
			return;
		}

		startTask(GetBilling_Url, ReqData_ReceivePreReward(net_flag_ReceivePreReward,type, gURL, ext));
	}

	private String ReqData_ReceivePreReward(int flag,String type, String gURL, String ext) {
		JSONObject JsonRoot = new JSONObject();
		JSONObject Optionboj = new JSONObject();
		try {
			Optionboj.put("type", type);
			Optionboj.put("userId", isStringNull(mUserInfo.getUserID()));
			Optionboj.put("userIdV1", isStringNull(mUserInfo.getUserID_V1()));
			Optionboj.put("userIdV2", isStringNull(mUserInfo.getUserID_V2()));
			Optionboj.put("userVersion", isStringNull(LTBaseDataCollector.getInstance().getNetInitData().getUserVersion()));
			Optionboj.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
			Optionboj.put("roleName", isStringNull(mRoleInfo.getRoleName()));
			Optionboj.put("roleLevel", isStringNull(mRoleInfo.getRolelevel()));
			Optionboj.put("roleVipLevel", isStringNull(mRoleInfo.getViplevel()));
			Optionboj.put("gameServerName", isStringNull(mRoleInfo.getServername()));
			Optionboj.put("gameServerId", isStringNull(mRoleInfo.getServerid()));
			Optionboj.put("deliverUrl", isStringNull(gURL));
			Optionboj.put("extendParams", isStringNull(ext));
			Optionboj.put("pCode", LTBaseDataCollector.getInstance().getPcode());

			JsonRoot.put("common", ReqData_head(flag));
			JsonRoot.put("options", Optionboj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logs.i(LTBaseConstant.LTLogTag, "ReqData_GiftExchange()  = " + JsonRoot.toString());
		return JsonRoot.toString();
	}

	/**
	 * A null reply is reported as status -1, reset -1 with no data and returns false; every other
	 * path returns true after notifying the listener.
	 */
	@Override
	protected boolean Response(String res) {
		JSONObject options = null;
		if (res == null || res == "") {
			mListener.GetChargeInfo_Res(-1, -1, "", null);
			return false;
		}
		int status = -1;
		int reset = -1;
		String desc = "";
		try {
			JSONObject JsonRoot = new JSONObject(res);
			JSONObject commnonObj = JsonRoot.getJSONObject("common");
			options = JsonRoot.getJSONObject("options");
			status = commnonObj.getInt("status");
			reset = commnonObj.getInt("reset");
			desc = commnonObj.getString("desc");
			// Status 1 with reset 26000 is not forwarded as-is: the listener gets -1, -1, an empty
			// desc and null, the same as a missing reply.
			if (status == 1 && reset == 26000) {
				if (mListener != null) {
					mListener.GetChargeInfo_Res(-1, -1, "", null);
				}
				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a full parse or a JSONException. Fields are read in the order common,
		// options, status, reset, desc, so those not yet read keep their defaults. For example, a
		// reply lacking options reports -1, -1, "" and null even if common held other codes.
		if (mListener != null) {

			mListener.GetChargeInfo_Res(status, reset, desc, options);
		}
		return true;
	}

	/**
	 * Each request gets a fresh key from CreateSecretKey. The body is encrypted with that key, the
	 * key itself is encrypted with the default key, and both are sent to the inherited Url as
	 * jsonStr=...&dk=.... The reply is decrypted with the same fresh key.
	 */
	@Override
	protected String call(String data) {
		String urlresult = null;
		try {
			LTHttpGoHttp reqJson = new LTHttpGoHttp(mContext);
			Logs.i(LTBaseConstant.LTLogTag, "GetData DecryptByDESFromStringKey  data = " + data);
			String Key = LTSDKUtils.CreateSecretKey();
			String dataEn = LTSDKUtils.EncryptByDESFromStringKey(data, Key);
			String KeyEn = LTSDKUtils.EncryptByDESFromdefKey(Key);
			Logs.i(LTBaseConstant.LTLogTag, "GetData DecryptByDESFromStringKey  dataEn = " + dataEn + KeyEn);
			String jsonStr = "jsonStr=" + dataEn + "&dk=" + KeyEn;
			urlresult = reqJson.Get_HttpString(Url, jsonStr, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);

			// A null HTTP result skips decryption and is returned to Response as null.
			if (urlresult != null) {
				urlresult = LTSDKUtils.DecryptByDESFromStringKey(urlresult, Key);
			}
			Logs.i(LTBaseConstant.LTLogTag, "GetData DecryptByDESFromStringKey  res = " + urlresult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlresult;
	}

	/**
	 * Maps null to an empty string so the key is still written into the JSON.
	 */
	private String isStringNull(String value) {
		if (value == null) {
			return "";
		}
		return value;
	}

	private String emptyToMinusOne(String v) {
		if (!LTSDKUtils.isEmpty(v)) {
			return v;
		}
		return "-1";
	}
}
