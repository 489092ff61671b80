/*
 * Fetches an ID from a receiver endpoint on the statistics host. The constructor derives the
 * endpoint, getZenmelinID queues the request through the base class's background task, the
 * overridden call sends the body unencrypted, and Response parses the reply, stores the data field
 * and reports to the callback. Response runs on the main thread once the task finishes, or
 * directly on the caller's thread when the task can't be started.
 */
package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.net.Uri;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class LTBaseNetZenmelinId extends LTNetBase {

    /**
     * Gets one Success or Fail per Response call; it is not null-checked, so a null callback
     * throws inside Response.
     */
    private ZenmelinId_Net_callback mCallback;
    protected Context mContext;
    /**
     * Default endpoint, used when neither the network nor the local init data supplies a
     * statistics URL; this field hides the base class Url, which startTask also sets to the same
     * value.
     */
    private String Url = "https://log.example/receiver/ltid/sdkclient";

    public interface ZenmelinId_Net_callback
    {
        void Success(String id, JSONObject params);
        void Fail(int errorCode, String errorDesc);
    }


    public LTBaseNetZenmelinId(Context context, ZenmelinId_Net_callback callback) {
        super(context);
        mCallback = callback;
        mContext = context;
        String url = LTBaseDataCollector.getInstance().getNetInitData().getStatisticsUrl();
        // fall back to the locally configured statistics url
        if (LTSDKUtils.isEmpty(url)){
            url = LTBaseDataCollector.getInstance().getLocalInitData().getStatisticsUrl();
        }
        if (!LTSDKUtils.isEmpty(url)){
            String host = Uri.parse(url).getHost();
            Logs.i("LTBaseSDKLog"," LTBaseNetZenmelinId url  host:" + host + " scheme:" + Uri.parse(url).getScheme() + " path:" + Uri.parse(url).getPath() );
            // Only the host is kept: the scheme becomes https, and any port or path of the
            // statistics URL is replaced by the fixed receiver path.
            Url = "https://" + host + "/receiver/ltid/sdkclient";
        }
    }

    @Override
    protected String call(String params) {
        String res = null;
        try {
            LTHttpGoHttp http = new LTHttpGoHttp(mContext);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  data = " + params + " \n Url:" + Url);
            // sent as is, without DES encryption
            res = http.Get_HttpString(Url, params,  false, true,  LTBaseDataCollector.getInstance().getNetHeader() , 0);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  res = " + res);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null on any exception, which Response turns into Fail(-1, "").
        return res;
    }

    public void getZenmelinID(String imei){

        JSONObject cjson_params = new JSONObject();

        Logs.i("LTBaseSDKLog","getZenmelinID  cjson_params.toString() = " + cjson_params.toString());
        // Returns at once; the outcome arrives later through mCallback.
        startTask(Url, cjson_params.toString());
    }

    @Override
    protected boolean Response(String result) {

        if(null == result || result.isEmpty()) {
            mCallback.Fail(-1, "");
            return false;
        }

        try {
            JSONObject obj = new JSONObject(result);

            Logs.i("LTBaseSDKLog"," LTBaseNetZenmelinId result:" + obj );
            // getString throws when errorCode or errorDesc is absent, so such a reply goes to the
            // catch and reports Fail(-1, raw result) even if data is present.
            String errorCode = obj.getString("errorCode");
            String errorDesc = obj.getString("errorDesc");
            if(obj.has("data")){
                String data = obj.getString("data");
                LTBaseDataCollector.getInstance().getNetInitData().setZenmelinIdSave(data);
                mCallback.Success(data, obj);
            } else {
                // optInt coerces a numeric string, so an errorCode of "1001" is reported as 1001,
                // while a non-numeric code becomes -1.
                mCallback.Fail(obj.optInt("errorCode", -1), errorDesc);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            mCallback.Fail(-1, result);
        }
        // The base class ignores this return value.
        return false;
    }
}
