/*
 * Sends one notice request at a time and turns the reply into Success or Fail calls on the
 * callback its owner supplies. sendGetNotice builds a JSON body with the notice type and a server
 * id and passes it to LTNetBase.startTask. The call override sends that body over HTTP and returns
 * the decoded reply text, and the Response override parses it and reports the outcome. The
 * isConnectioning flag, set before startTask and cleared in Response, keeps requests from
 * overlapping.
 */
package com.zenmelin.sdk.base.nativeNotice;

import android.content.Context;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.net.LTNetBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseNativeNoticeNet extends LTNetBase {

	private Context mContext;
	private LTBaseNativeNoticeNet_Net_callback mCallback;
	private boolean isConnectioning;

	public interface LTBaseNativeNoticeNet_Net_callback{
		public void Success(JSONObject data);
		public void Fail(int statusCode,String response);
	}

	protected LTBaseNativeNoticeNet(Context mContext,LTBaseNativeNoticeNet_Net_callback mCallback) {
		super(mContext);
		this.isConnectioning = false;
		this.mContext = mContext;
		this.mCallback = mCallback;
		// The endpoint is fixed at construction from the init data; when it is empty, every
		// request fails at once with code -1.
		this.NoticeUrl = getNoticeUrl();
	}

	public void sendGetNotice(String NoticeType,String Server_Id) {
		// While a request is pending, this returns without sending anything and without calling
		// back.
		if (isConnectioning) {
			return;
		}
		if(LTSDKUtils.isEmpty(NoticeUrl)){
			mCallback.Fail(-1,"");
			return;
		}
		JSONObject mJSONObject = new JSONObject();

		try {
			mJSONObject.put("noticeType",NoticeType);
			// The explicit server id wins; otherwise the role info's server id is used, and with
			// neither the key is left out.
			if(!LTSDKUtils.isEmpty(Server_Id)){
				mJSONObject.put("serverId",Server_Id);
			}else{
				if(LTBaseDataCollector.getInstance().getRoleInfo() != null){
					String roleInfoServerid=LTBaseDataCollector.getInstance().getRoleInfo().getServerid();
					if(!LTSDKUtils.isEmpty(roleInfoServerid)){
						mJSONObject.put("serverId",roleInfoServerid);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Set only once a request really starts; Response clears it on every outcome.
		isConnectioning = true;
		startTask(NoticeUrl, mJSONObject.toString());
	}

	@Override
	protected String call(String data) {
		String res = null;
		try {
			LTHttpGoHttp mLTHttpGoHttp = new LTHttpGoHttp(mContext);

			Logs.i("LTBaseSDKLog","GetData DecryptByDESFromStringKey  data = "+data);
			// The body goes through LTSDKUtils.EncryptToDESFromKey and is sent as the secretStr
			// parameter; a null HTTP result or any exception leaves res null, which Response
			// reports as Fail(-1, "").
			String dataEn =LTSDKUtils.EncryptToDESFromKey(data);
			Logs.i("LTBaseSDKLog","GetData DecryptByDESFromStringKey  dataEn = "+dataEn);
			String responseNet_String = mLTHttpGoHttp.Get_HttpString(Url, "secretStr=" + dataEn, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);
			if(responseNet_String != null){
				res = LTSDKUtils.DecryptByDESFromKey(responseNet_String);
			}
			Logs.i("LTBaseSDKLog","GetData DecryptByDESFromStringKey  res = "+res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected boolean Response(String response_String) {


		isConnectioning = false;
		if(response_String!=null &&response_String.length()>0){
			try {
				JSONObject mJSONObject = new JSONObject(response_String);
				// the response must carry these fields, otherwise it is treated as a failure
				mJSONObject.getString("desc");
				String status = mJSONObject.getString("status");
				mJSONObject.getString("reset");


				// Only status "0" succeeds, and its "data" must be a JSON object, otherwise the
				// exception reaches the catch and reports Fail(-1, ""); other statuses pass the
				// whole reply as the response text.
				if (!LTSDKUtils.isEmpty(status) && "0".equals(status)) {
					mCallback.Success(mJSONObject.getJSONObject("data"));
					return false;
				} else {
					mCallback.Fail(-1,mJSONObject.toString());
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mCallback.Fail(-1,"");
				return false;
			}
		}else{
			if (mCallback != null) {
				mCallback.Fail(-1,"");
			}return false;
		}
	}
	
	private String NoticeUrl;

	private String getNoticeUrl(){
		String gscUrl = LTBaseDataCollector.getInstance().getLocalInitData().getGscUrl();

		if (LTSDKUtils.isEmpty(gscUrl)) {
			return "";
		}
		String tempInitUrl = "";

		if (gscUrl != null && gscUrl.startsWith("http://")) {
			String sub = gscUrl.substring("http://".length());
			tempInitUrl = "http://" + (sub.contains("/") ? sub.substring(0, sub.indexOf("/")) : sub);
		} else if (gscUrl != null &&gscUrl.startsWith("https://")) {
			String sub = gscUrl.substring("https://".length());
			tempInitUrl = "https://" + (sub.contains("/") ? sub.substring(0, sub.indexOf("/")) : sub);
		}
		Logs.i("LTBaseSDKLog", "service tempInitUrl =" + tempInitUrl);
		return tempInitUrl + LTBaseConstant.LTBASESDK_GSC_NOTICE_URL;
	}
	
}
