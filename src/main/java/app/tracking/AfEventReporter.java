/*
 * Serves as the AppsFlyer request listener for one event. Success is only logged, while a failure
 * is logged and then stored through SPUtils.saveEventData as a separate "report_error_af" event
 * carrying the failed event's name and the error details.
 */
package app.tracking;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import java.util.Map;

/**
 * @Describe AF 事件监听
 */
public final class AfEventReporter implements AppsFlyerRequestListener {

    public final Map   eventProperties;
    public final String      eventName;

    public AfEventReporter(Map customProps, String eventName) {
        this.eventProperties = customProps;
        this.eventName       = eventName;
    }

    @Override
    public void onSuccess() {
        LogTool.d("AF——Event sent successfully");
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMsg) {
        LogTool.d("AF——Event failed to be sent:\n" +
                "Error code: " + errorCode + "\n"
                + "Error description: " + errorMsg);

        EventData.EventsBean errorEventsBean = new EventData.EventsBean();
        errorEventsBean.event = "report_error_af";
        // The error keys go into the same map passed to the constructor, not a copy, so that map
        // must be non-null and mutable, and the caller's map ends up holding af_failed_eventname,
        // error_code and error_info.
        eventProperties.put("af_failed_eventname", eventName);
        eventProperties.put("error_code", errorCode);
        eventProperties.put("error_info", errorMsg);
        errorEventsBean.properties = eventProperties;
        SPUtils.saveEventData(errorEventsBean);
    }

}
