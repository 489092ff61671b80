/*
 * Gift-code redemption entry point: a lazily created singleton keeps the latest Context, checks
 * the code locally, then runs a gift exchange through LTChargeGetChargeInfo. A loading dialog
 * shows while the request runs, and the reply is turned into a success or failure callback.
 */
package com.zenmelin.sdk.base.Pay;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LTPayEntry {
	private static LTPayEntry instance = null;
	private Context mContext;

	private LTPayEntry(Context context) {
		mContext = context;
	}

	/**
	 * Double-checked creation under the class lock builds the single instance.
	 */
	public static LTPayEntry getInstance(Context context) {
		if (instance == null) {
			synchronized (LTPayEntry.class) {
				if (instance == null) {
					instance = new LTPayEntry(context);
				}
			}
		}
		// The latest activity is kept, so a destroyed one is not used for the loading dialog.
		instance.mContext = context;
		return instance;
	}

	public void LTPayExchangeGiftCode(String giftCode, String gURL, String ext, LTBaseGiftCodeListener listener) {
		// An empty code fails at once with 21197 and a localized message, without a dialog or a
		// request.
		if(LTSDKUtils.isEmpty(giftCode)){
			Logs.f(LTBaseConstant.LTLogTag, " giftCode is null, 请输入正确的兑换码");
			listener.GiftCodeFail(21197,LTRhelperUtil.getString(mContext, "ltbase_libao_21197"));
			return;
		}
		// A new request object per exchange, so user, role and billing URL are read fresh each
		// time.
		LTChargeGetChargeInfo mGetChargeInfo = new LTChargeGetChargeInfo(mContext);
		mGetChargeInfo.start_GiftExchange( new LTChargeGetChargeInfo.GetChargeInfo_Listener() {

			@Override
			public void start() {
				LTLoading.show_Loading(mContext,LTRhelperUtil.getString(mContext, "ltbase_tip_loading"), false);
			}

			@Override
			public void GetChargeInfo_Res(int status, int code, String desc, JSONObject JsonList) {
				LTLoading.stop_Loading();
				// Only status 0 with code 21000 is success, and options must then hold packageId,
				// or 21205 is reported. Any other reply, including the -1, -1 produced for a
				// missing or unparsable response, is passed on as its code and desc.
				if(code == 21000 && status==0){
					try {
						String pkgName = JsonList.getString("packageId");
						listener.GiftCodeSuccess(pkgName, ext);
					} catch (JSONException e) {
						e.printStackTrace();
						listener.GiftCodeFail(21205,LTRhelperUtil.getString(mContext, "ltbase_libao_21205"));
					}
				}else{
					Logs.f(LTBaseConstant.LTLogTag, " giftCode is null,code = "+code+" des: "+desc);
					listener.GiftCodeFail(code,desc);
				}
			}

		}, giftCode, gURL, ext);

	}
	

}
