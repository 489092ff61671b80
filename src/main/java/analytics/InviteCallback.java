/*
 * Turns an invite's success or failure into a stored event. Both paths build the same event shape
 * through save and differ only in the event name and in the outcome field.
 */
package analytics;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

/**
 * The outcome of a user invite (AwInSDK.user_Invite), recorded as an event with the invite's extra info.
 */
public class InviteCallback {
    public final String extraInfo;

    public InviteCallback(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void onSuccess(Object data) {
        // The result object is stored as its JSON text under the key data.
        save("app_user_invite_success", "data", FastJsonUtils.toJson(data));
    }

    public void onFail(String msg) {
        save("app_user_invite_fail", "err_msg", msg);
    }

    private void save(String event, String key, String value) {
        EventData.EventsBean bean = new EventData.EventsBean();
        bean.event = event;
        // extra_info is written before the outcome key, so each saved event carries the invite's
        // extra info beside its single outcome field.
        bean.properties.put("extra_info", extraInfo);
        bean.properties.put(key, value);
        SPUtils.saveEventData(bean);
    }
}
