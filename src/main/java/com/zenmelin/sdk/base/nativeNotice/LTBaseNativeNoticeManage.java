/*
 * Decides whether to show the SDK's login and activity notices and drives their display. Each
 * entry point records a show type, then getNoticeNetData asks LTBaseNativeNoticeNet for notice
 * data. That request's Success or Fail callback stops the loading view and runs the shared
 * executeOnSuccess runnable, which calls openNotice with the latest recorded type. Success
 * rewrites the shared status and page-url fields, which later show calls consult before fetching
 * again. openNotice either opens an LTBaseNativeNoticeView with mSDKNoticeListener, whose close
 * callback reports back to the game's notice listener, or tells that listener there is no notice.
 */
package com.zenmelin.sdk.base.nativeNotice;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.statistics.LTStatisticsConstant;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseNativeNoticeManage {

	private static LTBaseNativeNoticeManage instance;

	private LTBaseNativeNoticeNet mLTBaseNativeNoticeNet;
	private int ShowCurrentType;
	private String roleServerId;
	private Runnable executeOnSuccess;

	private String loginNoticePageUrl;
	private String activityNoticePageUrl;
	private String loginNoticePopupVersion;

	/**
	 * Starts at Notice_Status_Exist so the first showNotice always fetches; activityNoticeStatus
	 * starts at 0 (Notice_Status_Unknown), so showGameNotice reports no activity notice until some
	 * fetch response has set it to exist.
	 */
	private int loginNoticeStatus = 1;
	private int activityNoticeStatus;

	/**
	 * Overwritten by the server's value whenever a response carries a non-empty
	 * loginNoticePopupType; isOpenLoginNotice reads it.
	 */
	private int loginNoticePopupType = 0;
	public static final int Notice_Status_Unknown  = 0;
	public static final int Notice_Status_Exist  = 1;
	public static final int Notice_Status_Non_Exist  = 2;


	public static final int PromptPostFlow_Login  = 1;
	public static final int PromptPostFlow_SwitchLogin  = 2;
	public static int ISPromptPostFlow;
	public static boolean ISPromptstart;

	/**
	 * Type 0 flow: openNotice pops the login notice without announcing a start to the game's
	 * listener, and a skipped popup is closed through mSDKNoticeListener instead.
	 */
	public void showAutomaticNotice() {
		ISPromptstart = true;
		startServiceConnection(0);
	}

	private LTBaseNativeNoticeView mLTBaseNativeNoticeView;

	/**
	 * Lazy creation with a second null check under the class lock; the first call also builds the
	 * network helper with the activity held by LTBaseDataCollector at that moment.
	 */
	public static LTBaseNativeNoticeManage getInstance() {
		if (instance == null) {
			synchronized (LTBaseNativeNoticeManage.class) {
				if (instance == null) {
					instance = new LTBaseNativeNoticeManage();
				}
			}
		}
		return instance;
	}

	public LTBaseNativeNoticeManage() {
		// Field initializers, including mLTBaseNativeNoticeNet_Net_callback, run before this
		// constructor body, so the callback passed here is already set.
		mLTBaseNativeNoticeNet = new LTBaseNativeNoticeNet(LTBaseDataCollector.getInstance().getmActivity(),mLTBaseNativeNoticeNet_Net_callback);
	}


	public int getloginNoticePopupType() {
		return loginNoticePopupType;
	}

	public void setLoginNoticePopupType(int loginNoticePopupType) {
		this.loginNoticePopupType = loginNoticePopupType;
	}

	public String getLoginNoticePopupVersion() {
		return loginNoticePopupVersion;
	}

	public void setLoginNoticePopupVersion(String loginNoticePopupVersion) {
		this.loginNoticePopupVersion = loginNoticePopupVersion;
	}
	/**
	 * The stored id is also sent on every later request; when it is empty, sendGetNotice falls
	 * back to the role info's server id.
	 */
	public void showNotice(String server_Id) {

		this.roleServerId = server_Id;
		showNotice();
	}



	public void showNotice() {
		Logs.fi("LTBaseSDKLog","LTBaseSDK, showNotice  loginNoticeStatus:"+loginNoticeStatus);
		// Once a response has marked the login notice absent, later calls answer the listener at
		// once without refetching; only another response, such as one from an activity or
		// automatic fetch, can set it back to exist.
		if(loginNoticeStatus != Notice_Status_Exist){
			if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
				LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoLoginNotice();
			}
			return;
		}
		startServiceConnection(1);
	}

	public void showGameNotice() {

		if(activityNoticeStatus != Notice_Status_Exist){
			if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
				LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoActivityNotice();
			}
			return;
		}
		// Clearing status and URL before the fetch means a failed request leaves Unknown, so
		// openNotice reports no activity notice instead of reusing the old page.
		activityNoticeStatus = Notice_Status_Unknown;
		activityNoticePageUrl = "";
		startServiceConnection(2);
	}

	// type 0: login notice popped by the SDK, 1: login notice requested by the game, 2: activity notice
	private void startServiceConnection(int type) {
		ShowCurrentType = type;
		// The runnable is built once and reads ShowCurrentType when it runs, so it opens the type
		// of the most recent call, not necessarily the call that started the request.
		if (executeOnSuccess == null) {
			executeOnSuccess = new Runnable() {
				@Override
				public void run() {
					Logs.i("LTBaseSDKLog","startServiceConnection executeOnSuccess run type = "+ShowCurrentType);
					LTBaseNativeNoticeManage.this.openNotice(ShowCurrentType);
				}
			};
		}
		Logs.i("LTBaseSDKLog","startServiceConnection type = "+type+" loginNoticePageUrl = "+loginNoticePageUrl);
		// Types 0 and 1 request "login" data, type 2 requests "activity"; the Success handler
		// reads both statuses from either reply.
		if(type == 1 || type == 0){
			getNoticeNetData("login");
		}else{
			getNoticeNetData("activity");
		}




	}

	private void openNotice(int showType) {
		Logs.i("LTBaseSDKLog"," LTBaseNativeNoticeManage openNotice type = "+showType+" activityNoticeStatus = "+activityNoticeStatus+" loginNoticeStatus = "+loginNoticeStatus);
		// A status of "exists" with no page (a first fetch that failed) counts as no notice.
		if(showType == 1){
			if(loginNoticeStatus != Notice_Status_Exist || LTSDKUtils.isEmpty(loginNoticePageUrl)){
				if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
					LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoLoginNotice();
				}
				return;
			}
		}else if(showType == 2 ){
			if(activityNoticeStatus != Notice_Status_Exist){
				if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
					LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKNoActivityNotice();
				}
				return;
			}
		}else if(showType == 0){
			if(loginNoticeStatus != Notice_Status_Exist || LTSDKUtils.isEmpty(loginNoticePageUrl)){
				mSDKNoticeListener.NoticeClose(showType,"");
				return;
			}
			if(!isOpenLoginNotice()){
				mSDKNoticeListener.NoticeClose(showType,"");
				return;
			}
		}
		// A fresh view is created on every open that passes the checks above.
		mLTBaseNativeNoticeView = new LTBaseNativeNoticeView(LTBaseDataCollector.getInstance().getmActivity());
		Logs.i("LTBaseSDKLog","openNotice type = "+showType);
		if(showType == 1){
			Logs.i("LTBaseSDKLog","openNotice loginNoticePageUrl = "+loginNoticePageUrl);
			if(loginNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(loginNoticePageUrl)){
				if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
					LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKLoginNoticeStart();
				}
				mLTBaseNativeNoticeView.show(showType,loginNoticePageUrl,mSDKNoticeListener);
			}
		}else if(showType == 0){
			Logs.i("LTBaseSDKLog","openNotice loginNoticePageUrl = "+loginNoticePageUrl);
			if(loginNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(loginNoticePageUrl)){
				mLTBaseNativeNoticeView.show(showType,loginNoticePageUrl,mSDKNoticeListener);

				// Storing the version only after showing makes isOpenLoginNotice return false next
				// time when the popup type is 1 and the server version is unchanged.
				LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(),LTBaseConstant.LT_SP_KEY_LOGINNOTICE_VERSION,loginNoticePopupVersion);
			}
		}else{
			Logs.i("LTBaseSDKLog","openNotice activityNoticePageUrl = "+activityNoticePageUrl);
			if(activityNoticeStatus == Notice_Status_Exist && !LTSDKUtils.isEmpty(activityNoticePageUrl)){
				if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
					LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKActivityNoticeStart();
				}
				mLTBaseNativeNoticeView.show(showType,activityNoticePageUrl,mSDKNoticeListener);
			}
		}
	}

	/**
	 * Sends a start statistic and shows a loading view; both network callbacks stop it.
	 * sendGetNotice ignores the request while another is still pending.
	 */
	public void getNoticeNetData(String type) {
		HashMap<String, Object> logMap = new HashMap<String, Object>();
		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).
				LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_GETLOGIN_NOTICE_START, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_GETLOGIN_NOTICE_START, logMap);
		LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_loading"),false);
		mLTBaseNativeNoticeNet.sendGetNotice(type,roleServerId);
	}
	public int getLoginNoticeStatus(){
		return loginNoticeStatus;
	}
	public int getActivityNoticeStatus(){
		return activityNoticeStatus;
	}

	/**
	 * Example: popup type 1 with server version "5" and nothing stored gives the default "0",
	 * which differs, so true; after a type-0 show stores "5", it returns false. A null server
	 * version never equals the stored string, so the result is true.
	 */
	public boolean isOpenLoginNotice(){
		if(loginNoticePopupType != 1){//loginNoticePopupType  0:每次都弹公告类型   1:指定版本首次弹公告类型
			return true;
		}

		String version = (String) LTSDKSPUtil.get(LTBaseDataCollector.getInstance().getmActivity(), LTBaseConstant.LT_SP_KEY_LOGINNOTICE_VERSION, "0");
		if(!version.equals(loginNoticePopupVersion)){
			return true;
		}
		return false;
	}

	/**
	 * Receives closes from LTBaseNativeNoticeView and from openNotice's skipped type-0 path; the
	 * same close statistic is sent for every type, and only types 1 and 2 reach the game's
	 * listener.
	 */
	private LTBaseNativeNoticeView.SDKNoticeListener mSDKNoticeListener = new LTBaseNativeNoticeView.SDKNoticeListener() {

		@Override
		public void NoticeClose(int Type,String data) {

			HashMap<String, Object> logMap = new HashMap<String, Object>();
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_LOGIN_NOTICE_CLOSE, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_LOGIN_NOTICE_CLOSE, logMap);

			if(Type == 1){
				Logs.i("LTBaseSDKLog","游戏登录公告展示类型 用户主动触发 关闭");
				if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
					LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKLoginNoticeClose();
				}
			} else if(Type == 0){
				Logs.fi("LTBaseSDKLog","游戏登录公告展示类型 SDK弹出 关闭 ActivateCodeSwitch = "+ LTBaseDataCollector.getInstance().getNetInitData().getActivateCodeSwitch());
			}else if(Type == 2){
				Logs.i("LTBaseSDKLog","游戏公告展示类型. data = "+data);
				if(LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener()!=null) {
					LTBaseDataCollector.getInstance().getLTBaseSDKNoticeListener().LTBaseSDKActivityNoticeClose(data);
				}
			}
		}
	};

	private LTBaseNativeNoticeNet.LTBaseNativeNoticeNet_Net_callback mLTBaseNativeNoticeNet_Net_callback = new LTBaseNativeNoticeNet.LTBaseNativeNoticeNet_Net_callback() {

		@Override
		public void Success(JSONObject data) {
			Logs.i("LTBaseSDKLog","GetData mLTBaseNativeNoticeNet_Net_callback  Success data = "+data.toString());
			LTLoading.stop_Loading();

			HashMap<String, Object> logMap = new HashMap<String, Object>();
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_GETLOGIN_NOTICE_SUCCES, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_GETLOGIN_NOTICE_SUCCES, logMap);
			boolean loginNoticeStatusBoolean = false;
			boolean activityNoticeStatusBoolean = false;
			// All fields are read in one try block, so a missing key stops parsing there: earlier
			// fields keep their new values, later ones keep old values, and an unread status
			// boolean stays false.
			try {
				loginNoticeStatusBoolean = data.getBoolean("loginNoticeStatus");
				activityNoticeStatusBoolean = data.getBoolean("activityNoticeStatus");
				loginNoticePageUrl = data.getString("loginNoticePageUrl");
				activityNoticePageUrl = data.getString("activityNoticePageUrl");
				if(data.has("loginNoticePopupType") && !LTSDKUtils.isEmpty(data.getString("loginNoticePopupType"))) {
					loginNoticePopupType = Integer.parseInt(data.getString("loginNoticePopupType"));
				}
				if(data.has("loginNoticePopupVersion")) {
					loginNoticePopupVersion = data.getString("loginNoticePopupVersion");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The flags map to Exist or Non_Exist, then an empty page URL forces Non_Exist; for
			// example, loginNoticeStatus true with loginNoticePageUrl "" ends as Non_Exist.
			if(loginNoticeStatusBoolean){
				loginNoticeStatus = Notice_Status_Exist;
			}else{
				loginNoticeStatus = Notice_Status_Non_Exist;
			}
			if(activityNoticeStatusBoolean){
				activityNoticeStatus = Notice_Status_Exist;
			}else{
				activityNoticeStatus = Notice_Status_Non_Exist;
			}
			if(LTSDKUtils.isEmpty(loginNoticePageUrl)){
				loginNoticeStatus = Notice_Status_Non_Exist;
			}
			if(LTSDKUtils.isEmpty(activityNoticePageUrl)){
				activityNoticeStatus = Notice_Status_Non_Exist;
			}
			// executeOnSuccess is set by startServiceConnection, so this opens the notice for the
			// recorded show type.
			if(executeOnSuccess != null){
				executeOnSuccess.run();
			}
			Logs.i("LTBaseSDKLog","GetData mLTBaseNativeNoticeNet_Net_callback  Success loginNoticeStatus = "+loginNoticeStatus+" activityNoticeStatus ="+activityNoticeStatus + " loginNoticePageUrl = " + loginNoticePageUrl+" activityNoticePageUrl = "+activityNoticePageUrl + " loginNoticePopupType="+loginNoticePopupType +" loginNoticePopupVersion="+loginNoticePopupVersion);
		}

		@Override
		public void Fail(int code,String response) {
			LTLoading.stop_Loading();

			HashMap<String, Object> logMap = new HashMap<String, Object>();
			logMap.put("detail", "code:"+code+" Response:"+response);
			LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKSendGameInfoLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_GETLOGIN_NOTICE_FAIL, LTStatisticsConstant.LT_STATISTICS_KEY_SDK_GETLOGIN_NOTICE_FAIL, logMap);

			Logs.i("LTBaseSDKLog","GetData mLTBaseNativeNoticeNet_Net_callback  Fail code = "+code);
			// Fail leaves every status field unchanged but still runs openNotice, which then
			// decides from the values left by earlier calls.
			if(executeOnSuccess != null){
				executeOnSuccess.run();
			}
		}
	};

}
